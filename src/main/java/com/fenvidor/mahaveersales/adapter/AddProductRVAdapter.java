/*
 * Shows the products added so far, one row each with name and quantity, and passes a tap on a
 * row's close icon to the ProductImpl callback given at construction. The adapter reads the list
 * it was handed but never edits it, so removing the entry and notifying the adapter are left to
 * the callback's code.
 */
package com.fenvidor.mahaveersales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.AddProductModel;

import java.util.List;

public class AddProductRVAdapter extends RecyclerView.Adapter<AddProductRVAdapter.TeamHolder> {
    Context context;
    List<AddProductModel> addProductModels;
    ProductImpl callback;

    public AddProductRVAdapter(Context context, List<AddProductModel> addProductModels, ProductImpl callback) {
        this.context = context;
        this.addProductModels = addProductModels;
        this.callback = callback;

    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.list_item_add_product, viewGroup, false);

        TeamHolder teamHolder = new TeamHolder(v);
        return teamHolder;
    }

    @Override
    public void onBindViewHolder(final TeamHolder teamHolder, int i) {
        final AddProductModel addProductModel = addProductModels.get(i);
        teamHolder.product.setText(addProductModel.getProName());
        teamHolder.quantity.setText(addProductModel.getQuantity());

        teamHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than when the row is bound,
                // so it reflects any rows removed since then. RecyclerView returns NO_POSITION
                // (-1) if the holder is no longer laid out, and the callback receives that value
                // unchanged. The product id comes from the model bound to this holder.
                callback.remove(teamHolder.getAdapterPosition(),addProductModel.getProId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return addProductModels.size();
    }

    public class TeamHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView quantity;
        ImageView close;
        public TextView product;

        public TeamHolder(View view) {
            super(view);
            this.view = view;
            product = (TextView) view.findViewById(R.id.product);
            quantity = (TextView) view.findViewById(R.id.quantity);
            close = (ImageView) view.findViewById(R.id.close);
        }
    }
}
