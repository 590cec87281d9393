package com.fenvidor.mahaveersales.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.PlaceOrderRVAdapter;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.model.Brands;
import com.fenvidor.mahaveersales.model.CartCustomer;
import com.fenvidor.mahaveersales.model.Category;
import com.fenvidor.mahaveersales.model.InsertOrder;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.Product;
import com.fenvidor.mahaveersales.model.Products;
import com.fenvidor.mahaveersales.model.ProductsModel;
import com.fenvidor.mahaveersales.model.SpinnerModel;
import com.fenvidor.mahaveersales.model.SubCategory;
import com.fenvidor.mahaveersales.request.InsertOrderRequest;
import com.fenvidor.mahaveersales.request.PlaceOrderRequest;
import com.fenvidor.mahaveersales.request.ProductRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBBrandHandler;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;
import com.fenvidor.mahaveersales.util.DBCategoryHandler;
import com.fenvidor.mahaveersales.util.DBProductHandler;
import com.fenvidor.mahaveersales.util.DBSubCategoryHandler;
import com.fenvidor.mahaveersales.util.GPSTracker;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.RemoveCart;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends AppCompatActivity implements RemoveCart {
    /**
     * Created only in onCreate, and only when the incoming list has at least one line;
     * RemoveProduct relies on it being set.
     */
    PlaceOrderRVAdapter adapter;

    /**
     * dialog is the remarks dialog and dialogOrder the order-type dialog; they are fields so the
     * button listeners inside them can close them.
     */
    Dialog dialog,dialogOrder;

    /**
     * The cart handler stores the lines of pending offline orders and the cart customer handler
     * stores their order headers; the category, sub-category, brand and product handlers hold the
     * masters that productsCallback rewrites.
     */
    DBCartHandler dbCartHandler;
    DBCartCustomerHandler dbCartCustomerHandler;
    DBCategoryHandler dbCategoryHandler;
    DBSubCategoryHandler dbSubCategoryHandler;
    DBBrandHandler dbBrandHandler;
    DBProductHandler dbProductHandler;

    LinearLayout addProductBtnLayout,orderLayout,footer;
    RecyclerView recyclerView;

    GPSTracker gps;
    /**
     * Raw GPS fix; the order code reads the coordinates back from preferences, not from these
     * fields.
     */
    double longitude, latitude;
    /**
     * Request code passed with the location permission request in storagePermission23.
     */
    static final int ACCESS_PERMISSION = 3;

    /**
     * orderType is "" until a type is chosen, then "online" or "offline"; catSelPos is passed back
     * to AddToCartActivity as "divisionPosition"; datetime is set in onCreate and refreshed in
     * loadProducts.
     */
    String custId,custName,remarks="",divisionName,divisionId,datetime,orderType="",catSelPos;
    /**
     * String forms of the fix, starting at "0.0" and replaced only after a successful GPS read.
     */
    String lat = "0.0", lang = "0.0";

    /**
     * Cart lines from the "products" extra, null when the extra is absent. The same list object is
     * handed to the adapter, summed for totals and sent back to AddToCartActivity.
     */
    List<AddProductModel> addProductModels;
    List<Products> productsList;
    /**
     * Starts empty, is filled from the local category table in onCreate and is replaced by a
     * master sync; its size decides whether offline ordering needs a sync first.
     */
    List<Category> categoryList = new ArrayList<>();
    /**
     * placeOrderProductsModel is set by productPlaceOrderCallBack and read by
     * findGeneratedProductId, so that lookup only works after a place-order reply has arrived.
     */
    ProductsModel placeOrderProductsModel,productsModel;
    TextView shopText,currentDate,amountText;
    RelativeLayout relativeLayout;

    /**
     * Reads the extras, wires the views and listeners, and asks for an order type when none was
     * passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Place Order");

        // All of these come from the screen that started this one; catSelPos is only carried
        // through to AddToCartActivity.
        divisionName = getIntent().getStringExtra("divisionName");
        divisionId = getIntent().getStringExtra("divisionId");
        custId = getIntent().getStringExtra("custId");
        custName = getIntent().getStringExtra("custName");
        // Unchecked cast of the serialized cart; it stays null if the extra was not supplied.
        addProductModels = (List<AddProductModel>) getIntent().getSerializableExtra("products");
        orderType = getIntent().getStringExtra("orderType");
        catSelPos = getIntent().getStringExtra("divisionPosition");

        addProductBtnLayout=(LinearLayout)findViewById(R.id.addProductBtnLayout);
        shopText=(TextView)findViewById(R.id.shopText);
        currentDate=(TextView)findViewById(R.id.currentDate);
        orderLayout=(LinearLayout)findViewById(R.id.orderLayout);
        footer=(LinearLayout)findViewById(R.id.footer);
        amountText=(TextView)findViewById(R.id.amountText);
        relativeLayout=(RelativeLayout)findViewById(R.id.relativeLayout);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        Calendar calendar = Calendar.getInstance();
        // Year-month-day with four-digit year and two-digit month and day; the same string is
        // shown here and used as the order date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        datetime = dateFormat.format(calendar.getTime());
        currentDate.setText(datetime);

        //Order Type Dialog
        if(orderType.equals("")) {
            // The dialog is shown now, but its Submit listener runs only after onCreate returns,
            // by which time categoryList has been loaded from the local table below.
            orderDialog();
        }

        dbCartHandler = new DBCartHandler(getApplicationContext());
        dbCartCustomerHandler = new DBCartCustomerHandler(getApplicationContext());
        dbCategoryHandler = new DBCategoryHandler(getApplicationContext());
        dbSubCategoryHandler = new DBSubCategoryHandler(getApplicationContext());
        dbBrandHandler = new DBBrandHandler(getApplicationContext());
        dbProductHandler = new DBProductHandler(getApplicationContext());

        // An empty table here is what makes choosing offline prompt for a master sync.
        categoryList = dbCategoryHandler.getAllCategory();

        shopText.setText(custName);
        addProductBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fine location is checked here; storagePermission23 then asks for both
                // coarse and fine together.
                if (ActivityCompat.checkSelfPermission(PlaceOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    storagePermission23();
                }
                else {
                    // A new tracker is built on each tap so the fix is current when the user goes
                    // to add products.
                    gps = new GPSTracker(PlaceOrderActivity.this);
                    gps.getLocation();
                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        lat = String.valueOf(latitude);
                        lang = String.valueOf(longitude);
                        // Stored under "LATITUDE" and "LONGTITUDE" so insertOrder and loadProducts
                        // can read them after this screen has been left and restarted.
                        PreferencesUtil.saveToPrefs(getApplicationContext(), "LATITUDE", lat);
                        PreferencesUtil.saveToPrefs(getApplicationContext(), "LONGTITUDE",  lang);
                        //call Product Intent
                        Intent addToCartIntent = new Intent(PlaceOrderActivity.this, AddToCartActivity.class);
                        addToCartIntent.putExtra("divisionPosition",String.valueOf(catSelPos));
                        addToCartIntent.putExtra("divisionId", divisionId);
                        addToCartIntent.putExtra("divisionName", divisionName);
                        addToCartIntent.putExtra("custId", custId);
                        addToCartIntent.putExtra("custName", custName);
                        addToCartIntent.putExtra("orderType", orderType);
                        // The current cart goes along so AddToCartActivity can add to it and send
                        // it back here.
                        addToCartIntent.putExtra("products", (Serializable) addProductModels);
                        startActivity(addToCartIntent);
                        // This screen is finished, so the user returns through a fresh start with
                        // new extras, not by resuming this instance.
                        finish();

                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                }
            }
        });

        // When the extra is missing, the footer keeps its layout visibility and no adapter is
        // attached.
        if (addProductModels != null) {
            if (addProductModels.size() > 0) {
                footer.setVisibility(View.VISIBLE);
                int tAmount = 0;
                for (int i = 0; i < addProductModels.size(); i++) {
                    // Each subTotal string is parsed as a number; lines "120" and "80" show "₹
                    // 200". A subTotal that is not numeric throws NumberFormatException here.
                    tAmount += Double.parseDouble(addProductModels.get(i).getSubTotal());
                }
                amountText.setText("₹ " + String.valueOf(tAmount));
                for (int i = 0; i < addProductModels.size(); i++) {
                    AddProductModel addPr = new AddProductModel();
                    addPr.setOid("");
                    addPr.setCustid(custId);
                    addPr.setProId(addProductModels.get(i).getProId());
                    addPr.setProName(addProductModels.get(i).getProName());
                    addPr.setQuantity(addProductModels.get(i).getQuantity());
                    addPr.setSubTotal(addProductModels.get(i).getSubTotal());
                    addPr.setMrp(addProductModels.get(i).getMrp());
                    addPr.setTax(addProductModels.get(i).getTax());
                }

                // The activity is passed both as context and as the RemoveCart listener, so
                // removals in the list call back into RemoveProduct.
                adapter = new PlaceOrderRVAdapter(this, addProductModels, this);
                recyclerView.setAdapter(adapter);
            } else {
                footer.setVisibility(View.GONE);
            }
        }

        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null cart shows the snackbar; a non-null empty cart does nothing on tap.
                if (addProductModels != null) {
                    if (addProductModels.size() > 0) {
                        // The remarks dialog decides between the online and offline paths after
                        // remarks are entered.
                        remarksDialog();
                    }
                } else {
                    Snackbar.make(relativeLayout, "Add Items To Cart", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Instead of returning to the previous screen, restarts AddToCartActivity with the current
     * cart so edits made here go back with it.
     */
    @Override
    public void onBackPressed() {
        Intent addToCartIntent = new Intent(PlaceOrderActivity.this, AddToCartActivity.class);
        addToCartIntent.putExtra("divisionPosition",String.valueOf(catSelPos));
        addToCartIntent.putExtra("divisionId", divisionId);
        addToCartIntent.putExtra("divisionName", divisionName);
        addToCartIntent.putExtra("custId", custId);
        addToCartIntent.putExtra("custName", custName);
        addToCartIntent.putExtra("orderType", orderType);
        addToCartIntent.putExtra("products", (Serializable) addProductModels);
        startActivity(addToCartIntent);
        finish();
    }

    //Permission
    void storagePermission23() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_PERMISSION);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow does the same as the back button: restart AddToCartActivity with
        // the current cart and finish.
        if (id == android.R.id.home) {
            Intent addToCartIntent = new Intent(this, AddToCartActivity.class);
            addToCartIntent.putExtra("divisionPosition", String.valueOf(catSelPos));
            addToCartIntent.putExtra("divisionId", divisionId);
            addToCartIntent.putExtra("divisionName", divisionName);
            addToCartIntent.putExtra("custId", custId);
            addToCartIntent.putExtra("custName", custName);
            addToCartIntent.putExtra("orderType", orderType);
            addToCartIntent.putExtra("products", (Serializable) addProductModels);
            startActivity(addToCartIntent);
            finish();
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the adapter when a line is removed. position must be a valid index into
     * addProductModels; type is not used here.
     */
    @Override
    public void RemoveProduct(int position, String type) {
        // The adapter holds this same list, so removing from it and notifying is enough to redraw.
        // The total and the footer follow the list, as in onCreate.
        addProductModels.remove(position);
        adapter.notifyDataSetChanged();
        int tAmount = 0;
        for (AddProductModel line : addProductModels) {
            tAmount += Double.parseDouble(line.getSubTotal());
        }
        amountText.setText("₹ " + String.valueOf(tAmount));
        footer.setVisibility(addProductModels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void syncProducts() {
        // Without a connection no request is made and only the callback's alert is shown.
        if (MahaveerApplication.getInstance().isOnline()) {
            // The division code for the master request comes from the "division" preference, not
            // from the divisionId extra.
            String divisionCode = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");
            // The login reply stored in preferences under "response" supplies the employee id, so
            // a stored login is a precondition.
            LoginResponse loginResponse = new Gson().fromJson(PreferencesUtil.getFromPrefs(getApplicationContext(), "response", ""), LoginResponse.class);

            //Fetch masters
            ProductRequest request = new ProductRequest();
            // The progress dialog is started before the request so it is up while the masters
            // download.
            productsCallback.startProgressDialog("Please Wait.," ,"Loading..");
            request.getProducts(divisionCode, loginResponse.getEmpID(), productsCallback);
        }else{
            productsCallback.showAlertBox();
        }
    }

    /**
     * Builds the online order as JSON and posts it; the reply is handled by insertOrderCallBack.
     */
    public void insertOrder(String remarks){
        String loginJson = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        LoginResponse loginResponse = new Gson().fromJson(loginJson, LoginResponse.class);
        Log.d("products",""+addProductModels);
        // Shape sent: {"Orders":[{orderDate, custName, division_code, userId, remarks, longitude,
        // latitude, totalAmt, products:[{id, qty, mrp, tax_percentage, subTotal}]}]}, with one
        // order per request.
        JSONObject requestJson = new JSONObject();
        JSONArray ordersJson = new JSONArray();
        JSONObject orderJson = new JSONObject();
        JSONArray productsJson = new JSONArray();
        try {
            orderJson.put("orderDate", datetime);
            orderJson.put("custName", custId);
            orderJson.put("division_code", divisionId);
            orderJson.put("userId", loginResponse.getEmpID());
            orderJson.put("remarks", remarks);
            // Coordinates come from preferences and are "" if the add-product path never saved a
            // fix.
            orderJson.put("longitude", PreferencesUtil.getFromPrefs(getApplicationContext(), "LONGTITUDE", ""));
            orderJson.put("latitude", PreferencesUtil.getFromPrefs(getApplicationContext(), "LATITUDE",""));
            int tAmount = 0;
            for(int i=0;i<addProductModels.size();i++){
                JSONObject productJson = new JSONObject();
                productJson.put("id", addProductModels.get(i).getProId());
                productJson.put("qty", addProductModels.get(i).getQuantity());
                productJson.put("mrp", addProductModels.get(i).getMrp());
                productJson.put("tax_percentage", addProductModels.get(i).getTax());
                productJson.put("subTotal", addProductModels.get(i).getSubTotal());
                productsJson.put(productJson);
                // The total is built in the same loop as the product array, so it always covers
                // exactly the lines being sent.
                tAmount+=Double.parseDouble(addProductModels.get(i).getSubTotal());
            }
            orderJson.put("totalAmt", String.valueOf(tAmount));
            orderJson.put("products", productsJson);
            ordersJson.put(orderJson);

            requestJson.put("Orders", ordersJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("post place order : "+requestJson.toString());
        Log.d("post place order" , requestJson.toString());

        if (MahaveerApplication.getInstance().isOnline()) {
            new InsertOrderRequest().insertOrder(requestJson, insertOrderCallBack);
        }else{
            // In the online path nothing is saved locally when there is no connection; the order
            // exists only in memory.
            insertOrderCallBack.showAlertBox();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Saves the cart as a pending offline order: one CartCustomer header and one cart row per
     * line, all sharing a generated order id, then tells the user the order is pending.
     */
    public void loadProducts(String remarks) {
        //Save the order locally as pending
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Refreshed here so the stored order date is the day of saving, not the day this screen
        // opened.
        datetime = dateFormat.format(calendar.getTime());

        if (addProductModels != null) {
            if (addProductModels.size() > 0) {
                Random rand = new Random();
                // The customer id, the time in milliseconds and 0 to 99 give an id that no other
                // stored order has. Customer "C12" at 1700000000000 with 7 gives
                // "C12-1700000000000-7".
                int orderNo = rand.nextInt(100);

                String orderId = custId + "-" + System.currentTimeMillis() + "-" + String.valueOf(orderNo);
                int tAmount = 0;
                for (int i = 0; i < addProductModels.size(); i++) {
                    tAmount += Double.parseDouble(addProductModels.get(i).getSubTotal());
                }

                // The header holds the remarks, total, coordinates and division; its lines are
                // found again through the shared order id.
                CartCustomer cartCus = new CartCustomer();
                cartCus.setOid(orderId);
                cartCus.setOrderDate(datetime);
                cartCus.setRemarks(remarks);
                cartCus.setTotalAmt(String.valueOf(tAmount));
                cartCus.setCustName(custName);
                cartCus.setLatitude(PreferencesUtil.getFromPrefs(getApplicationContext(), "LATITUDE", ""));
                cartCus.setLongitude(PreferencesUtil.getFromPrefs(getApplicationContext(), "LONGTITUDE", ""));
                cartCus.setCutsId(custId);
                cartCus.setDivision_id(divisionId);

                for (int i = 0; i < addProductModels.size(); i++) {
                    AddProductModel addPr = new AddProductModel();
                    addPr.setOid(orderId);
                    addPr.setCustid(custId);
                    addPr.setProId(addProductModels.get(i).getProId());
                    addPr.setProName(addProductModels.get(i).getProName());
                    addPr.setQuantity(addProductModels.get(i).getQuantity());
                    addPr.setSubTotal(addProductModels.get(i).getSubTotal());
                    addPr.setMrp(addProductModels.get(i).getMrp());
                    addPr.setTax(addProductModels.get(i).getTax());
                    // Every cart line carries orderId so it can be joined to the CartCustomer
                    // header added below. The lines are written before the header.
                    dbCartHandler.addCart(addPr);
                }

                // The header is written only after the loop has added every line for this order
                // id.
                dbCartCustomerHandler.addCartCust(cartCus);

                // Confirming opens the order list in offline mode and finishes this screen, so a
                // second tap cannot save the same cart again.
                SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setTitleText("Warning !!!")
                        .setContentText("Order is pending!!!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                Intent orderListIntent = new Intent(PlaceOrderActivity.this, OrderListActivity.class);
                                orderListIntent.putExtra("order_type", "offline");
                                startActivity(orderListIntent);
                                finish();
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .show();
            }
        }
    }

    //parsing place order
    public void loadPlaceOrderProducts() {
        if (addProductModels != null) {
            if (addProductModels.size() > 0) {
                if (addProductModels.size() > 0) {
                    Log.d("products",""+addProductModels);
                    JSONObject requestJson = new JSONObject();
                    JSONArray productsJson = new JSONArray();

                    try {
                        requestJson.put("custId", custId);
                            for(int j=0;j<addProductModels.size();j++) {
                                JSONObject productJson = new JSONObject();
                                productJson.put("id", addProductModels.get(j).getProId());
                                productJson.put("name", addProductModels.get(j).getProName());
                                productJson.put("qty", addProductModels.get(j).getQuantity());
                                productsJson.put(productJson);
                            }
                        requestJson.put("products", productsJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("json",requestJson.toString());

                    if (MahaveerApplication.getInstance().isOnline()) {
                        new PlaceOrderRequest().placeOrder(requestJson, productPlaceOrderCallBack);
                    }else{
                        productPlaceOrderCallBack.showAlertBox();
                    }
                }
            }
        }
    }

    /**
     * Finds the id of the product whose name and model code, joined as name + " - " + modelCode,
     * equal productName; "Fan" with model "F10" matches "Fan - F10". The loop does not stop early,
     * so the last match wins, and "" is returned when none matches.
     */
    String findGeneratedProductId(String productName) {
        String pId = "";
        List<Products> productsList = placeOrderProductsModel.getProducts();
        for (Products products : productsList) {
            if (productName.equals(products.getName()+" - "+products.getModelCode())) {
                pId = products.getId();
            }
        }
        return pId;
    }

    /**
     * Only stores the parsed reply; nothing is shown to the user here.
     */
    private BaseCallBack<JSONObject> productPlaceOrderCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(final JSONObject data) {
            Gson gson = new Gson();
            placeOrderProductsModel = gson.fromJson(data.toString(), ProductsModel.class);
        }
    };

    /**
     * Replaces addProductModels with every cart row stored locally, then builds the same custId
     * and products JSON as loadPlaceOrderProducts and only logs it.
     */
    public void ifOffline() {
        addProductModels = dbCartHandler.getAllCart();
        if (addProductModels != null) {
            if (addProductModels.size() > 0) {
                if (addProductModels.size() > 0) {
                    Log.d("products",""+addProductModels);
                    JSONObject requestJson = new JSONObject();
                    JSONArray productsJson = new JSONArray();

                    try {
                        requestJson.put("custId", custId);
                        for(int j=0;j<addProductModels.size();j++) {
                            JSONObject productJson = new JSONObject();
                            productJson.put("id", addProductModels.get(j).getProId());
                            productJson.put("name", addProductModels.get(j).getProName());
                            productJson.put("qty", addProductModels.get(j).getQuantity());
                            productsJson.put(productJson);
                        }
                        requestJson.put("products", productsJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("json",requestJson.toString());
                }
            }

        }
    }

    //remarks Dialog
    public void remarksDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key does not close it; only Submit with valid remarks or
        // Cancel do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.remarks_dialog);
        final EditText edRemarks=(EditText) dialog.findViewById(R.id.remarks);
        Button submit=(Button) dialog.findViewById(R.id.submit);
        Button cancel=(Button) dialog.findViewById(R.id.cancel);

        TextView title=(TextView)dialog.findViewById(R.id.title);
        title.setText("Remarks");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is kept in the remarks field as well as passed on.
                remarks = edRemarks.getText().toString().trim();
                if (!remarks.isEmpty() && !remarks.equals("")) {
                    dialog.cancel();
                    // Any orderType other than the two handled closes the dialog without sending
                    // or saving anything.
                    if (orderType.equals("offline")) {
                        loadProducts(remarks);
                    } else if (orderType.equals("online")) {
                        insertOrder(remarks);
                    }

                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText("Warning !!!").setContentText("Enter Valid Remarks.").show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    //order Dialog
    public void orderDialog() {
        dialogOrder = new Dialog(this);
        dialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close it, so the choice has to be made with a button or the back
        // key.
        dialogOrder.setCanceledOnTouchOutside(false);
        dialogOrder.setContentView(R.layout.order_dialog);
        Button submit = (Button) dialogOrder.findViewById(R.id.submit);
        Button cancel = (Button) dialogOrder.findViewById(R.id.cancel);
        final RadioGroup orderRoute = (RadioGroup) dialogOrder.findViewById(R.id.radioGroup);
        final RadioButton online = (RadioButton) dialogOrder.findViewById(R.id.radioButton1);
        final RadioButton offline = (RadioButton) dialogOrder.findViewById(R.id.radioButton2);

        // Back while this dialog is up finishes the activity; returning false lets the dialog
        // handle the key as well.
        dialogOrder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            }
        });

        // Checking a radio button sets orderType; the dialog stays open for Submit, which checks
        // for empty masters.
        orderRoute.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reset first so a checked id outside the two buttons leaves no choice.
                orderType = "";
                switch(checkedId){
                    case R.id.radioButton1:
                        orderType = "online";
                        break;
                    case R.id.radioButton2:
                        orderType = "offline";
                        break;
                }

            }
        });
        // Recomputes orderType from the radio buttons, since the offline choice depends on whether
        // masters exist.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderType = "";
                if (online.isChecked()) {
                    orderType = "online";
                } else if (offline.isChecked()) {
                    // Offline orders need the product masters locally, so an empty category list
                    // leads to a sync prompt and orderType stays "".
                    if (categoryList.size() == 0) {
                        //sync DialogBox
                        SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setCancelable(false);
                        pDialog.setCanceledOnTouchOutside(false);
                        pDialog.setTitleText("Warning !!!")
                                .setContentText("Offline masters not found. Do you want to sync masters?")
                                .setCancelText("No")
                                .setConfirmText("Yes")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                        // No closes the prompt and shows a fresh order-type dialog
                                        // so the user can choose again.
                                        orderDialog();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // Yes starts the master download; productsCallback refills
                                        // the tables and categoryList.
                                        syncProducts();
                                    }
                                })
                                .show();
                    } else {
                        orderType = "offline";
                    }
                }
                // The dialog closes whenever either button is checked, including the case that
                // just showed the sync prompt.
                if (!online.isChecked() && !offline.isChecked()) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.WARNING_TYPE);
                    pDialog.setTitleText("Warning !!!").setContentText("Select Order Type.").show();
                } else {
                    dialogOrder.cancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the order type leaves the screen entirely.
                dialogOrder.cancel();
                finish();
            }
        });
        dialogOrder.show();
    }

    //callBacks
    private final BaseCallBack<JSONObject> productsCallback = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(final JSONObject data) {

            Log.d("res : ",data.toString());

            Gson g = new Gson();
            SpinnerModel spinnerModel = g.fromJson(data.toString(), SpinnerModel.class);
            // Replacing the field means a later offline Submit sees the synced category count.
            categoryList = spinnerModel.getCategory();

            // All four tables are emptied before inserting, so old rows do not remain; a reply
            // with no categories leaves all four empty.
            dbCategoryHandler.deleteAllCategory();
            dbSubCategoryHandler.deleteAllSubCategory();
            dbBrandHandler.deleteAllBrands();
            dbProductHandler.deleteAllProducts();

            if (categoryList != null && categoryList.size() > 0) {
                for (int i = 0; i < categoryList.size(); i++) {
                    // Each level is copied and stamped with its ancestors' ids so rows can be
                    // filtered without joins.
                    Category c = new Category();
                    c.setCategory_id(categoryList.get(i).getCategory_id());
                    c.setCategory_name(categoryList.get(i).getCategory_name());
                    dbCategoryHandler.addCategory(c);
                    List<SubCategory> subCategoryList = categoryList.get(i).getSubCategory();
                    if (subCategoryList != null && subCategoryList.size() > 0) {
                        for (int j = 0; j < subCategoryList.size(); j++) {
                            SubCategory sc = new SubCategory();
                            sc.setSubcategory_id(subCategoryList.get(j).getSubcategory_id());
                            sc.setCid(categoryList.get(i).getCategory_id());
                            sc.setSubcategory_name(subCategoryList.get(j).getSubcategory_name());
                            dbSubCategoryHandler.addSubCategory(sc);
                            List<Brands> brands = subCategoryList.get(j).getBrands();
                            if (brands != null && brands.size() > 0) {
                                for (int k = 0; k < brands.size(); k++) {
                                    Brands b = new Brands();
                                    b.setBrandID(brands.get(k).getBrandID());
                                    b.setCid(categoryList.get(i).getCategory_id());
                                    b.setSid(subCategoryList.get(j).getSubcategory_id());
                                    b.setBrandName(brands.get(k).getBrandName());
                                    dbBrandHandler.addBrands(b);
                                    List<Product> products = brands.get(k).getProducts();
                                    if (products != null && products.size() > 0) {
                                        for (int l = 0; l < products.size(); l++) {
                                            Product p = new Product();
                                            p.setProductid(products.get(l).getProductid());
                                            // A product under category "C1", sub-category "S1" and
                                            // brand "B1" is stored with cid "C1", sid "S1" and bid
                                            // "B1".
                                            p.setCid(categoryList.get(i).getCategory_id());
                                            p.setSid(subCategoryList.get(j).getSubcategory_id());
                                            p.setBid(brands.get(k).getBrandID());
                                            p.setPrice(products.get(l).getPrice());
                                            p.setModel_code(products.get(l).getModel_code());
                                            p.setTax(products.get(l).getTax());
                                            p.setProduct_name(products.get(l).getProduct_name());
                                            dbProductHandler.addProducts(p);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles the server's reply to insertOrder.
     */
    private final BaseCallBack<JSONObject> insertOrderCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(final JSONObject data) {
            Gson gson = new Gson();
            InsertOrder result = gson.fromJson(data.toString(), InsertOrder.class);
            // Only a status of "1" counts as success; any other status shows the server's response
            // text in an error dialog and keeps the user here.
            if(result.getStatus().equals("1")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setTitleText("Success !!!")
                        .setContentText(result.getResponse() + "!!!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // The order list opens in online mode and this screen finishes.
                                Intent orderListIntent = new Intent(PlaceOrderActivity.this, OrderListActivity.class);
                                orderListIntent.putExtra("order_type","online");
                                startActivity(orderListIntent);
                                finish();
                                sDialog.dismissWithAnimation();
                                // The cart table holds the lines of the offline orders waiting
                                // for upload, so it is cleared only when none is waiting.
                                if (dbCartCustomerHandler.getAllCartCust().isEmpty()) {
                                    dbCartHandler.deleteAllCart();
                                }
                            }
                        })
                        .show();
            }else{
                SweetAlertDialog pDialog = new SweetAlertDialog(PlaceOrderActivity.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Oops !!!").setContentText(result.getResponse()).show();
            }
        }
    };
}
