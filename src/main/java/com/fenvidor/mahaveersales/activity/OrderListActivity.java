/*
 * Lists offline and online orders in two tabs and uploads the locally stored cart orders when the
 * menu's item1 is chosen. onCreate builds the pager and opens the two cart database handlers,
 * which insertOrder and the upload callback later share. insertOrder reads each saved customer
 * order, attaches its cart lines from the second handler, and posts the whole batch under
 * "Orders". When the server answers with status "1", the callback empties both cart tables and
 * restarts the activity. Both the Up button and Back leave for AddToCartActivity.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.OrdersPagerAdapter;
import com.fenvidor.mahaveersales.fragment.OfflineFragment;
import com.fenvidor.mahaveersales.fragment.OnlineFragment;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.model.InsertOrder;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.request.InsertOrderRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends AppCompatActivity {
    /**
     * Created in onCreate; insertOrder reads the order headers from it, and the callback clears it
     * after a successful upload.
     */
    DBCartCustomerHandler dbCartCustomerHandler;
    /**
     * Holds the product lines for each order, looked up by that order's getOid value.
     */
    DBCartHandler dbCartHandler;

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Handles the server's reply to the upload. Only status "1" has an effect: the reply text is
     * toasted, both cart tables are emptied, and the activity finishes and relaunches with its own
     * intent, so the "order_type" extra again picks the starting tab. Any other status leaves the
     * carts untouched and shows nothing.
     */
    private final BaseCallBack<JSONObject> insertOrderCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            InsertOrder insertOrder = new Gson().fromJson(jsonObject.toString(), InsertOrder.class);
            if (insertOrder.getStatus().equals("1")) {
                Toast.makeText(OrderListActivity.this.getApplicationContext(), insertOrder.getResponse(), Toast.LENGTH_SHORT).show();
                OrderListActivity.this.dbCartCustomerHandler.deleteAllCartCust();
                OrderListActivity.this.dbCartHandler.deleteAllCart();
                OrderListActivity.this.finish();
                OrderListActivity.this.startActivity(OrderListActivity.this.getIntent());
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Orders List");
        // Read before the tabs are built; "offline" opens the first tab and any other value opens
        // the second.
        String orderType = getIntent().getStringExtra("order_type");
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        OrdersPagerAdapter ordersPagerAdapter = new OrdersPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes the tab positions, with offline orders at index 0 and online
        // orders at index 1, which the setCurrentItem calls below rely on.
        ordersPagerAdapter.addFragment(new OfflineFragment(), "OFFLINE ORDERS");
        ordersPagerAdapter.addFragment(new OnlineFragment(), "ONLINE ORDERS");
        this.viewPager.setAdapter(ordersPagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        if (orderType.equals("offline")) {
            this.viewPager.setCurrentItem(0);
        } else {
            this.viewPager.setCurrentItem(1);
        }
        this.dbCartHandler = new DBCartHandler(getApplicationContext());
        this.dbCartCustomerHandler = new DBCartCustomerHandler(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            startActivity(new Intent(this, AddToCartActivity.class));
            finish();
        } else if (itemId == R.id.item1) {
            insertOrder();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds one JSON request from every saved order and sends it if the device is online. Nothing
     * is sent when getAllCartCust returns null, and an empty list only shows "Orders Not
     * Found...!".
     */
    public void insertOrder() {
        // The saved login reply supplies the employee id that is sent as userId with each order.
        String loginJson = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        LoginResponse loginResponse = new Gson().fromJson(loginJson, LoginResponse.class);
        JSONObject ordersRequest = new JSONObject();
        JSONArray ordersJson = new JSONArray();
        if (this.dbCartCustomerHandler.getAllCartCust() != null) {
            if (this.dbCartCustomerHandler.getAllCartCust().size() <= 0) {
                Toast.makeText(getApplicationContext(), "Orders Not Found...!", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                for (int i = 0; i < this.dbCartCustomerHandler.getAllCartCust().size(); i++) {
                    JSONObject orderJson = new JSONObject();
                    JSONArray productsJson = new JSONArray();
                    orderJson.put("orderDate", this.dbCartCustomerHandler.getAllCartCust().get(i).getOrderDate());
                    orderJson.put("custName", this.dbCartCustomerHandler.getAllCartCust().get(i).getCutsId());
                    orderJson.put("division_code", this.dbCartCustomerHandler.getAllCartCust().get(i).getDivision_id());
                    orderJson.put("userId", loginResponse.getEmpID());
                    orderJson.put("remarks", this.dbCartCustomerHandler.getAllCartCust().get(i).getRemarks());
                    orderJson.put("longitude", this.dbCartCustomerHandler.getAllCartCust().get(i).getLongitude());
                    orderJson.put("latitude", this.dbCartCustomerHandler.getAllCartCust().get(i).getLatitude());
                    // An order with no cart lines is still added to the batch, but without
                    // "totalAmt" or "products".
                    List<AddProductModel> customerCart = this.dbCartHandler.getOrderCart(this.dbCartCustomerHandler.getAllCartCust().get(i).getOid());
                    if (customerCart != null && customerCart.size() > 0) {
                        // running total is truncated to a whole number after each item
                        int total = 0;
                        for (int j = 0; j < customerCart.size(); j++) {
                            JSONObject productJson = new JSONObject();
                            productJson.put("id", customerCart.get(j).getProId());
                            productJson.put("qty", customerCart.get(j).getQuantity());
                            productJson.put("mrp", customerCart.get(j).getMrp());
                            productJson.put("tax_percentage", customerCart.get(j).getTax());
                            productJson.put("subTotal", customerCart.get(j).getSubTotal());
                            productsJson.put(productJson);
                            // Example: subtotals "10.7" and "5.6" give 0 + 10.7 = 10.7, cast to
                            // 10, then 10 + 5.6 = 15.6, cast to 15, so totalAmt is sent as "15"
                            // rather than "16.3".
                            total = (int) (total + Double.parseDouble(customerCart.get(j).getSubTotal()));
                        }
                        orderJson.put("totalAmt", String.valueOf(total));
                        orderJson.put("products", productsJson);
                    }
                    ordersJson.put(orderJson);
                }
                ordersRequest.put("Orders", ordersJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("main Object", ordersRequest.toString());
            if (MahaveerApplication.getInstance().isOnline()) {
                InsertOrderRequest insertOrderRequest = new InsertOrderRequest();
                // The progress dialog is started on the same callback that later receives the
                // reply.
                this.insertOrderCallBack.startProgressDialog("Please Wait..", "Loading...");
                insertOrderRequest.insertOrder(ordersRequest, this.insertOrderCallBack);
                return;
            }
            // When offline, the callback's alert box is shown and the carts stay as they are.
            this.insertOrderCallBack.showAlertBox();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the Up button: it opens AddToCartActivity and closes this screen.
        startActivity(new Intent(this, AddToCartActivity.class));
        finish();
    }
}
