/*
 * Signs a user in with a mobile number and password, saves the session to preferences, and can
 * rebuild the local catalog from the server. A button click hides the keyboard, validates both
 * inputs into the user and pass fields, and calls login(), which sends a LoginRequest only when
 * the device is online. On status "1", loginResponseBaseCallBack stores the raw response, the
 * username, a value derived from the credentials and the zone, then replaces this screen with
 * AddToCartActivity. syncProducts depends on two of those stored preferences, the division and the
 * saved response, so a successful login has to come before it. Its callback wipes four local
 * tables and reinserts the category, subcategory, brand and product tree, giving each child the
 * IDs of its parents.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.Brands;
import com.fenvidor.mahaveersales.model.Category;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.Product;
import com.fenvidor.mahaveersales.model.SpinnerModel;
import com.fenvidor.mahaveersales.model.SubCategory;
import com.fenvidor.mahaveersales.request.LoginRequest;
import com.fenvidor.mahaveersales.request.ProductRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBBrandHandler;
import com.fenvidor.mahaveersales.util.DBCartCustomerHandler;
import com.fenvidor.mahaveersales.util.DBCategoryHandler;
import com.fenvidor.mahaveersales.util.DBProductHandler;
import com.fenvidor.mahaveersales.util.DBSubCategoryHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    TextView forgotPass;
    Button button;
    EditText edUser, edPass;
    /**
     * user and pass are filled by the click handler and later read by login() and by the login
     * callback.
     */
    String user, pass,division_id;
    /**
     * Replaced by the list parsed in productsCallback on each catalog sync.
     */
    List<Category> categoryList = new ArrayList<>();
    DBCategoryHandler dbCategoryHandler;
    DBSubCategoryHandler dbSubCategoryHandler;
    DBBrandHandler dbBrandHandler;
    DBProductHandler dbProductHandler;
    DBCartCustomerHandler dbCartCustomerHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Each database handler is given the application context rather than the activity.
        dbCategoryHandler = new DBCategoryHandler(getApplicationContext());
        dbSubCategoryHandler = new DBSubCategoryHandler(getApplicationContext());
        dbBrandHandler = new DBBrandHandler(getApplicationContext());
        dbProductHandler = new DBProductHandler(getApplicationContext());
        forgotPass = (TextView) findViewById(R.id.forgotPassText);
        button = (Button) findViewById(R.id.button);
        edUser = findViewById(R.id.mobile);
        edPass = findViewById(R.id.password);
        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPassActivity.class);
                startActivity(intent);
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only when some view has focus; the token comes from the
                // clicked button, which is in the same window.
                View view = LoginActivity.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Unlike the reset screen, these values are not trimmed.
                user = edUser.getText().toString();
                pass = edPass.getText().toString();

                // At least 10 characters are required, with no upper limit; for example a
                // 12-character entry passes, and so does "987654321 " because the trailing space
                // is counted.
                if (!user.isEmpty() && !user.equals("") && user.length()>=10) {
                    // The password only has to be non-empty, so a password made only of spaces
                    // passes this check.
                    if (!pass.isEmpty() && !pass.equals("")) {
                            login();

                    } else {
                        new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Enter Password")
                                .show();
                    }

                } else {
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Mobile Number")
                            .show();
                }
            }
        });

    }
    /**
     * Reads the division saved by the login callback and the employee ID taken from the stored
     * login response; both preferences are written only after a successful login.
     */
    void syncProducts(){
        if (MahaveerApplication.getInstance().isOnline()) {
            String divisionId= PreferencesUtil.getFromPrefs(getApplicationContext(),"division","");
            LoginResponse loginResponse= new Gson().fromJson(
                    PreferencesUtil.getFromPrefs(getApplicationContext(),"response",""),LoginResponse.class);
            ProductRequest productRequest=new ProductRequest();
            // The progress dialog is started on the shared callback just before the product
            // request is sent.
            productsCallback.startProgressDialog("Please Wait.,", "Loading..");
            productRequest.getProducts(divisionId,loginResponse.getEmpID(),productsCallback);
        }
        else {
            productsCallback.showAlertBox();
        }


    }
    /**
     * Handles the product reply by mapping the whole JSON onto SpinnerModel and rebuilding the
     * local catalog from its nested category lists.
     */
    private final BaseCallBack<JSONObject> productsCallback
            = new BaseCallBack<JSONObject>(LoginActivity.this) {
        @Override
        public void onDataReady(JSONObject object) {
            Log.d("res : ", object.toString());
            Gson gson = new Gson();
            SpinnerModel spinnerModel = gson.fromJson(object.toString(), SpinnerModel.class);
            categoryList = spinnerModel.getCategory();
            // All four tables are cleared before the list is checked, so a reply with a null or
            // empty category list leaves the local catalog empty.
            dbCategoryHandler.deleteAllCategory();
            dbSubCategoryHandler.deleteAllSubCategory();
            dbBrandHandler.deleteAllBrands();
            dbProductHandler.deleteAllProducts();
            if (categoryList!=null && categoryList.size()>0){
                for (int i=0;i<categoryList.size();i++){
                    // Only the ID and name are copied into a fresh Category; the nested
                    // subcategories are walked separately below.
                    Category category=new Category();
                    category.setCategory_id(categoryList.get(i).getCategory_id());
                    category.setCategory_name(categoryList.get(i).getCategory_name());
                    dbCategoryHandler.addCategory(category);
                    List<SubCategory> subCategoryList= categoryList.get(i).getSubCategory();
                    if (subCategoryList!=null && subCategoryList.size()>0){
                        for (int j=0;j<subCategoryList.size();j++){
                            SubCategory subCategory=new SubCategory();
                            subCategory.setSubcategory_id(subCategoryList.get(j).getSubcategory_id());
                            // Each child row gets the IDs of its parents from the enclosing loops;
                            // for example category 5, subcategory 12 and brand 3 give a product
                            // with cid 5, sid 12 and bid 3.
                            subCategory.setCid(categoryList.get(i).getCategory_id());
                            subCategory.setSubcategory_name(subCategoryList.get(j).getSubcategory_name());
                            dbSubCategoryHandler.addSubCategory(subCategory);
                            List<Brands> brandsList= subCategoryList.get(j).getBrands();
                            if (brandsList!=null && brandsList.size()>0){
                                for (int k=0;k<brandsList.size();k++){
                                    Brands brands=new Brands();
                                    brands.setBrandID(brandsList.get(k).getBrandID());
                                    brands.setCid(categoryList.get(i).getCategory_id());
                                    brands.setSid(subCategoryList.get(j).getSubcategory_id());
                                    brands.setBrandName(brandsList.get(k).getBrandName());
                                    // Brands are stored with both their category and subcategory
                                    // IDs, so one brand ID that appears under two subcategories is
                                    // inserted once for each.
                                    dbBrandHandler.addBrands(brands);
                                    List<Product> productList=brandsList.get(k).getProducts();
                                    if (productList!=null && productList.size()>0){
                                        for (int l=0;l<productList.size();l++){
                                            Product product=new Product();
                                            product.setProductid(productList.get(l).getProductid());
                                            product.setCid(categoryList.get(i).getCategory_id());
                                            product.setSid(subCategoryList.get(j).getSubcategory_id());
                                            product.setBid(brandsList.get(k).getBrandID());
                                            product.setPrice(productList.get(l).getPrice());
                                            product.setModel_code(productList.get(l).getModel_code());
                                            product.setTax(productList.get(l).getTax());
                                            product.setProduct_name(productList.get(l).getProduct_name());
                                            // Products are inserted one at a time, so the number
                                            // of product rows equals the total number of products
                                            // across every brand in the reply.
                                            dbProductHandler.addProducts(product);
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
    //============================================login======================================================
    public void login() {
        // Uses the user and pass fields, so it depends on the click handler having set them first.
        if (MahaveerApplication.getInstance().isOnline()) {
            LoginRequest loginRequest=new LoginRequest(getApplicationContext());
            loginResponseBaseCallBack.startProgressDialog("Authentication", "Please Wait...");
            loginRequest.login(user,pass,loginResponseBaseCallBack);
        }
        else {
            loginResponseBaseCallBack.showAlertBox();
        }
    }

    /**
     * Built once per activity and reused for every login attempt made from this screen.
     */
    private final BaseCallBack<JSONObject> loginResponseBaseCallBack
            = new BaseCallBack<JSONObject>(LoginActivity.this) {
        @Override
        public void onDataReady(JSONObject object) {
            Log.d("LoginRes : ", object.toString());
            Gson gson = new Gson();
            LoginResponse loginResponse = gson.fromJson(object.toString(), LoginResponse.class);
            if (loginResponse.getStatus().equals("1")) {
                // The raw response is kept so that syncProducts can parse it later to get the
                // employee ID.
                PreferencesUtil.saveToPrefs(getApplicationContext(),"response",object.toString());
                PreferencesUtil.saveToPrefs(getApplicationContext(),"username",user);
                // The typed password is not stored as entered; the value returned by
                // Utility.passwordHash for the username and password is stored instead.
                PreferencesUtil.saveToPrefs(getApplicationContext(),"password",Utility.passwordHash(user,pass));
                // The zone is stored under the key "division", which syncProducts reads back as
                // the division ID.
                PreferencesUtil.saveToPrefs(getApplicationContext(),"division",loginResponse.getZone());
                Toast.makeText(getApplicationContext(), loginResponse.getResponse(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LoginActivity.this, AddToCartActivity.class);
                startActivity(intent);
                finish();
                // The inputs are cleared after finish() has been called, so this only affects the
                // closing instance.
                edUser.setText("");
                edPass.setText("");
            } else {
                new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText("      "+loginResponse.getResponse())
                        .show();
            }
        }
    };
}
