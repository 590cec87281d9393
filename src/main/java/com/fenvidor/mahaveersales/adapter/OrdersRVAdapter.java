/*
 * Lists orders with company, creation and order dates, total and a place name worked out from the
 * stored coordinates; tapping a row opens OrderDetailActivity. The type string given at
 * construction selects the mode: "online" shows each order's id, any other value shows a hidden
 * running number, and the same type is passed on to the detail screen. Place names come from
 * getLocation, which reverse-geocodes on the calling thread during binding and returns an empty
 * string when nothing is found.
 */
package com.fenvidor.mahaveersales.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.activity.OrderDetailActivity;
import com.fenvidor.mahaveersales.model.OrderDetails;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class OrdersRVAdapter extends RecyclerView.Adapter<OrdersRVAdapter.RVViewHolder> {
    List<OrderDetails> orderDetails;
    Context context;
    String type;

    public OrdersRVAdapter(Context context, List<OrderDetails> orderDetails, String type) {
        this.orderDetails = orderDetails;
        this.context = context;
        this.type = type;

    }

    @Override
    public RVViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.list_item_order, viewGroup, false);

        RVViewHolder rvViewHolder = new RVViewHolder(v);
        return rvViewHolder;
    }

    @Override
    public void onBindViewHolder(final RVViewHolder holder, int position) {
        // The model for this position is held in a final local, so the click listener below uses
        // the order this holder was last bound to.
        final OrderDetails orders = orderDetails.get(position);
        holder.orderFrom.setText(orders.getCompany_name());
        holder.createdOn.setText(orders.getCreated_on());
        // equals is called on type, so the constructor must receive a non-null string.
        if (type.equals("online")) {
            holder.orderNo.setText(orders.getOrderId());
        } else {
            // Numbers rows counting down from the list size: with 5 orders, position 0 gets "5"
            // and position 4 gets "1". INVISIBLE, unlike GONE, keeps the label's space in the row.
            holder.orderNo.setText(String.valueOf(orderDetails.size() - position));
            holder.orderNo.setVisibility(View.INVISIBLE);
            holder.order_no_tilte.setVisibility(View.INVISIBLE);
        }
        holder.orderDate.setText(orders.getOrder_date());
        // Example: a total of "1500" is shown as the rupee sign, a space, then "1500".
        holder.total.setText("\u20B9" + " " + orders.getTotal_amount());
        // Both coordinates must be non-empty before geocoding. A non-numeric value throws
        // NumberFormatException, a subclass of IllegalArgumentException, which is caught below. In
        // that case the address shows "-", as for a missing position.
        if (!orders.getLatitude().equals("") && !orders.getLongitude().equals("")) {

            try {
                // getFromLocation also throws IllegalArgumentException when latitude lies outside
                // -90..90 or longitude outside -180..180; getLocation does not catch it, so such
                // rows also show "-".
                String  address = getLocation(Double.valueOf(orders.getLatitude()),Double.parseDouble(orders.getLongitude()));
                holder.address.setText(address);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                holder.address.setText("-");
            }

        } else {
            holder.address.setText("-");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), OrderDetailActivity.class);
                intent.putExtra("type", type);
                // The order id is sent for every type, even when the row hides its number.
                intent.putExtra("order_no", orders.getOrderId());
                intent.putExtra("order_to", orders.getCompany_name());
                intent.putExtra("order_date", orders.getOrder_date());
                v.getContext().startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return orderDetails.size();
    }


    public class RVViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView orderFrom;
        public TextView createdOn;
        public TextView orderNo;
        public TextView orderDate;
        public TextView total;
        public TextView address;
        public TextView order_no_tilte;

        /**
         * order_no_tilte holds the caption beside the order number and is hidden together with it
         * for lists whose type is not "online".
         */
        public RVViewHolder(View v) {
            super(v);
            view = v;
            orderFrom = (TextView) v.findViewById(R.id.orderFrom);
            createdOn = (TextView) view.findViewById(R.id.createdOn);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            orderDate = (TextView) view.findViewById(R.id.orderDate);
            total = (TextView) view.findViewById(R.id.total);
            address = (TextView) view.findViewById(R.id.address);
            order_no_tilte = (TextView) view.findViewById(R.id.order_no_title);
        }
    }

    // Reverse-geocodes the coordinates into "sublocality, locality, admin area"; empty if nothing is found
    public String getLocation(Double latitude, Double longitude) {
        String address = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result; network or service failures arrive as IOException and
            // leave the address empty.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getSubLocality() + ", " + addresses.get(0).getLocality() + ", " + addresses.get(0).getAdminArea();
                Log.d("loc", address);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }
}
