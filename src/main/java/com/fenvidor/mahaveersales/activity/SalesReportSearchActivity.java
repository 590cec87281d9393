/*
 * Collects the filters for a sales report or a current-stock report and opens the matching report
 * screen. The "type" extra sets the mode: "sale" shows the date-range row and requires both dates,
 * and any other value hides it. Division data comes from the network when online, and is cached in
 * preferences under "PRODUCTS", or from that cache when offline. showProducts fills the division
 * suggestions, and picking a division sets lstCompanies, which the company dialog lists with
 * checkboxes. The checked flags live on the shared company objects, so the dialog, the company
 * text and the submit handler all read the same selection.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.CompanyRvAdapter;
import com.fenvidor.mahaveersales.model.CategoryResponse;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.Product;
import com.fenvidor.mahaveersales.request.ProductRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives the chosen start and end dates through onDateSet, because the activity itself is passed
 * to the range picker as its listener.
 */
public class SalesReportSearchActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    AutoCompleteTextView catSpinner, companySpinner, customerSpinner, subcatSpinner;
    TextView companyText, dateText, no_company;
    ArrayAdapter catAdapter;
    /**
     * Holds the last parsed division data; the division click handler indexes into its category
     * list using positions from divisionArr.
     */
    CategoryResponse productResponse = new CategoryResponse();
    List<Product> productList;
    RecyclerView companyRecyclerView;
    CompanyRvAdapter companyRvAdapter;
    /**
     * divisionArr lists division names in the same order as the category list, which lets a
     * suggestion be mapped back to its category by index.
     */
    ArrayList<String> divisionArr, companyArr, customerArr, productsArr;
    TextView submit;
    LinearLayout productLayout, ll_date_range;
    CheckBox chkAll;
    SearchView company_search;
    /**
     * An empty string means not chosen yet; submit tests divisionId, fromDate and toDate with
     * isEmpty, and for stock reports the dates stay empty and are sent that way.
     */
    String divisionId = "", divisionName = "", fromDate = "", toDate = "", reportType = "";
    int catSelPos = 0;
    /**
     * Companies of the selected division, as the same objects the adapters display, so a checkbox
     * ticked in the dialog is seen later by submit and getProductFromCompany.
     */
    List<CategoryResponse.CategoryCompany> lstCompanies = new ArrayList<>();
    /**
     * Companies currently shown in the dialog; select-all only changes these, so after a search it
     * ticks just the matching companies.
     */
    List<CategoryResponse.CategoryCompany> filtCompanyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_search);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A "type" extra is required, since equals is called on it directly; "sale" gives the
        // sales mode and anything else the stock mode.
        reportType = getIntent().getStringExtra("type");
        String title = reportType.equals("sale") ? "Sales Report" : "Current Stock";
        setTitle(title);
        catSpinner = findViewById(R.id.catSpinner);
        companyText = findViewById(R.id.companyText);
        dateText = findViewById(R.id.dateText);

        submit = findViewById(R.id.submit);

        ll_date_range = findViewById(R.id.ll_date_range);
        if (reportType.equals("sale"))
            ll_date_range.setVisibility(View.VISIBLE);
        else
            ll_date_range.setVisibility(View.GONE);

        divisionArr = new ArrayList<>();
        companyArr = new ArrayList<>();
        // Runs before the listeners are set; offline it can fill the division list at once from
        // the cache.
        loadProducts();

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // Opens the range picker on today's date; both ends of the range arrive together
                // in onDateSet.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        SalesReportSearchActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        // Shows the full suggestion list on touch, so divisions can be picked without typing a
        // first letter.
        catSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                catSpinner.showDropDown();
                return false;
            }
        });

        catSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts in the typed-in, filtered suggestions: find the division in the full list.
                position = divisionArr.indexOf(parent.getItemAtPosition(position));
                // Saved as the index into the full category list, not the filtered one.
                catSelPos = position;
                companyArr = new ArrayList<>();
                // Clearing the text forces companies to be picked again for the new division,
                // because submit rejects an empty company text.
                companyText.setText("");
                divisionId = productResponse.getCategory().get(position).getDivision_id();
                divisionName = productResponse.getCategory().get(position).getDivision_name();

                lstCompanies = new ArrayList<>();
                filtCompanyList = new ArrayList<>();
                // lstCompanies now points at the division's own company list, so checkboxes ticked
                // in the dialog change those objects directly.
                lstCompanies = productResponse.getCategory().get(position).getCompany();

                System.out.println("companies size" + lstCompanies.size());
            }
        });

        companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list can be null or empty when no division is chosen or the division has no
                // companies; both cases only show a toast.
                if (lstCompanies != null && lstCompanies.size() > 0) {
                    showCompanyDialog();
                } else
                    Toast.makeText(SalesReportSearchActivity.this, "Companies Not Found", Toast.LENGTH_SHORT).show();

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.preventMultipleClick(v);
                // Checks run in a fixed order, and only the first missing field is reported.
                if (divisionId.isEmpty())
                    new SweetAlertDialog(SalesReportSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Division")
                            .show();
                else if (companyText.getText().toString().isEmpty())
                    new SweetAlertDialog(SalesReportSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select Company")
                            .show();
                else if (reportType.equals("sale") && fromDate.isEmpty())
                    new SweetAlertDialog(SalesReportSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select From Date")
                            .show();
                else if (reportType.equals("sale") && toDate.isEmpty())
                    new SweetAlertDialog(SalesReportSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setContentText("Select To Date")
                            .show();
                else {
                    // Joins the ids of every checked company in lstCompanies; with companies 12
                    // and 15 checked this gives "12,15,", trailing comma included.
                    StringBuilder companyCodes = new StringBuilder();
                    for (CategoryResponse.CategoryCompany company : lstCompanies)
                        if (company.getChecked()) {
                            companyCodes.append(company.getCompany_id()).append(",");
                        }
                    System.out.println("division id " + divisionId);
                    System.out.println("company Codes " + companyCodes);
                    System.out.println("from date " + fromDate);
                    System.out.println("to date " + toDate);
                    // The target screen follows the mode: sales reports get the dates, and stock
                    // reports receive empty date extras.
                    Intent reportIntent = new Intent(SalesReportSearchActivity.this, reportType.equals("sale") ? SalesReportView.class : StockReportViewActivity.class);
                    reportIntent.putExtra("division_code", divisionId);
                    reportIntent.putExtra("company_codes", companyCodes.toString());
                    reportIntent.putExtra("from_date", fromDate);
                    reportIntent.putExtra("to_date", toDate);
                    startActivity(reportIntent);
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Online, the employee id is read from the login response saved as JSON and the division code
     * from preferences; offline, the last cached product response is used instead.
     */
    public void loadProducts() {
        if (MahaveerApplication.getInstance().isOnline()) {
            LoginResponse loginResponse = new Gson().fromJson(PreferencesUtil.getFromPrefs(getApplicationContext(), "response", ""), LoginResponse.class);
            String divisionCode = PreferencesUtil.getFromPrefs(getApplicationContext(), "division", "");
            ProductRequest pr = new ProductRequest();
            // The progress dialog is started on the callback so the same callback can close it
            // when the response arrives.
            productCallBack.startProgressDialog("Please Wait.,", "Loading..");
            pr.getProducts(divisionCode, loginResponse.getEmpID(), productCallBack);

        } else {
            String productData = PreferencesUtil.getFromPrefs(getApplicationContext(), "PRODUCTS", "");
            CategoryResponse response = new Gson().fromJson(productData, CategoryResponse.class);
            // Before any online load there is no cache, and nothing to show.
            if (response != null) {
                showProducts(response);
            }
        }

    }


    /**
     * Stores the raw response under "PRODUCTS" before parsing it; loadProducts reads this cache
     * when there is no connection.
     */
    private BaseCallBack<JSONObject> productCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            System.out.println("Products Res : " + response.toString());
            PreferencesUtil.saveToPrefs(getApplicationContext(), "PRODUCTS", response.toString());
            CategoryResponse res = new Gson().fromJson(response.toString(), CategoryResponse.class);
            productResponse = res;
            showProducts(res);

        }
    };

    /**
     * Adds each category's division name to divisionArr and attaches the list to the division
     * field; one typed character is enough to show suggestions.
     */
    public void showProducts(CategoryResponse response) {
        this.productResponse = response;
        for (CategoryResponse.CategoryDetails category : response.getCategory()) {
            divisionArr.add(category.getDivision_name());
        }

        catAdapter = new ArrayAdapter
                (SalesReportSearchActivity.this, android.R.layout.simple_list_item_1, divisionArr);
        catSpinner.setAdapter(catAdapter);
        catSpinner.setThreshold(1);

        // When the caller passes "divisionPosition", a decimal index into the category list, that
        // division and its companies are loaded up front. The company dialog then opens without a
        // division being picked first.
        String divPos = getIntent().getStringExtra("divisionPosition");
        if (divPos != null) {
            // The string is parsed as a decimal index, so "2" selects the third category; it must
            // be a valid index into that list.
            catSelPos = Integer.parseInt(divPos);
            divisionId = response.getCategory().get(catSelPos).getDivision_id();
            divisionName = response.getCategory().get(catSelPos).getDivision_name();
            lstCompanies = response.getCategory().get(catSelPos).getCompany();
        }


    }

    /**
     * Builds and shows the company picker; filtCompanyList is reset to the whole list first, so
     * every opening starts unfiltered.
     */
    public void showCompanyDialog() {

        filtCompanyList = lstCompanies;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_company, null);
        alertDialogBuilder.setView(dialogView);
        companyRecyclerView = dialogView.findViewById(R.id.companyRecyclerView);
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        Button submit = dialogView.findViewById(R.id.submit);
        no_company = dialogView.findViewById(R.id.no_company);
        company_search = dialogView.findViewById(R.id.company_search);

        productLayout = dialogView.findViewById(R.id.productLayout);
        chkAll = dialogView.findViewById(R.id.chkAll);
        // Sets every visible company to the box's state and refreshes the adapter so the row
        // checkboxes follow.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (CategoryResponse.CategoryCompany company : filtCompanyList) {
                    company.setChecked(isChecked);
                    companyRvAdapter.notifyDataSetChanged();
                }

            }
        });
        LinearLayoutManager lm = new LinearLayoutManager(this);
        companyRecyclerView.setLayoutManager(lm);
        // An empty list hides the whole product section and shows the no-company text instead.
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

        // Filters on every keystroke as well as on submit; returning false leaves the SearchView's
        // default handling in place.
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

