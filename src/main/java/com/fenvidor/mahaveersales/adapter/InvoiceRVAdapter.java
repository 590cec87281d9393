/*
 * Lists a customer's invoices, one row each showing invoice number, date and amount as the strings
 * held in each CustomerInvoiceDetail. Rows have no click handling, and the adapter only reads the
 * list passed in, so changes to it need a notify call from the owner to appear.
 */
package com.fenvidor.mahaveersales.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.OrderCustomer;

import java.util.List;

public class InvoiceRVAdapter extends RecyclerView.Adapter<InvoiceRVAdapter.ViewHolder> {

    List<OrderCustomer.CustomerInvoiceDetail> lstInvoices;

    public InvoiceRVAdapter(List<OrderCustomer.CustomerInvoiceDetail> lstInvoices) {
        this.lstInvoices = lstInvoices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.invoice_row_item, parent, false);

        ViewHolder rcv = new ViewHolder(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OrderCustomer.CustomerInvoiceDetail details = lstInvoices.get(position);

        // Values go into the views exactly as the model returns them, with no formatting or
        // currency sign added.
        holder.lblInvoiceNo.setText(details.getInvoice_no());
        holder.lblInvoiceDate.setText(details.getInvoice_date());
        holder.lblInvoiceAmount.setText(details.getAmount());


    }



    @Override
    public int getItemCount() {
        return lstInvoices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView lblInvoiceNo, lblInvoiceDate, lblInvoiceAmount;

        /**
         * Looks up the three labels once per holder, so binding only updates their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            lblInvoiceNo = itemView.findViewById(R.id.lbl_invoice_no);
            lblInvoiceDate = itemView.findViewById(R.id.lbl_invoice_date);
            lblInvoiceAmount =itemView.findViewById(R.id.lbl_amount);

        }
    }
}
