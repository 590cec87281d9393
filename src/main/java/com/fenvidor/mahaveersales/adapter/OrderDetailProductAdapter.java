/*
 * Shows the products within one order, each row giving name, billed quantity, unit price, sub
 * total and tax. Values are copied into the row as the strings the OrderDetailInfo model returns,
 * with no arithmetic done here. The sub total shown is whatever the model holds, not a
 * price-times-quantity result computed in this adapter.
 */
package com.fenvidor.mahaveersales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.OrderDetail;

import java.util.List;

public class OrderDetailProductAdapter extends RecyclerView.Adapter<OrderDetailProductAdapter.ProductViewHolder> {

    List<OrderDetail.OrderDetailInfo> orderDetails;
    String orderType;

    public OrderDetailProductAdapter(List<OrderDetail.OrderDetailInfo> orderDetails, String type) {
        this.orderDetails = orderDetails;
        orderType = type;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.list_item_order_products, viewGroup, false);

        ProductViewHolder productViewHolder = new ProductViewHolder(itemView);

        return productViewHolder;
    }


    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
        OrderDetail.OrderDetailInfo orderDetail = orderDetails.get(i);

        productViewHolder.product_name.setText(orderDetail.getProduct_name());
        // Quantity, price, sub total and tax go straight to setText, whereas the order list
        // prefixes its amount with a rupee sign.
        productViewHolder.bill_quantity.setText(orderDetail.getQty());
        productViewHolder.price_per_unit.setText(orderDetail.getPrice());
        productViewHolder.sub_total.setText(orderDetail.getSub_total());
        productViewHolder.tax.setText(orderDetail.getTax());


    }

    @Override
    public int getItemCount() {
        return orderDetails.size();
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView product_name, product_model, bill_quantity, price_per_unit, sub_total, tax;

        /**
         * Binds the five row labels by id. The layout must contain views with the ids name,
         * billQuantity, price_per_unit, subTotal and tax, or the matching field stays null and
         * binding fails on setText.
         */
        public ProductViewHolder(View view) {
            super(view);

            product_name = view.findViewById(R.id.name);
            bill_quantity = view.findViewById(R.id.billQuantity);
            price_per_unit = view.findViewById(R.id.price_per_unit);
            sub_total = view.findViewById(R.id.subTotal);
            tax = view.findViewById(R.id.tax);

        }
    }
}