// create alert dialog
        final AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // let the search field inside the dialog bring up the keyboard
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Copies the checked companies into the company text before closing; closing with the X
        // keeps the ticks but leaves the text unchanged.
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
     * Case-insensitive substring match on company names: "tra" matches "North Traders" and "TRANS
     * Co". An empty query shows the full list again. A new adapter is built for each result
     * because the filtered list is a new object.
     */
    void searchByCompany(String search) {
        filtCompanyList = lstCompanies;
        List<CategoryResponse.CategoryCompany> filtered = new ArrayList<>();
        for (CategoryResponse.CategoryCompany company : filtCompanyList) {
            if (company.getCompany_name().toLowerCase().contains(search.toLowerCase())) {
                filtered.add(company);
            }
        }
        if (search.isEmpty()) {
            filtCompanyList = lstCompanies;
        } else {
            filtCompanyList = filtered;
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
     * Reads all of lstCompanies rather than the filtered view, so ticks made before a search still
     * count. Names are joined with ", " (for example "A, B, "), and the products of every checked
     * company are collected into productList.
     */
    void getProductFromCompany() {
        productList = new ArrayList<>();
        String companyNames = "";
        for (CategoryResponse.CategoryCompany company : lstCompanies) {
            if (company.getChecked()) {
                companyNames += company.getCompany_name() + ", ";
                productList.addAll(company.getProducts());

            }
        }

        companyText.setText(companyNames);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth, int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        System.out.println("from date: " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        System.out.println("to date: " + dayOfMonthEnd + "-" + (monthOfYearEnd + 1) + "-" + yearEnd);

        // The picker's months are zero-based, so index 0 is stored as 1; the values are not
        // zero-padded and are kept as year-month-day.
        fromDate = year + "-" + (monthOfYear + 1 )+ "-" + dayOfMonth;
        toDate = yearEnd + "-" + (monthOfYearEnd + 1) + "-" + dayOfMonthEnd;

        // Shown to the user as day-month-year for both ends, separated by " / ".
        String dateRange = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year + " / " + dayOfMonthEnd + "-" + (monthOfYearEnd + 1) + "-" + yearEnd;
        dateText.setText(dateRange);

    }
}
