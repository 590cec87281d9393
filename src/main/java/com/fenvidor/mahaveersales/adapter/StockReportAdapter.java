/*
 * Shows a list of StockModel.StockDetail entries, one row each inflated from
 * stock_report_row_item, copying company, model, product and the stock movement and value fields
 * into labels unchanged. The list passed to the constructor is kept as-is and drives both the item
 * count and each bind.
 */
package com.fenvidor.mahaveersales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.StockModel;

import java.util.List;

public class StockReportAdapter extends RecyclerView.Adapter<StockReportAdapter.RvViewHolder> {

    /**
     * Held by reference; getItemCount reads its size, so it must not be null.
     */
    List<StockModel.StockDetail> stocks;

    public StockReportAdapter(List<StockModel.StockDetail> stocks) {
        this.stocks = stocks;
    }

    @NonNull
    @Override
    public RvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_report_row_item, parent, false);

        return new RvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvViewHolder holder, int position) {
        // Each bind overwrites every label, so recycled rows never show stale stock figures.
        StockModel.StockDetail detail = stocks.get(position);

        holder.lblCompanyName.setText(detail.getCompany_name());
        holder.lblModelCode.setText(detail.getModel_code());
        holder.lblProductName.setText(detail.getProduct_name());
        holder.lblOpening.setText(detail.getOpening());
        holder.lblReceipt.setText(detail.getReceipt());
        holder.lblSales.setText(detail.getSales());
        holder.lblSalesValue.setText(detail.getSales_value());
        holder.lblClosing.setText(detail.getClosing());
        holder.lblClosingValue.setText(detail.getClosing_value());
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }


    /**
     * Holds the row's labels, found once when the holder is created.
     */
    public class RvViewHolder extends RecyclerView.ViewHolder {
        TextView lblCompanyName, lblModelCode, lblProductName, lblOpening, lblReceipt, lblSales, lblSalesValue, lblClosing, lblClosingValue;

        public RvViewHolder(@NonNull View itemView) {

            super(itemView);

            lblCompanyName = itemView.findViewById(R.id.lbl_company_name);
            lblModelCode = itemView.findViewById(R.id.lbl_model_code);
            lblProductName = itemView.findViewById(R.id.lbl_product_name);
            lblOpening = itemView.findViewById(R.id.lbl_opening);
            // The receipt label is found under the id lbl_recipt, which must match the layout
            // exactly.
            lblReceipt = itemView.findViewById(R.id.lbl_recipt);
            lblSales = itemView.findViewById(R.id.lbl_sales);
            lblSalesValue = itemView.findViewById(R.id.lbl_sales_value);
            lblClosing = itemView.findViewById(R.id.lbl_closing);
            lblClosingValue = itemView.findViewById(R.id.lbl_closing_value);
        }
    }
}
