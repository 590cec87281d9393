/*
 * Shows the cart before an order is placed, one row per AddProductModel with name, tax, unit
 * price, billed quantity and sub total. The context, list and RemoveCart callback are stored at
 * construction. Rows carry no click handlers, and binding only copies model values into text
 * views.
 */
package com.fenvidor.mahaveersales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.util.RemoveCart;

import java.util.List;

public class PlaceOrderRVAdapter extends RecyclerView.Adapter<PlaceOrderRVAdapter.TeamHolder> {
    Context context;
    List<AddProductModel> products;
    RemoveCart callBack;

    public PlaceOrderRVAdapter(Context context, List<AddProductModel> products, RemoveCart callBack) {
        this.context = context;
        this.products = products;
        this.callBack=callBack;
        notifyDataSetChanged();
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.list_item_placeorder, viewGroup, false);

        TeamHolder teamHolder = new TeamHolder(v);
        return teamHolder;
    }

    @Override
    public void onBindViewHolder(final TeamHolder teamHolder,final int i) {

        final AddProductModel model = products.get(i);
        teamHolder.name.setText(model.getProName());
        teamHolder.tax.setText(model.getTax());
        // The unit price column shows the model's MRP value.
        teamHolder.price_per_unit.setText(model.getMrp());
        teamHolder.billQuantity.setText(model.getQuantity());
        // Only the sub total gets the rupee sign and a space in front, so "250" is shown after
        // that prefix; tax, price and quantity appear exactly as stored.
        teamHolder.subTotal.setText("\u20B9" + " " + model.getSubTotal());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView quantity;
        public TextView name, billQuantity, tax, price_per_unit, subTotal;
        public ImageView imageView;
        public LinearLayout ll_tax, ll_sub_total;


        /**
         * Looks up five of the declared views. The layout must hold the ids subTotal, name,
         * billQuantity, tax and price_per_unit, since binding calls setText on each of them.
         */
        public TeamHolder(View view) {
            super(view);
            this.view = view;
            subTotal = view.findViewById(R.id.subTotal);
            name = (TextView) view.findViewById(R.id.name);
            billQuantity = view.findViewById(R.id.billQuantity);
            tax = view.findViewById(R.id.tax);
            price_per_unit = view.findViewById(R.id.price_per_unit);


        }
    }

}
