/*
 * Lists the signed-in user's customers for the saved division, lets the user search them and add
 * new ones, pushes pending offline changes to the server, and opens other screens. When online,
 * getCustomer asks the server, and customerCallback fills the list and then starts StoreCustomer
 * to rewrite the local customer cache in the background. When offline, getCustomer shows that
 * cache instead. getProducts separately saves the product list as a preferences string. The
 * refresh button sends rows kept in DBHandler as "add" or "edit", and each successful upload
 * clears those rows and reloads the list.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.CustomerRVAdapter;
import com.fenvidor.mahaveersales.model.AddCustomerResponse;
import com.fenvidor.mahaveersales.model.CustomerModel;
import com.fenvidor.mahaveersales.model.Customers;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.request.AddCustomerRequest;
import com.fenvidor.mahaveersales.request.CustomerRequest;
import com.fenvidor.mahaveersales.request.EditCustomerRequest;
import com.fenvidor.mahaveersales.request.ProductRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;
import com.fenvidor.mahaveersales.util.DBCustomerHandler;
import com.fenvidor.mahaveersales.util.DBHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    SearchView company_search;
    RecyclerView recyclerView;
    CustomerRVAdapter adapter;
    FloatingActionButton fab;
    ImageView imageMenu;
    /**
     * Empty until getCustomer or getProducts reads the "division" preference into it. Both re-read
     * it on every call, so a division saved in preferences is picked up on the next load.
     */
    String division_id = "";
    LinearLayout mainLayout, noLayout;
    /**
     * Holds customer rows tagged with a type of "add" or "edit". addCustomer and editCustomer
     * filter on that type, and the upload callbacks delete rows by it.
     */
    DBHandler db;
    /**
     * Local copy of the server's customer list. StoreCustomer rewrites it, and getCustomer reads
     * it when offline.
     */
    DBCustomerHandler dbCustomerHandler;
    DBCartHandler dbCartHandler;
    DBCartCustomerHandler dbCartCustomerHandler;
    ImageView imageRefresh;
    /**
     * searchByCompany filters only this list. customerCallback replaces it with the last online
     * customer response, and getCustomer offline with the cached table it shows.
     */
    List<CustomerModel.Customer> lstCustomers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Customers");
        fab = (FloatingActionButton) findViewById(R.id.fab);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        noLayout = (LinearLayout) findViewById(R.id.noLayout);
        company_search = (SearchView) findViewById(R.id.company_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The handlers are created before getCustomer because its offline branch reads
        // dbCustomerHandler straight away.
        db = new DBHandler(getApplicationContext());
        dbCustomerHandler = new DBCustomerHandler(getApplicationContext());
        dbCartHandler = new DBCartHandler(getApplicationContext());
        dbCartCustomerHandler = new DBCartCustomerHandler(getApplicationContext());
        // onResume also calls getCustomer right after onCreate returns, so on first start the
        // customers are requested twice.
        getCustomer();
        getProducts();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddCustomerActivity.class);
                startActivity(intent);
            }
        });

        // Both submitting and every text change re-filter the list. Returning false leaves the
        // SearchView's own default handling in place.
        company_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchByCompany(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchByCompany(newText);
                return false;
            }
        });

        imageMenu = (ImageView) findViewById(R.id.imageMenu);
        imageRefresh = (ImageView) findViewById(R.id.imageRefresh);
        // Refresh does not reload the list itself. The list reloads only when a pending add or
        // edit upload answers with status "1".
        imageRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateOfflineData();
            }
        });
        imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(MainActivity.this, v, Gravity.RIGHT);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.menu_home);
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // item1 to item4 open online orders, the profile, the password change and
                        // logout. Any other id returns false, so the click is not treated as
                        // handled.
                        switch (item.getItemId()) {
                            case R.id.item1:
                                Intent ordersIntent = new Intent(MainActivity.this, OrderListActivity.class);
                                ordersIntent.putExtra("order_type", "online");
                                startActivity(ordersIntent);
                                return true;
                            case R.id.item2:
                                Intent profileIntent = new Intent(MainActivity.this, ProfileActivity.class);
                                startActivity(profileIntent);
                                return true;
                            case R.id.item3:
                                Intent changePassIntent= new Intent(MainActivity.this, UserChangePassActivity.class);
                                startActivity(changePassIntent);
                                return true;
                            case R.id.item4:
                                // Logging out removes the saved login response, credentials and
                                // division. Until the next login, getProducts has no login
                                // response to decode and getCustomer has no division.
                                Toast.makeText(getApplicationContext(),"Logged Out Successfully",Toast.LENGTH_LONG).show();
                                PreferencesUtil.removePrefs(getApplicationContext(),"response");
                                PreferencesUtil.removePrefs(getApplicationContext(),"username");
                                PreferencesUtil.removePrefs(getApplicationContext(),"password");
                                PreferencesUtil.removePrefs(getApplicationContext(),"division");
                                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK empties the task before
                                // LoginActivity starts, so Back cannot return to this screen or to
                                // others opened from it.
                                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(loginIntent);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the visible list from lstCustomers, keeping each customer whose company name
     * contains the key, ignoring case. For example, "SHA" becomes "sha" and keeps "Rishabh
     * Agencies". An empty key matches every name, so clearing the search shows the whole list
     * again. Each company name must be non-null, since toLowerCase is called on it.
     */
    void searchByCompany(String key) {
        key = key.toLowerCase();
        List<CustomerModel.Customer> temp = new ArrayList<>();
        for (CustomerModel.Customer customer : lstCustomers) {
            //if company name contains the key then add it into new list
            if (customer.getCompanyName().toLowerCase().contains(key)) {
                temp.add(customer);
            }
        }
        // The toast only informs the user. The empty adapter is still set below, so the list goes
        // blank.
        if (temp.size() == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "No Customer Found", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        //swap adapter with new list
        adapter = new CustomerRVAdapter(MainActivity.this, temp);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs only when online. It reads the division and the stored login response, decodes the
     * response to get the employee id, and requests that division's products; the answer lands in
     * productsCallBack. Offline nothing happens, and any product list saved earlier stays as it
     * is. The "response" preference must hold a login response, because getEmpID is called on the
     * decoded object.
     */
    public void getProducts() {
        if (MahaveerApplication.getInstance().isOnline()) {
            division_id = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");
            String response = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
            LoginResponse responseData = new Gson().fromJson(response, LoginResponse.class);
            new ProductRequest().getProducts(division_id, responseData.getEmpID(), productsCallBack);
        }
    }

    /**
     * Online, the work is handed to customerCallback, and nothing changes on screen until the
     * answer arrives. Offline, a non-empty cache is shown and becomes lstCustomers, so search
     * works on it. A null cache shows the empty layout, while an empty non-null cache leaves both
     * layouts as they were.
     */
    public void getCustomer() {
        if (MahaveerApplication.getInstance().isOnline()) {
            division_id = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");
            new CustomerRequest().getCustomer(division_id, customerCallback);
        } else {
            if (dbCustomerHandler.getAllCustomers() != null) {
                if (dbCustomerHandler.getAllCustomers().size() > 0) {
                    mainLayout.setVisibility(View.VISIBLE);
                    noLayout.setVisibility(View.GONE);
                    lstCustomers = dbCustomerHandler.getAllCustomers();
                    CustomerRVAdapter adapter = new CustomerRVAdapter(MainActivity.this, lstCustomers);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                mainLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after AddCustomerActivity closes, so
        // the list is reloaded from the server or the cache each time.
        getCustomer();
    }

    /**
     * Stores the raw products JSON under "PRODUCTS" without checking its status, replacing
     * whatever was saved before.
     */
    private BaseCallBack<JSONObject> productsCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("Products Res : " + response.toString());
            PreferencesUtil.saveToPrefs(getApplicationContext(), "PRODUCTS", response.toString());
        }
    };

    /**
     * Decodes the answer into CustomerModel. Status "1" with at least one customer updates the
     * screen, replaces lstCustomers and starts StoreCustomer to recache. Status "1" with no
     * details list, or any other status, shows the empty layout. Status "1" with an empty list
     * changes nothing.
     */
    private final BaseCallBack<JSONObject> customerCallback = new BaseCallBack<JSONObject>() {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            Log.d("res : ", jsonObject.toString());
            Gson gson = new Gson();
            CustomerModel customerModel = gson.fromJson(jsonObject.toString(), CustomerModel.class);
            if (customerModel.getStatus().equals("1")) {
                if (customerModel.getCustomerDetails() != null) {
                    if (customerModel.getCustomerDetails().size() > 0) {
                        mainLayout.setVisibility(View.VISIBLE);
                        noLayout.setVisibility(View.GONE);
                        lstCustomers = customerModel.getCustomerDetails();
                        adapter = new CustomerRVAdapter(MainActivity.this, customerModel.getCustomerDetails());
                        recyclerView.setAdapter(adapter);
                        // Caching starts after the list is shown, so the display does not wait on
                        // the database writes.
                        new StoreCustomer().execute(customerModel.getCustomerDetails());
                    }
                } else {
                    mainLayout.setVisibility(View.GONE);
                    noLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mainLayout.setVisibility(View.GONE);
                noLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Replaces the whole local customer cache with the list passed as its first argument, working
     * off the main thread. It returns null and has no post-execute step.
     */
    private class StoreCustomer extends AsyncTask<List<CustomerModel.Customer>, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(List<CustomerModel.Customer>... lists) {
            // The table is cleared first, so customers no longer returned by the server do not
            // remain in the offline copy.
            dbCustomerHandler.deleteAllCustomer();
            for (int i = 0; i < lists[0].size(); i++) {
                // Each customer is copied field by field into a new object before it is added to
                // the table.
                CustomerModel.Customer model = new CustomerModel.Customer();
                model.setEmail_id(lists[0].get(i).getEmail_id());
                model.setPincode(lists[0].get(i).getPincode());
                model.setContact_name(lists[0].get(i).getContact_name());
                model.setAgentID(lists[0].get(i).getAgentID());
                model.setAddress(lists[0].get(i).getAddress());
                model.setGst_name(lists[0].get(i).getGst_name());
                model.setCity(lists[0].get(i).getCity());
                model.setAddress1(lists[0].get(i).getAddress1());
                model.setAreaID(lists[0].get(i).getAreaID());
                model.setMobile(lists[0].get(i).getMobile());
                model.setDivision_id(lists[0].get(i).getDivision_id());
                model.setAgentName(lists[0].get(i).getAgentName());
                model.setDl_no(lists[0].get(i).getDl_no());
                model.setCustomerType(lists[0].get(i).getCustomerType());
                model.setAreaName(lists[0].get(i).getAreaName());
                model.setCompanyName(lists[0].get(i).getCompanyName());
                model.setCustId(lists[0].get(i).getCustId());
                model.setAlert(lists[0].get(i).getAlert());
                model.setDivision_name(lists[0].get(i).getDivision_name());
                model.setCustomerTypeID(lists[0].get(i).getCustomerTypeID());
                model.setState(lists[0].get(i).getState());
                model.setCustomer_code(lists[0].get(i).getCustomer_code());
                model.setFssai(lists[0].get(i).getFssai());
                model.setDivision_code(lists[0].get(i).getDivision_code());
                dbCustomerHandler.addCustomer(model);
            }
            return null;
        }
    }

    /**
     * On status "1", the pending "add" rows are deleted from DBHandler and the list is reloaded.
     * On any other status, the rows stay for the next refresh.
     */
    private final BaseCallBack<JSONObject> addCustomerCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            Gson gson = new Gson();
            AddCustomerResponse response = gson.fromJson(jsonObject.toString(), AddCustomerResponse.class);
            if (response.getStatus().equals("1")) {
                db.deleteCustomerType("add");
                getCustomer();
            }
        }
    };
    /**
     * Works like addCustomerCallBack, but for "edit" rows. Because it handles a separate request,
     * one kind of change can succeed while the other stays pending.
     */
    private final BaseCallBack<JSONObject> editCustomerCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            Gson gson = new Gson();
            AddCustomerResponse response = gson.fromJson(jsonObject.toString(), AddCustomerResponse.class);
            if (response.getStatus().equals("1")) {
                db.deleteCustomerType("edit");
                getCustomer();
            }
        }
    };

    /**
     * Sends the add batch and then the edit batch as two independent requests; the second does not
     * wait for the first to answer.
     */
    public void updateOfflineData() {
        addCustomer();
        editCustomer();
    }

    /**
     * Builds {"Customers": [...]} from the pending rows and posts it. Every row is turned into
     * JSON, but only rows of type "add" go into the array, so with three pending rows of which one
     * is "add", the array holds one entry. The request is sent whenever the table has any rows, so
     * the array is empty if all of them are "edit". Each row's type must be non-null for equals.
     */
    public void addCustomer() {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<Customers> lstCustomer = db.getAllCustomers();
        if (lstCustomer != null) {
            try {
                if (lstCustomer.size() > 0) {
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    for (int i = 0; i < lstCustomer.size(); i++) {
                        JSONObject customerJson = new JSONObject();
                        customerJson.put("cust_code", lstCustomer.get(i).getCust_code());
                        customerJson.put("cust_type", lstCustomer.get(i).getCust_type());
                        customerJson.put("company_name", lstCustomer.get(i).getCompany_name());
                        customerJson.put("customer_name", lstCustomer.get(i).getCustomer_name());
                        customerJson.put("mobile", lstCustomer.get(i).getMobile());
                        customerJson.put("email", lstCustomer.get(i).getEmail());
                        customerJson.put("address", lstCustomer.get(i).getAddress());
                        customerJson.put("address1", lstCustomer.get(i).getAddress1());
                        customerJson.put("state", lstCustomer.get(i).getState());
                        customerJson.put("city", lstCustomer.get(i).getCity());
                        customerJson.put("pincode", lstCustomer.get(i).getPincode());
                        customerJson.put("area_name", lstCustomer.get(i).getArea_name());
                        customerJson.put("division", lstCustomer.get(i).getDivision());
                        customerJson.put("gst_name", lstCustomer.get(i).getGst_name());
                        customerJson.put("dl_no", lstCustomer.get(i).getDl_no());
                        customerJson.put("fssai", lstCustomer.get(i).getFssai());
                        customerJson.put("agent_code", lstCustomer.get(i).getAgent_code());
                        customerJson.put("alert", lstCustomer.get(i).getAlert());
                        if (lstCustomer.get(i).getType().equals("add")) {
                            jsonArray.put(customerJson);
                        }
                    }
                    jsonObject.put("Customers", jsonArray);
                    Log.d("param", jsonObject.toString());
                    new AddCustomerRequest().addCustomer(jsonObject, addCustomerCallBack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same batch format as addCustomer but keeps only "edit" rows. It also sends each
     * row's cust_id, which the add payload leaves out.
     */
    public void editCustomer() {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<Customers> lstCustomer = db.getAllCustomers();
        if (lstCustomer != null) {
            try {
                if (lstCustomer.size() > 0) {
                    jsonObject = new JSONObject();
                    jsonArray = new JSONArray();
                    for (int i = 0; i < lstCustomer.size(); i++) {
                        JSONObject customerJson = new JSONObject();
                        customerJson.put("cust_id", lstCustomer.get(i).getCust_id());
                        customerJson.put("cust_code", lstCustomer.get(i).getCust_code());
                        customerJson.put("cust_type", lstCustomer.get(i).getCust_type());
                        customerJson.put("company_name", lstCustomer.get(i).getCompany_name());
                        customerJson.put("customer_name", lstCustomer.get(i).getCustomer_name());
                        customerJson.put("mobile", lstCustomer.get(i).getMobile());
                        customerJson.put("email", lstCustomer.get(i).getEmail());
                        customerJson.put("address", lstCustomer.get(i).getAddress());
                        customerJson.put("address1", lstCustomer.get(i).getAddress1());
                        customerJson.put("state", lstCustomer.get(i).getState());
                        customerJson.put("city", lstCustomer.get(i).getCity());
                        customerJson.put("pincode", lstCustomer.get(i).getPincode());
                        customerJson.put("area_name", lstCustomer.get(i).getArea_name());
                        customerJson.put("division", lstCustomer.get(i).getDivision());
                        customerJson.put("gst_name", lstCustomer.get(i).getGst_name());
                        customerJson.put("dl_no", lstCustomer.get(i).getDl_no());
                        customerJson.put("fssai", lstCustomer.get(i).getFssai());
                        customerJson.put("agent_code", lstCustomer.get(i).getAgent_code());
                        customerJson.put("alert", lstCustomer.get(i).getAlert());
                        if (lstCustomer.get(i).getType().equals("edit")) {
                            jsonArray.put(customerJson);
                        }
                    }
                    jsonObject.put("Customers", jsonArray);
                    Log.d("param", jsonObject.toString());
                    new EditCustomerRequest().editCustomer(jsonObject, editCustomerCallBack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
