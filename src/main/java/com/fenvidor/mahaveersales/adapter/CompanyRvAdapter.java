/*
 * Lists the companies of a category response as checkable rows, reusing the product row layout
 * with its price hidden and its quantity field made invisible. Each row's checkbox writes straight
 * into its CategoryCompany model, so after the user taps, the selection lives in the list passed
 * to the constructor.
 */
package com.fenvidor.mahaveersales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.CategoryResponse;

import java.util.List;

public class CompanyRvAdapter extends RecyclerView.Adapter<CompanyRvAdapter.ViewHolder> {

    List<CategoryResponse.CategoryCompany> lstCompanies;

    public CompanyRvAdapter(List<CategoryResponse.CategoryCompany> lstCompanies) {
        this.lstCompanies = lstCompanies;
    }

    @Override
    public CompanyRvAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the inflater does not apply the root's layout parameters
        // from the XML.
        View itemProductView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.list_item_products, null);
        CompanyRvAdapter.ViewHolder rcv = new CompanyRvAdapter.ViewHolder(itemProductView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        final CategoryResponse.CategoryCompany details = lstCompanies.get(i);

        viewHolder.name.setText(details.getCompany_name());
        viewHolder.mrp.setVisibility(View.GONE);
        viewHolder.qty.setVisibility(View.INVISIBLE);
        // Drop the old listener so setChecked does not write into a recycled item
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // Restores the stored state before the new listener is attached, so scrolling back to a
        // row shows what the user chose earlier.
        viewHolder.checkBox.setChecked(lstCompanies.get(i).getChecked());
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                details.setChecked(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstCompanies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name, mrp;
        public EditText qty;
        public View view;
        public CheckBox checkBox;

        public ViewHolder(View v) {
            super(v);
            // Holders scrolled off screen are discarded rather than put back in the pool, and a
            // new one is created for each row that comes into view.
            setIsRecyclable(false);
            view = v;
            name = v.findViewById(R.id.name);
            mrp = view.findViewById(R.id.mrp);
            qty =  view.findViewById(R.id.qty);
            checkBox =  view.findViewById(R.id.checkbox);
        }
    }
}
