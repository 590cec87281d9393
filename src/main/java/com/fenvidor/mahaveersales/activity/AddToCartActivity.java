/*
 * Runs the order-entry screen where a user picks a division, a customer, companies and products,
 * and builds a cart that is then handed to PlaceOrderActivity. onCreate reads location, the
 * division, customer, order type and any earlier cart from the intent, and then calls
 * loadProducts. loadProducts gets the division tree from the server, caching its JSON under
 * "PRODUCTS", or reads that cache when offline; showProducts then fills the division dropdown.
 * Choosing a division sets lstCompanies and lstCustomers; companies checked in the company dialog
 * become productList; products given a quantity in the product dialog go through addProduct into
 * addProductModels, which recyclerView shows. catSelPos ties these steps together, because the
 * customer dialog, clearCompanySelection and the hand-off to PlaceOrderActivity all index the
 * division list by it.
 */
package com.fenvidor.mahaveersales.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.AddProductRVAdapter;
import com.fenvidor.mahaveersales.adapter.CompanyRvAdapter;
import com.fenvidor.mahaveersales.adapter.ProductImpl;
import com.fenvidor.mahaveersales.adapter.ProductsRVAdapter;
import com.fenvidor.mahaveersales.model.AddProductModel;
import com.fenvidor.mahaveersales.model.Brands;
import com.fenvidor.mahaveersales.model.Category;
import com.fenvidor.mahaveersales.model.CategoryResponse;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.OrderCustomer;
import com.fenvidor.mahaveersales.model.Product;
import com.fenvidor.mahaveersales.model.SpinnerModel;
import com.fenvidor.mahaveersales.model.SubCategory;
import com.fenvidor.mahaveersales.request.ProductRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBBrandHandler;
import com.fenvidor.mahaveersales.util.DBCategoryHandler;
import com.fenvidor.mahaveersales.util.DBProductHandler;
import com.fenvidor.mahaveersales.util.DBSubCategoryHandler;
import com.fenvidor.mahaveersales.util.GPSTracker;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddToCartActivity extends AppCompatActivity implements ProductImpl {

    /**
     * Both views live inside the product and company dialogs and are looked up each time a dialog
     * is inflated, so they are null until the matching dialog has been shown once.
     */
    TextView noProduct, no_company;
    String strCompany = "", strCat = "", strSubCat = "";
    String strCompanyName = "", strCatName = "", strSubCatName = "";
    String strProduct = "";
    TextView companyText, productText, submit;
    RecyclerView companyRecyclerView;
    RecyclerView drecyclerView;
    ProductsRVAdapter dadapter;
    /**
     * catSpinner holds division names, not category names, whenever the list comes from
     * showProducts.
     */
    AutoCompleteTextView companySpinner, catSpinner, subcatSpinner;
    Spinner productSpinner;
    RecyclerView recyclerView;
    /**
     * customerArr holds "code - name" labels in the same order as lstCustomers, so an index found
     * in one picks the matching customer in the other.
     */
    ArrayList<String> companyArr,customerArr;
    ArrayList<String> productArr;
    ArrayList<String> subCatListArr;
    ArrayList<String> catListArr;
    ArrayList<String> brandListArr;
    AutoCompleteTextView customerSpinner;
    ArrayList<String> productsArr;
    /**
     * Division names in the order of productResponse.getCategory(), so indexOf on a name gives the
     * index into that list.
     */
    ArrayList<String> divisionArr;
    ArrayAdapter catAdapter;
    RelativeLayout main_layout;
    /**
     * Stays null until the cart has at least one row; onBackPressed checks this before rebuilding
     * it.
     */
    AddProductRVAdapter adapter = null;
    SearchView company_search;
    LinearLayout productLayout;
    LinearLayout submitLayout;
    CheckBox chkAll;
    //spinner data
    CategoryResponse productResponse = new CategoryResponse();
    /**
     * Index of the chosen division in productResponse.getCategory(). It is set by the division
     * pick or by the "divisionPosition" extra, sent on to PlaceOrderActivity as a string, and
     * reset to 0 when the order is cancelled.
     */
    int catSelPos = 0;
    int subCatSelPos = 0;
    /**
     * Either the same list object as productList (no search text) or a filtered subset of it, so
     * flags and quantities set through either list land on the same Product objects.
     */
    List<Product> filtProductList = new ArrayList<>();
    /**
     * Products of every company that was checked when the company dialog was submitted;
     * getProductFromCompany rebuilds it on each submit.
     */
    List<Product> productList;
    /**
     * Either lstCompanies itself or the companies that match the search text; the select-all box
     * and the submit button act on this list only.
     */
    List<CategoryResponse.CategoryCompany> filtCompanyList = new ArrayList<>();
    CompanyRvAdapter companyRvAdapter;
    String strTax, strMrp, strProductName;
    double latitude;
    double longitude;
    GPSTracker gps;
    /**
     * Request code sent with the permission request in storagePermission23.
     */
    static final int ACCESS_PERMISSION = 3;
    /**
     * These stay "0.0" unless a GPS fix is read in onCreate.
     */
    String lat = "0.0";
    String lang = "0.0";
    String qty,remarks="";
    RadioGroup radioGroup;
    RadioButton radioButton1, radioButton2;
    String custId, custName, orderType;
    String datetime, divisionId="", divisionName="";
    /**
     * After a division pick this is the company list inside productResponse itself, not a copy, so
     * checked flags set in the dialog change the response objects.
     */
    List<CategoryResponse.CategoryCompany> lstCompanies = new ArrayList<>();
    List<OrderCustomer> lstCustomers = new ArrayList<>();
    /**
     * The cart, with at most one row per product id (addProduct rejects repeats). addProduct
     * appends rows, remove deletes them, and submitLayout sends the whole list on.
     */
    List<AddProductModel> addProductModels;
    /**
     * Cart received in the "products" extra. When it is non-empty it becomes addProductModels, so
     * later additions append to it.
     */
    List<AddProductModel> addedProductModels;

    /**
     * Gets the division tree from the server. The raw JSON is saved under "PRODUCTS" before
     * parsing so that the offline branch of loadProducts can rebuild the same tree later.
     */
    private BaseCallBack<JSONObject> productCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            System.out.println("Products Res : " + data.toString());
            PreferencesUtil.saveToPrefs(getApplicationContext(), "PRODUCTS", data.toString());
            // Parsed into the categoryResponse field; showProducts stores the same object as
            // productResponse, and that is the field the rest of the screen reads.
            categoryResponse = new Gson().fromJson(data.toString(), CategoryResponse.class);
            showProducts(categoryResponse);
        }
    };

    /**
     * Local tables for categories, subcategories, brands and products. Only getProducts and
     * productsCallback use them.
     */
    DBCategoryHandler dbCategoryHandler;
    DBSubCategoryHandler dbSubCategoryHandler;
    DBBrandHandler dbBrandHandler;
    DBProductHandler dbProductHandler;
    List<Category> categoryList;
    List<SubCategory> subCategoryList;
    List<Brands> brandsList;
    CategoryResponse categoryResponse;

    /**
     * Asks for coarse location, fine location and storage write in a single request tagged with
     * ACCESS_PERMISSION.
     */
    void storagePermission23(){

        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,}
                , ACCESS_PERMISSION);
    }

    /**
     * Sets up the toolbar, takes a location fix if permitted, restores earlier choices from the
     * intent, wires every view, and loads the division tree. Listeners are attached after
     * loadProducts, but showProducts only sets text and adapters, so the order does not matter for
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        setTitle(R.string.app_name);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        //location enable
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // With fine location granted but storage read or write denied, a dialog that cannot be
            // dismissed sends the user to this app's settings page; the GPS reading below still
            // runs.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                SweetAlertDialog warningDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                warningDialog.setCanceledOnTouchOutside(false);
                warningDialog.setCancelable(false);
                warningDialog.setConfirmText("Go to Setting");
                warningDialog.setTitleText("Warning !!!")
                        .setContentText("Storage permission missing")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).show();
            }
            // getLocation is called before canGetLocation so the tracker has tried a fix first.
            // The coordinates go to preferences as strings under the exact keys "LATITUDE" and
            // "LONGTITUDE".
            gps = new GPSTracker(this);
            gps.getLocation();
            //check if GPS enabled
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                lat = String.valueOf(latitude);
                lang = String.valueOf(longitude);
                PreferencesUtil.saveToPrefs(getApplicationContext(), "LATITUDE", lat);
                PreferencesUtil.saveToPrefs(getApplicationContext(), "LONGTITUDE", lang);

            } else {
                //can't get location
                //GPS or Network is not enabled
                //ask the user to enable GPS in settings
                gps.showSettingsAlert();
            }
        } else {
            // Without fine location no fix is taken in this pass, so lat and lang stay "0.0".
            storagePermission23();
        }

        // These extras are null on a fresh start; showProducts and the customer checks treat null
        // or empty as "not yet chosen".
        divisionName = getIntent().getStringExtra("divisionName");
        divisionId = getIntent().getStringExtra("divisionId");

        custId = getIntent().getStringExtra("custId");
        custName = getIntent().getStringExtra("custName");
        orderType = getIntent().getStringExtra("orderType");

        addProductModels = new ArrayList<>();
        addedProductModels = new ArrayList<>();
        // Replaces the list made on the line above and may be null when the extra is missing,
        // which is why the check below tests for null.
        addedProductModels = (List<AddProductModel>) getIntent().getSerializableExtra("products");

        companySpinner = (AutoCompleteTextView) findViewById(R.id.companySpinner);
        catSpinner = (AutoCompleteTextView) findViewById(R.id.catSpinner);
        customerSpinner = (AutoCompleteTextView) findViewById(R.id.customerSpinner);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);

        // "online" checks the first button and any other non-empty value checks the second; with
        // null or empty neither is checked, and submitLayout then asks the user to choose.
        if (orderType != null && !orderType.isEmpty()) {
            if (orderType.equals("online")) {
                radioButton1.setChecked(true);
            } else {
                radioButton2.setChecked(true);
            }
        }

        companyText = (TextView) findViewById(R.id.companyText);
        productText = (TextView) findViewById(R.id.productText);
        submit = (TextView) findViewById(R.id.submit);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        companyText.setMovementMethod(new ScrollingMovementMethod());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        brandListArr = new ArrayList<>();
        catListArr = new ArrayList<>();
        subCatListArr = new ArrayList<>();
        divisionArr = new ArrayList<>();
        companyArr = new ArrayList<>();
        productsArr = new ArrayList<>();
        customerArr = new ArrayList<>();

        categoryList = new ArrayList<>();
        subCategoryList = new ArrayList<>();
        brandsList = new ArrayList<>();
        productList = new ArrayList<>();

        dbCategoryHandler = new DBCategoryHandler(getApplicationContext());
        dbSubCategoryHandler = new DBSubCategoryHandler(getApplicationContext());
        dbBrandHandler = new DBBrandHandler(getApplicationContext());
        dbProductHandler = new DBProductHandler(getApplicationContext());

        // A returning cart is reused as the live cart list, so its rows are shown straight away
        // and new products are appended to it.
        if(addedProductModels != null && addedProductModels.size() > 0) {
            addProductModels = addedProductModels;
            adapter = new AddProductRVAdapter(AddToCartActivity.this, addProductModels, AddToCartActivity.this);
            recyclerView.setAdapter(adapter);
        }
            loadProducts();

        // Opens the full suggestion list on touch, without typing. Returning false lets normal
        // touch handling (focus, cursor) go on.
        catSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                catSpinner.showDropDown();
                return false;
            }
        });

        customerSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customerSpinner.showDropDown();
                return false;
            }
        });

        // pos counts within the filtered suggestions, so the label is looked up again in
        // customerArr to get the index into lstCustomers. For example, typing "C1" may show one
        // label at pos 0 whose real index is 5.
        customerSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Locks the choice; only the dialog's Cancel button unlocks the field.
                customerSpinner.setEnabled(false);
                String value = (String) adapterView.getItemAtPosition(pos);

                int position = customerArr.indexOf(value);
                custId = lstCustomers.get(position).getCustomer_code();
                custName = lstCustomers.get(position).getCustomer_name();

                // Indexes the customers of division catSelPos with the same position, which is the
                // same object as lstCustomers.get(position) when lstCustomers came from the
                // division pick.
                OrderCustomer customer = productResponse.getCategory().get(catSelPos).getCustomer().get(position);

                String outstandingAmount = customer.getTotal_out_amount();
                String address = lstCustomers.get(position).getAddress();

                SweetAlertDialog customerDialog = new SweetAlertDialog(AddToCartActivity.this, SweetAlertDialog.NORMAL_TYPE);
                customerDialog.setCanceledOnTouchOutside(false);
                customerDialog.setCancelable(false);
                customerDialog.setCancelText("Cancel");
                customerDialog.setConfirmText("Ok");
                // Shows the address and outstanding amount. Invoice opens CustomerInvoiceActivity
                // with the customer as JSON, OK closes the dialog only under the credit-days rule
                // below, and Cancel undoes the pick.
                customerDialog.setTitleText(custName)
                        .setContentText(address + "\n \nOutstanding Balance : " + outstandingAmount)
                        .setNeutralText("Invoice")
                        .setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(AddToCartActivity.this, CustomerInvoiceActivity.class);
                                intent.putExtra("name", custName);
                                intent.putExtra("amount", outstandingAmount);
                                intent.putExtra("customer", new Gson().toJson(customer));
                                startActivity(intent);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // Only a credit-days value of exactly 1 closes the dialog. Any other value
                        // opens an error dialog on top and leaves this one open, so the user can
                        // only Cancel.
                        if (customer.getCredit_days() == 1) {
                            sweetAlertDialog.dismiss();
                        }else{
                            new SweetAlertDialog(AddToCartActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("Credit days is more than the invoice date")
                                    .show();
                        }
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetalert) {

                        sweetalert.dismiss();
                        // An empty custId makes submitLayout refuse with "Choose customer."
                        custId = "";
                        custName = "";
                        customerSpinner.setText("");
                        customerSpinner.setEnabled(true);
                    }
                });

                customerDialog.show();
                customerDialog.getButton(DialogInterface.BUTTON_NEUTRAL).
                        setTextColor(getResources().getColor(R.color.colorPrimaryDark));

            }
        });

        catSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                // pos counts in the typed-in, filtered suggestions: find the division in the full list.
                pos = divisionArr.indexOf(adapterView.getItemAtPosition(pos));
                // Locks the division so catSelPos keeps matching the lists taken from it below.
                catSpinner.setEnabled(false);
                catSelPos = pos;

                companyArr = new ArrayList<>();
                divisionId = productResponse.getCategory().get(pos).getDivision_id();
                divisionName = productResponse.getCategory().get(pos).getDivision_name();

                lstCompanies.clear();
                filtCompanyList.clear();

                // Both lists are references into productResponse for the chosen division, not
                // copies.
                lstCompanies = productResponse.getCategory().get(pos).getCompany();
                lstCustomers = productResponse.getCategory().get(pos).getCustomer();

                System.out.println("companies size"+ lstCompanies.size());

                // Builds labels such as "C101 - North Depot" from a code "C101" and a name "North
                // Depot", in the same order as lstCustomers.
                for (OrderCustomer customer : lstCustomers) {
                    customerArr.add(customer.getCustomer_code()+" - "+customer.getCustomer_name());
                }

                // A threshold of 1 filters after one typed character; the touch listener shows the
                // whole list anyway.
                ArrayAdapter<String> customerAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                        android.R.layout.simple_list_item_1, customerArr);
                customerSpinner.setAdapter(customerAdapter);
                customerSpinner.setThreshold(1);
            }
        });

        // The company dialog needs the company list of a chosen division; without one only a
        // snackbar appears.
        companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (lstCompanies != null && lstCompanies.size() > 0) {
                    showCompanyDialog();
                } else {
                    Snackbar.make(main_layout, "Companies Not Found", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // productList is filled only by submitting the company dialog, so products can be picked
        // only after companies.
        productText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (productList != null && productList.size() > 0) {
                    showProductDialog();
                } else {
                    Snackbar.make(main_layout, "Products Not Found", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // The checks run in order and only the first unmet one is reported.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // -1 is what RadioGroup returns when no button is checked.
                if (radioGroup.getCheckedRadioButtonId() == -1)
                {
                    Snackbar.make(main_layout, "Choose order type.", Snackbar.LENGTH_SHORT).show();
                } else if (strCat.equals("") || strCat.isEmpty()) {
                    Snackbar.make(main_layout, "Select Division", Snackbar.LENGTH_SHORT).show();
                } else if (strSubCat.equals("") || strSubCat.isEmpty()) {
                    Snackbar.make(main_layout, "Select Valid Sub Category", Snackbar.LENGTH_SHORT).show();
                } else if (strCompany.equals("") || strCompany.isEmpty()) {
                    Snackbar.make(main_layout, "Select Valid Brand", Snackbar.LENGTH_SHORT).show();
                } else if (addProductModels == null || addProductModels.size() == 0) {
                    Snackbar.make(main_layout, "Select Products", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Checks order type and customer, maps the radio choice to "online" or "offline", and
        // sends the division, customer, order type and cart to PlaceOrderActivity. The division
        // index goes as a string because showProducts reads it back with Integer.parseInt.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (radioGroup.getCheckedRadioButtonId() == -1){
                    Snackbar.make(main_layout, "Choose order type.", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (custId == null || custId.isEmpty()){
                    Snackbar.make(main_layout, "Choose customer.", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Same mapping that onCreate uses to restore the radio buttons from orderType.
                if (radioButton1.isChecked()) {
                    orderType = "online";
                } else {
                    orderType = "offline";
                }

                if (addProductModels != null) {
                    if (addProductModels.size() > 0) {
                        Intent intent = new Intent(AddToCartActivity.this, PlaceOrderActivity.class);
                        intent.putExtra("divisionPosition", String.valueOf(catSelPos));
                        intent.putExtra("divisionId", divisionId);
                        intent.putExtra("divisionName", divisionName);
                        intent.putExtra("custId", custId);
                        intent.putExtra("custName", custName);
                        intent.putExtra("orderType", orderType);
                        // The cart goes as a Serializable extra; the receiving screen gets it back
                        // the same way this one reads "products" in onCreate.
                        intent.putExtra("products", (Serializable) addProductModels);
                        startActivity(intent);
                        // Finishing removes this instance, so Back from PlaceOrderActivity does
                        // not return to this copy of the screen.
                        finish();
                    } else {
                        Snackbar.make(main_layout, "Add Products...!!!", Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private class customerSpinnerClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            customerSpinner.setEnabled(false);
        }
    }

    private class catSpinnerClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            catSpinner.setEnabled(false);
        }
    }

    /**
     * Matches case-insensitively on product name or model code, e.g. query "ab" matches a product
     * named "Cable" and one with model code "AB-12". It builds a new adapter on every keystroke
     * and uses drecyclerView and noProduct, so it works only after showProductDialog has inflated
     * them.
     */
    void searchByProduct(String query) {

        filtProductList = productList;
        List<Product> temp = new ArrayList<>();

        for (Product product : filtProductList) {

                if (product.getProduct_name().toLowerCase().contains(query.toLowerCase())
                        || product.getModel_code().toLowerCase().contains(query.toLowerCase())) {
                    temp.add(product);
                }
        }

        // An empty query already matches everything; this branch keeps productList itself instead
        // of the copy, so both lists share the same object again.
        if (query.isEmpty()) {
            filtProductList = productList;
        } else {
            filtProductList = temp;
        }

        if (filtProductList.size() > 0) {
            noProduct.setVisibility(View.GONE);
            drecyclerView.setVisibility(View.VISIBLE);
            dadapter = new ProductsRVAdapter(this, filtProductList);
            drecyclerView.setAdapter(dadapter);
            dadapter.notifyDataSetChanged();
        } else {
            drecyclerView.setVisibility(View.GONE);
            noProduct.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the window to keep the soft keyboard hidden through its input mode, not by hiding it
     * directly.
     */
    public void hideKeyboard() {
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * For each company of division catSelPos, a checked company first has all its products
     * unchecked and their quantities cleared, and then every company is unchecked. It calls
     * companyRvAdapter, which exists only after the company dialog has been shown with companies.
     */
    void clearCompanySelection() {
        Boolean mark = false;
        for (int position = 0; position < productResponse.getCategory().get(catSelPos).getCompany().size(); position++) {
            if (productResponse.getCategory().get(catSelPos).getCompany().get(position).getChecked()) {
                for (Product product : productResponse.getCategory().get(catSelPos).getCompany().get(position).getProducts()) {
                    product.setChecked(mark);
                    product.setQty("");
                }
            }
            productResponse.getCategory().get(catSelPos).getCompany().get(position).setChecked(mark);
        }
        companyRvAdapter.notifyDataSetChanged();
    }

    /**
     * Filters lstCompanies by a case-insensitive substring of the company name and rebuilds the
     * dialog's adapter; an empty query brings back the full list.
     */
    void searchByCompany(String query) {

        filtCompanyList = lstCompanies;
        List<CategoryResponse.CategoryCompany> temp = new ArrayList<>();

        for (CategoryResponse.CategoryCompany company : filtCompanyList) {
            if (company.getCompany_name().toLowerCase().contains(query.toLowerCase())) {
                temp.add(company);
            }
        }

        if (query.isEmpty()) {
            filtCompanyList = lstCompanies;
        } else {
            filtCompanyList = temp;
        }

        if (filtCompanyList.size() > 0) {
            no_company.setVisibility(View.GONE);
            companyRecyclerView.setVisibility(View.VISIBLE);
            companyRvAdapter = new CompanyRvAdapter(filtCompanyList);
            companyRecyclerView.setAdapter(companyRvAdapter);
            companyRvAdapter.notifyDataSetChanged();

        } else {

            companyRecyclerView.setVisibility(View.GONE);
            no_company.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each handled item opens a screen or dialog and returns true. Logout removes the saved login,
     * username, password and division, then starts LoginActivity with NEW_TASK and CLEAR_TASK, so
     * the old screens are dropped from the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.item0:
                Intent customersIntent = new Intent(AddToCartActivity.this, MainActivity.class);
                startActivity(customersIntent);
                return true;
            case R.id.item1:
                showReportDialog();
                return true;
            case R.id.item2:

                Intent profileIntent = new Intent(AddToCartActivity.this, ProfileActivity.class);
                startActivity(profileIntent);
                return true;
            case R.id.item3:

                Intent changePasswordIntent = new Intent(AddToCartActivity.this, UserChangePassActivity.class);
                startActivity(changePasswordIntent);
                return true;
            case R.id.item4:
                Toast.makeText(getApplicationContext(), "Logged Out Successfully", Toast.LENGTH_LONG).show();
                PreferencesUtil.removePrefs(getApplicationContext(), "response");
                PreferencesUtil.removePrefs(getApplicationContext(), "username");
                PreferencesUtil.removePrefs(getApplicationContext(), "password");
                PreferencesUtil.removePrefs(getApplicationContext(), "division");

                Intent intent = new Intent(AddToCartActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * "Order List" opens OrderListActivity for online orders and closes this screen; the other two
     * open SalesReportSearchActivity with type "sale" or "stock".
     */
    private void showReportDialog() {
        String[] reportArray = {"Order List", "Sales Report", "Current Stock"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Report")
                .setItems(reportArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                Intent orderListIntent = new Intent(AddToCartActivity.this, OrderListActivity.class);
                                orderListIntent.putExtra("order_type", "online");
                                startActivity(orderListIntent);
                                AddToCartActivity.this.finish();
                                break;
                            case 1:
                                Intent salesReportIntent = new Intent(AddToCartActivity.this, SalesReportSearchActivity.class);
                                salesReportIntent.putExtra("type", "sale");
                                startActivity(salesReportIntent);
                                break;
                            case 2:
                                Intent stockReportIntent = new Intent(AddToCartActivity.this, SalesReportSearchActivity.class);
                                stockReportIntent.putExtra("type", "stock");
                                startActivity(stockReportIntent);
                                break;
                        }

                    }
                });
        // Create the AlertDialog
        builder.create().show();
    }

    /**
     * Online, it sends the "division" preference and the employee id from the saved login JSON to
     * the server, and the answer arrives in productCallBack. Offline, it shows the last cached
     * answer.
     */
    public void loadProducts() {

        if (MahaveerApplication.getInstance().isOnline()) {

            String json = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
            LoginResponse userResponse = new Gson().fromJson(json, LoginResponse.class);
            String deptCode = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");
            ProductRequest productRequest = new ProductRequest();
            // The progress dialog starts before the request so it is already on screen while the
            // call runs.
            productCallBack.startProgressDialog("Please Wait.,", "Loading..");
            productRequest.getProducts(deptCode, userResponse.getEmpID(), productCallBack);
        } else {

            String jsonResponse = PreferencesUtil.getFromPrefs(getApplicationContext(), "PRODUCTS", "");
            CategoryResponse productResponse = new Gson().fromJson(jsonResponse, CategoryResponse.class);
            // Before any online load there is no cache, and nothing to show.
            if (productResponse != null) {
                showProducts(productResponse);
            }
        }
    }

    /**
     * Appends each division name in response order, so divisionArr indexes match getCategory(). A
     * division passed in the intent is shown and locked with no dropdown adapter; when either
     * division extra is null, the dropdown lists every division.
     */
    public void showProducts(CategoryResponse productResponse) {
        this.productResponse = productResponse;

        for (CategoryResponse.CategoryDetails category : productResponse.getCategory()) {
            divisionArr.add(category.getDivision_name());
        }

        if (divisionId != null && divisionName != null){
            if(!divisionId.isEmpty() && ! divisionName.isEmpty()){
                catSpinner.setText(divisionName);
                catSpinner.setEnabled(false);
            }
        }else{
            catAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                    android.R.layout.simple_list_item_1, divisionArr);
            catSpinner.setAdapter(catAdapter);
            catSpinner.setThreshold(1);
        }

        // A customer passed in the intent is shown and locked, as after a manual pick.
        if (custId != null && custName != null && !custId.isEmpty() && !custName.isEmpty()){
            customerSpinner.setText(custName);
            customerSpinner.setEnabled(false);
        }

        // Restores the division index passed back as a string, e.g. "2" selects the third
        // division, and loads its companies so the company dialog works without a new pick.
        if (getIntent().getStringExtra("divisionPosition") != null){
                catSelPos = Integer.parseInt(getIntent().getStringExtra("divisionPosition"));

            lstCompanies = productResponse.getCategory().get(catSelPos).getCompany();
        }
    }

    /**
     * Online, it sends the same product request but handles the answer in productsCallback, which
     * parses it as SpinnerModel and rewrites the local tables. Offline, it rebuilds the category,
     * subcategory, brand and product tree from those tables by parent ids and lists category names
     * in catSpinner.
     */
    public void getProducts() {

        if (MahaveerApplication.getInstance().isOnline()) {

            String deptCode = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");

            String json = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
            LoginResponse userResponse = new Gson().fromJson(json, LoginResponse.class);
            ProductRequest productRequest = new ProductRequest();
            productsCallback.startProgressDialog("Please Wait.,", "Loading..");
            productRequest.getProducts(deptCode, userResponse.getEmpID(), productsCallback);
        } else {

            categoryList = dbCategoryHandler.getAllCategory();
            if (categoryList != null) {
                if (categoryList.size() > 0) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        catListArr.add(categoryList.get(i).getCategory_name());
                        // Each level is loaded by the ids of its parents, and the result is stored
                        // on the parent object so the tree stays nested.
                        List<SubCategory> subCategoryList = dbSubCategoryHandler.getAllSubCategory(categoryList.get(i).getCategory_id());
                        categoryList.get(i).setSubCategory(subCategoryList);
                        for (int j = 0; j < subCategoryList.size(); j++) {
                            List<Brands> brandsList = dbBrandHandler.getAllBrands(categoryList.get(i).getCategory_id(), subCategoryList.get(j).getSubcategory_id());
                            subCategoryList.get(j).setBrands(brandsList);
                            for (int k = 0; k < brandsList.size(); k++) {
                                List<Product> productList = dbProductHandler.getAllProducts(categoryList.get(i).getCategory_id(), subCategoryList.get(j).getSubcategory_id(), brandsList.get(k).getBrandID());
                                brandsList.get(k).setProducts(productList);
                            }
                        }
                    }

                    ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                            android.R.layout.simple_list_item_1, catListArr);
                    catSpinner.setAdapter(categoryAdapter);
                    catSpinner.setThreshold(1);
                } else {
                    ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                            android.R.layout.simple_list_item_1, catListArr);
                    catSpinner.setAdapter(categoryAdapter);
                    catSpinner.setThreshold(1);
                }
            }
            Log.d("category", new Gson().toJson(categoryList));
        }
    }

    /**
     * Parses the server answer as SpinnerModel, stores it as flat rows in the four local tables,
     * and fills catSpinner with the category names.
     */
    private final BaseCallBack<JSONObject> productsCallback = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            SpinnerModel spinnerModel = new Gson().fromJson(data.toString(), SpinnerModel.class);
            categoryList = spinnerModel.getCategory();

            // All four tables are emptied first, so they hold only this answer and the offline
            // reload in getProducts shows no stale rows.
            dbCategoryHandler.deleteAllCategory();
            dbSubCategoryHandler.deleteAllSubCategory();
            dbBrandHandler.deleteAllBrands();
            dbProductHandler.deleteAllProducts();

            if (categoryList != null && categoryList.size() > 0) {
                for (int i = 0; i < categoryList.size(); i++) {
                    Category category = new Category();
                    category.setCategory_id(categoryList.get(i).getCategory_id());
                    category.setCategory_name(categoryList.get(i).getCategory_name());
                    dbCategoryHandler.addCategory(category);

                    List<SubCategory> subCategoryList = categoryList.get(i).getSubCategory();
                    if (subCategoryList != null && subCategoryList.size() > 0) {
                        for (int j = 0; j < subCategoryList.size(); j++) {
                            SubCategory subCategory = new SubCategory();
                            subCategory.setSubcategory_id(subCategoryList.get(j).getSubcategory_id());
                            // Child rows carry their parents' ids (cid, sid, bid), which is what
                            // the getAll queries in getProducts filter on.
                            subCategory.setCid(categoryList.get(i).getCategory_id());
                            subCategory.setSubcategory_name(subCategoryList.get(j).getSubcategory_name());
                            dbSubCategoryHandler.addSubCategory(subCategory);

                            List<Brands> brandsList = subCategoryList.get(j).getBrands();
                            if (brandsList != null && brandsList.size() > 0) {
                                for (int k = 0; k < brandsList.size(); k++) {
                                    Brands brands = new Brands();
                                    brands.setBrandID(brandsList.get(k).getBrandID());
                                    brands.setCid(categoryList.get(i).getCategory_id());
                                    brands.setSid(subCategoryList.get(j).getSubcategory_id());
                                    brands.setBrandName(brandsList.get(k).getBrandName());
                                    dbBrandHandler.addBrands(brands);

                                    List<Product> productList = brandsList.get(k).getProducts();
                                    if (productList != null && productList.size() > 0) {
                                        for (int l = 0; l < productList.size(); l++) {
                                            // Only these fields are copied into the stored row;
                                            // anything else on the parsed product is not saved.
                                            Product product = new Product();
                                            product.setProductid(productList.get(l).getProductid());
                                            product.setCid(categoryList.get(i).getCategory_id());
                                            product.setSid(subCategoryList.get(j).getSubcategory_id());
                                            product.setBid(brandsList.get(k).getBrandID());
                                            product.setPrice(productList.get(l).getPrice());
                                            product.setModel_code(productList.get(l).getModel_code());
                                            product.setTax(productList.get(l).getTax());
                                            product.setProduct_name(productList.get(l).getProduct_name());
                                            dbProductHandler.addProducts(product);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A new list, so category names from an earlier load do not pile up in the dropdown.
            catListArr = new ArrayList<>();
            if (categoryList != null) {
                if (categoryList.size() > 0) {
                    for (int i = 0; i < categoryList.size(); i++) {
                        catListArr.add(categoryList.get(i).getCategory_name());
                    }

                    ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                            android.R.layout.simple_list_item_1, catListArr);
                    catSpinner.setAdapter(categoryAdapter);
                    catSpinner.setThreshold(1);
                } else {
                    ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                            android.R.layout.simple_list_item_1, catListArr);
                    catSpinner.setAdapter(categoryAdapter);
                    catSpinner.setThreshold(1);
                }
            }
        }
    };

    /**
     * Clears the selection strings, the company field and the company text, then adds one cart row
     * unless a row with the same product id already exists, in which case it only shows a toast.
     */
    public void addProduct(String aQty, String productId, String productName, String mrp, String tax) {

        strCat = "";
        strSubCat = "";

        strCompany = "";
        strCatName = "";
        strSubCatName = "";

        strCompanyName = "";

        companySpinner.setText("");
        companyText.setText("");

        // The empty-cart case at the else branch builds the row in the same way, just without the
        // duplicate search.
        if (addProductModels.size() != 0) {
            Boolean found = false;
            int position = 0;
            for (int i = 0; i < addProductModels.size(); i++) {
                // Repeats are found by comparing productId with each row's getProId.
                if (productId.equals(addProductModels.get(i).getProId())) {
                    found = true;
                    position = i;
                    break;
                }
            }
            if (found) {
                Toast.makeText(getApplicationContext(), addProductModels.get(position).getProName() + " Already Added !!!"
                        , Toast.LENGTH_SHORT).show();
            } else {
                AddProductModel products = new AddProductModel();
                // aQty must be a whole-number string, because parseInt throws on "" or "2.5"; mrp
                // may have paise. Example: quantity "3", mrp "250" and tax "18" give 750 and gst 135.
                double num = Integer.parseInt(aQty) * Double.parseDouble(mrp);
                double gst = (Double.parseDouble(tax) / 100.0) * num;
                products.setOid("");
                products.setCustid(custId);
                products.setProId(productId);
                products.setProName(productName);
                products.setQuantity(aQty);
                products.setMrp(mrp);
                // The (int) cast drops the fraction. Example: quantity "3", mrp "99.5" and tax "5"
                // give 298.5 plus 14.925, so 313.425 is stored as "313".
                products.setSubTotal(String.valueOf((int) (num + gst)));
                products.setTax(tax);
                addProductModels.add(products);
            }
        } else {
            AddProductModel products = new AddProductModel();
            double num = Integer.parseInt(aQty) * Double.parseDouble(mrp);
            double gst = (Double.parseDouble(tax) / 100.0) * num;
            products.setOid("");
            products.setCustid(custId);
            products.setProId(productId);
            products.setProName(productName);
            products.setQuantity(aQty);
            products.setMrp(mrp);
            products.setSubTotal(String.valueOf((int) (num + gst)));
            products.setTax(tax);
            addProductModels.add(products);
        }
    }

    /**
     * Shows the companies of the chosen division with a select-all box, a search field, and Submit
     * and Close buttons. Submit turns the checked companies into productList; Close just cancels.
     */
    public void showCompanyDialog() {

        filtCompanyList = lstCompanies;
        AlertDialog.Builder builder = new AlertDialog.Builder(AddToCartActivity.this);
        final View dialog = getLayoutInflater().inflate(R.layout.dialog_company, null);
        builder.setView(dialog);
        companyRecyclerView = (RecyclerView) dialog.findViewById(R.id.companyRecyclerView);
        final ImageView close = dialog.findViewById(R.id.close);
        final Button submit = dialog.findViewById(R.id.submit);
        no_company = dialog.findViewById(R.id.no_company);
        company_search = dialog.findViewById(R.id.company_search);
        productLayout = dialog.findViewById(R.id.productLayout);

        chkAll = dialog.findViewById(R.id.chkAll);
        // Acts on filtCompanyList, so with search text present only the matching companies are
        // checked or unchecked.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for (CategoryResponse.CategoryCompany company : filtCompanyList) {
                    company.setChecked(isChecked);
                    companyRvAdapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(AddToCartActivity.this);
        companyRecyclerView.setLayoutManager(layoutManager);

        if (filtCompanyList.size() > 0) {
            productLayout.setVisibility(View.VISIBLE);
            no_company.setVisibility(View.GONE);
            companyRecyclerView.setVisibility(View.VISIBLE);
            companyRvAdapter = new CompanyRvAdapter(filtCompanyList);
            companyRecyclerView.setAdapter(companyRvAdapter);

        } else {
            productLayout.setVisibility(View.GONE);
            no_company.setVisibility(View.VISIBLE);
            companyRecyclerView.setVisibility(View.GONE);
        }

        company_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchByCompany(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchByCompany(s);
                return false;
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Clearing these window flags lets the SearchView inside the dialog take focus and bring
        // up the soft keyboard.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("company  submit");
                getProductFromCompany();
                alertDialog.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Only companies in filtCompanyList count, so a checked company hidden by the current search
     * is left out. Names are joined with a trailing separator, e.g. "A, B, ". The products added
     * are the same objects held by the companies.
     */
    void getProductFromCompany() {

        productList = new ArrayList<>();
        String names = "";

        for (CategoryResponse.CategoryCompany company : filtCompanyList) {
            if (company.getChecked()) {
                names = names + company.getCompany_name() + ", ";
                productList.addAll(company.getProducts());
            }
        }

        companyText.setText(names);
    }

    /**
     * Lists productList with a search field; Submit turns products with quantities into cart rows
     * through addProduct and then clears all company and product selections.
     */
    public void showProductDialog() {

        filtProductList = productList;
        AlertDialog.Builder dbuilder = new AlertDialog.Builder(AddToCartActivity.this);
        final View ddialog = getLayoutInflater().inflate(R.layout.dialog_product, null);
        dbuilder.setView(ddialog);
        drecyclerView = (RecyclerView) ddialog.findViewById(R.id.recyclerView);
        final ImageView dclose = ddialog.findViewById(R.id.close);
        final Button dsubmit = ddialog.findViewById(R.id.submit);
        noProduct = ddialog.findViewById(R.id.no_product);
        company_search = ddialog.findViewById(R.id.company_search);

        LinearLayoutManager layoutManager = new LinearLayoutManager(AddToCartActivity.this);
        drecyclerView.setLayoutManager(layoutManager);

        if (filtProductList.size() > 0) {
            noProduct.setVisibility(View.GONE);
            drecyclerView.setVisibility(View.VISIBLE);
            dadapter = new ProductsRVAdapter(this, filtProductList);
            drecyclerView.setAdapter(dadapter);
        } else {
            noProduct.setVisibility(View.VISIBLE);
            drecyclerView.setVisibility(View.GONE);
        }

        final AlertDialog alertDialog = dbuilder.create();
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        dclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        company_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchByProduct(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchByProduct(s);
                return false;
            }
        });

        // Counts checked products among those now shown and blocks the add above 50; otherwise it
        // needs at least one shown product to be checked before anything is added.
        dsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedCount = 0, selected = 0;
                for (Product product : filtProductList) {
                    if (product.getChecked()) {
                        checkedCount = checkedCount + 1;
                    }
                }
                if (checkedCount > 50) {
                    Toast toast = Toast.makeText(AddToCartActivity.this,
                            "Can't add more than 40 products...!!!",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    for (int i = 0; i < filtProductList.size(); i++) {
                        if (filtProductList.get(i).getChecked()) {
                            selected = 1;
                            break;
                        }
                    }

                    if (selected == 1) {
                        List<Product> products = new ArrayList<>();
                        for (Product product : productList) {
                            // The quantity, not the check mark, decides what is added: any product
                            // in productList with a non-empty quantity goes in, including ones
                            // hidden by the search. The model code is passed as the product id,
                            // and the name is built as name-code.
                            if (!product.getQty().isEmpty()) {
                                products.add(product);
                                addProduct(product.getQty(), product.getModel_code(),
                                        product.getProduct_name() + "-" + product.getModel_code(), product.getPrice(), product.getTax());
                            }
                        }
                        // Resets the checks and quantities so the next dialog starts clean; this
                        // needs companyRvAdapter from an earlier company dialog.
                        clearCompanySelection();
                        // A new adapter is set instead of a notify, because adapter is still null
                        // when this is the first addition.
                        adapter = new AddProductRVAdapter(AddToCartActivity.this, addProductModels, AddToCartActivity.this);
                        recyclerView.setAdapter(adapter);
                        alertDialog.cancel();
                    } else {

                        new SweetAlertDialog(AddToCartActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Enter Valid Quantity")
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Called by the cart adapter, which gets this activity as its ProductImpl. After the user
     * confirms, it clears the quantity and check on any shown product whose id matches and deletes
     * the cart row at position. It relies on dadapter from a product dialog shown earlier whenever
     * filtProductList has a match.
     */
    @Override
    public void remove(final int position, final String productId) {
        new SweetAlertDialog(AddToCartActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Warning !!!")
                .setContentText("Are you sure want to remove product from the cart?")
                .setConfirmText("Ok")
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        for (int i = 0; i < filtProductList.size(); i++) {
                            if (filtProductList.get(i).getProductid().equals(productId)) {
                                filtProductList.get(i).setQty("");
                                filtProductList.get(i).setChecked(false);
                                dadapter.notifyDataSetChanged();
                            }
                        }
                        addProductModels.remove(position);
                        adapter.notifyDataSetChanged();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * With no division entered the screen just closes. Otherwise, after the user confirms, it
     * clears every choice, the company and product lists and the cart, rebuilds the division
     * dropdown from divisionArr and unlocks both fields, so a new order can start on this screen.
     */
    @Override
    public void onBackPressed() {
        if (catSpinner.getText().toString().isEmpty()){
            finish();
        }else{
            new SweetAlertDialog(AddToCartActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning !!!")
                    .setContentText("Are you sure want to cancel order?")
                    .setConfirmText("Ok")
                    .setCancelText("Cancel")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            divisionName = "";
                            divisionId = "";
                            custId = "";
                            custName = "";
                            orderType = "";

                            catSpinner.setText("");
                            catSpinner.setEnabled(true);
                            customerSpinner.setText("");
                            customerSpinner.setEnabled(true);
                            companyText.setText("");
                            radioGroup.clearCheck();
                            lstCompanies = new ArrayList<>();
                            lstCustomers = new ArrayList<>();
                            productList = new ArrayList<>();
                            filtCompanyList = new ArrayList<>();
                            filtProductList = new ArrayList<>();
                            addProductModels = new ArrayList<>();
                            customerArr = new ArrayList<>();

                            catSelPos = 0;
                            catAdapter = new ArrayAdapter<>(AddToCartActivity.this,
                                    android.R.layout.simple_list_item_1, divisionArr);
                            catSpinner.setAdapter(catAdapter);
                            catSpinner.setThreshold(1);

                            // With adapter still null the list never had rows, so there is nothing
                            // to replace.
                            if (adapter != null) {
                                adapter = new AddProductRVAdapter(getApplicationContext(), addProductModels, AddToCartActivity.this);
                                recyclerView.setAdapter(adapter);
                            }
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

}
