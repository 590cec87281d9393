/*
 * Shows one customer's name, outstanding amount and invoice list, all taken from the intent extras
 * "name", "amount" and "customer", the last being the customer as JSON. Gson turns that JSON back
 * into an OrderCustomer, and its outstanding details feed an InvoiceRVAdapter in a vertical list.
 */
package com.fenvidor.mahaveersales.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.InvoiceRVAdapter;
import com.fenvidor.mahaveersales.model.OrderCustomer;

public class CustomerInvoiceActivity extends AppCompatActivity {

    TextView txtCustomerName,txtOutstandingAmount;
    RecyclerView rv;

    String customerName,outstandingTotalAmount,customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_invoice);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        // The toolbar must be installed as the action bar first, or getSupportActionBar would have
        // no bar on which to enable the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Invoice");

        txtCustomerName = findViewById(R.id.txt_customer_name);
        txtOutstandingAmount = findViewById(R.id.txt_outstanding_amount);

        rv = findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(llm);

        customerName = getIntent().getStringExtra("name");
        outstandingTotalAmount = getIntent().getStringExtra("amount");
        customer = getIntent().getStringExtra("customer");

        txtCustomerName.setText(customerName);
        txtOutstandingAmount.setText(outstandingTotalAmount);

        // The customer arrives as a JSON string, so Gson rebuilds it here before its outstanding
        // details are read.
        OrderCustomer orderCustomer = new Gson().fromJson(customer, OrderCustomer.class);

        InvoiceRVAdapter invoiceRVAdapter = new InvoiceRVAdapter(orderCustomer.getOutstanding_details());
        rv.setAdapter(invoiceRVAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow reports android.R.id.home. That case closes this screen and
        // returns true to mark the event handled, while other items go to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }
}
