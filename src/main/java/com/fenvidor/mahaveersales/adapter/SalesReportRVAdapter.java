/*
 * Shows a list of SalesReport.SalesReportDetail entries, one row each inflated from
 * sales_report_row_item, copying each detail's getter values straight into matching labels with no
 * formatting or logic. The constructor keeps the list reference it is given, so the item count and
 * rows follow that list, and later changes appear once the adapter is notified. Each row's labels
 * are looked up once when its holder is created and reused on every bind.
 */
package com.fenvidor.mahaveersales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.SalesReport;

import java.util.List;

public class SalesReportRVAdapter extends RecyclerView.Adapter<SalesReportRVAdapter.RVViewHolder> {
    /**
     * Held as given; getItemCount reads its size, so it must not be null.
     */
    List<SalesReport.SalesReportDetail> salesReportDetails;

    public SalesReportRVAdapter(List<SalesReport.SalesReportDetail> salesReportDetails) {
        this.salesReportDetails = salesReportDetails;
    }

    @NonNull
    @Override
    public RVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_report_row_item, parent, false);
        return new RVViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RVViewHolder holder, int position) {
        // Every label is overwritten on each bind, so a recycled row keeps nothing from the entry
        // it showed before.
        final SalesReport.SalesReportDetail details = salesReportDetails.get(position);

        holder.lbl_customer_name.setText(details.getCustomer_name());
        holder.lbl_company_name.setText(details.getCompany_name());
        holder.lbl_invoice_no.setText(details.getInvoice_no());
        holder.lbl_invoice_date.setText(details.getInvoice_date());
        holder.lbl_ref_no.setText(details.getRef_no());
        holder.lbl_ref_date.setText(details.getRef_date());
        holder.lbl_agent_code.setText(details.getAgent_code());
        holder.lbl_model_code.setText(details.getModel_code());
        holder.lbl_hsn_code.setText(details.getHsn_code());
        holder.lbl_product_name.setText(details.getProd_name());
        // Quantity and value fields are shown exactly as the getters return them.
        holder.lbl_qty_sold.setText(details.getQty_sold());
        holder.lbl_qty_free.setText(details.getQty_free());
        holder.lbl_basic_value.setText(details.getBasic_value());
        holder.lbl_disc_value.setText(details.getDisc_value());
        holder.lbl_vat_value.setText(details.getVat_value());
        holder.lbl_inv_value.setText(details.getInv_value());
        holder.lbl_mrp_value.setText(details.getMrp_value());
        holder.lbl_mrp.setText(details.getMrp());
        holder.lbl_status.setText(details.getStatus());
    }

    @Override
    public int getItemCount() {
        return salesReportDetails.size();
    }

    /**
     * Caches all label views of one row so binding does no view lookups.
     */
    public class RVViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView lbl_customer_name,lbl_company_name,lbl_invoice_no,lbl_invoice_date,lbl_ref_no;
        public TextView lbl_ref_date,lbl_agent_code,lbl_model_code,lbl_hsn_code,lbl_product_name;
        public TextView lbl_qty_sold,lbl_qty_free,lbl_basic_value,lbl_disc_value,lbl_vat_value;
        public TextView lbl_inv_value,lbl_mrp_value,lbl_mrp,lbl_status;


        public RVViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            lbl_customer_name = view.findViewById(R.id.lbl_customer_name);
            lbl_company_name = view.findViewById(R.id.lbl_company_name);
            lbl_invoice_no = view.findViewById(R.id.lbl_invoice_no);
            lbl_invoice_date = view.findViewById(R.id.lbl_invoice_date);
            lbl_ref_no = view.findViewById(R.id.lbl_ref_no);
            lbl_ref_date = view.findViewById(R.id.lbl_ref_date);
            lbl_agent_code = view.findViewById(R.id.lbl_agent_code);
            lbl_model_code = view.findViewById(R.id.lbl_model_code);
            lbl_hsn_code = view.findViewById(R.id.lbl_hsn_code);
            lbl_product_name = view.findViewById(R.id.lbl_product_name);
            // The field names and layout ids differ for the quantity labels here and for the
            // invoice value below; a rename must keep the layout ids matched.
            lbl_qty_sold = view.findViewById(R.id.lbl_quantity_sold);
            lbl_qty_free = view.findViewById(R.id.lbl_quantity_free);
            lbl_basic_value = view.findViewById(R.id.lbl_basic_value);
            lbl_disc_value = view.findViewById(R.id.lbl_disc_value);
            lbl_vat_value = view.findViewById(R.id.lbl_vat_value);
            // Invoice value is taken from the lbl_invoice_value id, not lbl_inv_value.
            lbl_inv_value = view.findViewById(R.id.lbl_invoice_value);
            lbl_mrp_value = view.findViewById(R.id.lbl_mrp_value);
            lbl_mrp = view.findViewById(R.id.lbl_mrp);
            lbl_status = view.findViewById(R.id.lbl_status);
        }
    }
}
