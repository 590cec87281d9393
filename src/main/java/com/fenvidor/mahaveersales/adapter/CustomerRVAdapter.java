/*
 * Shows each customer as a row with company name and type, a comma-joined location, mobile number
 * and contact person. Tapping a row's edit area opens EditCustomerActivity with the whole customer
 * object attached under the key "customer", using the context passed to the constructor.
 */
package com.fenvidor.mahaveersales.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.activity.EditCustomerActivity;
import com.fenvidor.mahaveersales.model.CustomerModel;

import java.util.List;

public class CustomerRVAdapter extends RecyclerView.Adapter<CustomerRVAdapter.RVViewHolder>{
    List<CustomerModel.Customer> customerList;
    Context context;

    public CustomerRVAdapter(Context context, List<CustomerModel.Customer> customerList) {
        this.customerList = customerList;
        this.context = context;

    }

    @Override
    public RVViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.list_item_customer, viewGroup, false);

        RVViewHolder rvViewHolder=new RVViewHolder(v);
        return rvViewHolder;

    }

    @Override
    public void onBindViewHolder(final RVViewHolder holder, int position) {
        final CustomerModel.Customer customer = customerList.get(position);
        // Example: company "ABC" with type "Dealer" shows as "ABC (Dealer)".
        holder.name.setText(customer.getCompanyName() + " (" + customer.getCustomerType() + ")");

        holder.location.setText(bindLocation(customer.getAddress(), customer.getCity(), customer.getState()));
        holder.mobile.setText(customer.getMobile());
        holder.cperson.setText(customer.getContact_name());
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, EditCustomerActivity.class);
                // The customer captured at bind time is sent, so the opened screen gets the data
                // this row was bound with.
                intent.putExtra("customer",customer);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Appends each non-empty part in the order address, city, state, putting a comma after address
     * and city. Example: "A", "", "S" gives "A,S"; with state empty the result keeps its trailing
     * comma, and all three empty give "". Every argument must be non-null, since isEmpty is called
     * on each.
     */
    String bindLocation(String address, String city, String state) {
        String location = "";
        if (!address.isEmpty()) {
            location += address + ",";
        }
        if (!city.isEmpty()) {
            location += city + ",";
        }
        if (!state.isEmpty()) {
            location += state;
        }
        return location;
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Views are looked up once here, so binding only sets text and the click listener.
     */
    public class RVViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView name;
        public TextView location;
        public TextView cperson;
        public TextView mobile;
        public RelativeLayout editLayout;


        public RVViewHolder(View v) {
            super(v);
            view = v;
            name = (TextView) v.findViewById(R.id.name);
            location = (TextView) view.findViewById(R.id.location);
            cperson = (TextView) view.findViewById(R.id.cperson);
            mobile = (TextView) view.findViewById(R.id.mobile);
            editLayout=(RelativeLayout) view.findViewById(R.id.editLayout);

        }
    }

}
