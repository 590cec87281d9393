/*
 * Shows one order: its number, customer and date, its product lines, and a total summed from their
 * sub totals. The "type" extra picks the source. For "online", OrderDetailRequest is started, and
 * orderDetailCallBack fills the list and total when the answer arrives. Any other type reads the
 * cart customer and its cart lines from the local tables at once. The header is set after either
 * branch, from the intent extras when online or from the stored cart customer otherwise.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.OrderDetailProductAdapter;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.model.CartCustomer;
import com.fenvidor.mahaveersales.model.OrderDetail;
import com.fenvidor.mahaveersales.request.OrderDetailRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows one order's products and total. Online orders are fetched by order number; any other type
 * is read from the local cart tables by its stored oid.
 */
public class OrderDetailActivity extends AppCompatActivity {
    TextView order_no,order_to,order_Date,order_total;
    RecyclerView recyclerView;
    DBCartHandler dbCartHandler;
    DBCartCustomerHandler dbCartCustomerHandler;
    OrderDetailProductAdapter adapter;
    /**
     * Running sum of whole-number sub totals; for lines "120" and "80" it ends at 200, shown as
     * "Total : 200". Each sub total must parse with Integer.parseInt, which throws on a decimal
     * string such as "12.50".
     */
    int total=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        dbCartHandler = new DBCartHandler(getApplicationContext());
        dbCartCustomerHandler = new DBCartCustomerHandler(getApplicationContext());
        order_no = (TextView) findViewById(R.id.order_no);
        order_to = (TextView) findViewById(R.id.order_to);
        order_total = (TextView) findViewById(R.id.order_total);
        order_Date=(TextView)findViewById(R.id.order_Date);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Order Detail");
        Intent intent = getIntent();
        // The "type" extra must be present, since equals is called on it.
        String type = intent.getStringExtra("type");
        String orderNo = "";
        String custName = "";
        String orderDate="";
        if (type.equals("online")) {
            orderNo = intent.getStringExtra("order_no");
            custName = intent.getStringExtra("order_to");
            orderDate=intent.getStringExtra("order_date");
            new OrderDetailRequest().getOrderProducts(orderNo, orderDetailCallBack);
        } else {
            // A local order is found by its stored oid, which OfflineFragment sends as "order_no".
            CartCustomer cartCustomer = null;
            // The loop does not stop at the first match, so with duplicate oids the last one wins.
            // A matching cart customer must exist, because its fields are read right after the
            // loop.
            for (CartCustomer stored : dbCartCustomerHandler.getAllCartCust()) {
                if (stored.getOid().equals(intent.getStringExtra("order_no"))) {
                    cartCustomer = stored;
                }
            }
            custName = cartCustomer.getCustName();
            orderDate=cartCustomer.getOrderDate();
            List<AddProductModel> productModels = dbCartHandler.getOrderCart(cartCustomer.getOid());
            List<OrderDetail.OrderDetailInfo> orderList = new ArrayList<>();
            for (AddProductModel model : productModels) {
                total+=Integer.parseInt(model.getSubTotal());
                OrderDetail.OrderDetailInfo orderDetailInfo = new OrderDetail.OrderDetailInfo();
                orderDetailInfo.setProduct_name(model.getProName());
                // Local cart lines carry no model value, so an empty string is shown, and the
                // price is taken from the MRP.
                orderDetailInfo.setModel("");
                orderDetailInfo.setQty(model.getQuantity());
                orderDetailInfo.setPrice(model.getMrp());
                orderDetailInfo.setTax(model.getTax());
                orderDetailInfo.setSub_total(model.getSubTotal());
                orderList.add(orderDetailInfo);
            }
            order_total.setText("Total : "+String.valueOf(total));
            adapter = new OrderDetailProductAdapter(orderList, "offline");
            recyclerView.setAdapter(adapter);
        }
        // orderNo stays empty for local orders. When the type is exactly "offline" that row is
        // hidden, but any other non-online type still shows "Order No: " with nothing after it.
        order_no.setText("Order No: " + orderNo);
        order_to.setText("Order To: " + custName);
        order_Date.setText("Order Date: "+orderDate);
        if (type.equals("offline")) {
            order_no.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only status "1" fills the list and the total. For any other status, the header from the
     * extras stays and no lines or total are set.
     */
    private BaseCallBack<JSONObject> orderDetailCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            System.out.print("order detail products" + jsonObject);
            Gson gson = new Gson();
            OrderDetail orderDetail = gson.fromJson(jsonObject.toString(), OrderDetail.class);

            if (orderDetail.getStatus().equals("1")) {
                for(OrderDetail.OrderDetailInfo orderDetailInfo:orderDetail.getOrderProductDetails()){
                    total+=Integer.parseInt(orderDetailInfo.getSub_total());
                }
                order_total.setText("Total : "+String.valueOf(total));
                adapter = new OrderDetailProductAdapter(orderDetail.getOrderProductDetails(), "online");
                recyclerView.setAdapter(adapter);
            }
        }
    };
}
