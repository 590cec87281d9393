/*
 * Collects a new customer's details on an Android form. It then either posts them to the server
 * or, when the device is offline, stores them locally. onCreate binds the views and puts a
 * placeholder at index 0 of each of five label lists, then loads customer types, states,
 * divisions, areas and agents. Online, each load runs a request whose callback rebuilds the
 * matching local table and spinner; offline, it reads that table directly. Spinner listeners turn
 * a position p above 0 into the id at index p - 1 of the matching master list and keep it in a
 * selection field, which the submit handler checks before addCustomer runs. addCustomerCallBack
 * reports the server's answer and closes the screen on success.
 */
package com.fenvidor.mahaveersales.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.CustomSpinnerAdapter;
import com.fenvidor.mahaveersales.model.AddCustomerResponse;
import com.fenvidor.mahaveersales.model.AgentsModel;
import com.fenvidor.mahaveersales.model.AreaModel;
import com.fenvidor.mahaveersales.model.CustomerTypeModel;
import com.fenvidor.mahaveersales.model.Customers;
import com.fenvidor.mahaveersales.model.DivisionModel;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.Products;
import com.fenvidor.mahaveersales.model.ProductsModel;
import com.fenvidor.mahaveersales.model.States;
import com.fenvidor.mahaveersales.model.StatesModel;
import com.fenvidor.mahaveersales.request.AddCustomerRequest;
import com.fenvidor.mahaveersales.request.AgentRequest;
import com.fenvidor.mahaveersales.request.AreaRequest;
import com.fenvidor.mahaveersales.request.CustomerTypeRequest;
import com.fenvidor.mahaveersales.request.DivisionRequest;
import com.fenvidor.mahaveersales.request.StatesRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBAgentHandler;
import com.fenvidor.mahaveersales.util.DBAreaHandler;
import com.fenvidor.mahaveersales.util.DBCartHandler;
import com.fenvidor.mahaveersales.util.DBCustomerTypeHandler;
import com.fenvidor.mahaveersales.util.DBDivisionHandler;
import com.fenvidor.mahaveersales.util.DBHandler;
import com.fenvidor.mahaveersales.util.DBStateHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form views, a DB handler per cached list, and, for each dropdown, a label list, a
 * master list and the chosen id. These three must stay aligned for the listeners' position
 * arithmetic to pick the right record.
 */
public class AddCustomerActivity extends AppCompatActivity {

    /**
     * Form inputs; their text is read and trimmed only when submit is tapped, so editing them
     * before that has no other effect.
     */
    EditText contactName, compName, mobileNumber, emailId, address, city, pincode, custCode, gstNumber, address1, dlNumber, fssaiNumber;
    Spinner stateSpinner, custSpinner, areaSpinner, agentSpinner, divSpinner;
    /**
     * Customer store: addCustomer reads every customer from it online and writes the new one to it
     * offline, and the success callback calls deleteCustomerType on it with "add".
     */
    DBHandler db;
    /**
     * Each of these handlers fronts the local cache of one master list; the online callbacks clear
     * and refill it, and the offline branches read it back.
     */
    DBStateHandler dbStateHandler;
    DBCustomerTypeHandler dbCustomerTypeHandler;
    DBAreaHandler dbAreaHandler;
    DBAgentHandler dbAgentHandler;
    DBDivisionHandler dbDivisionHandler;
    /**
     * Assigned only by placeOrderCallBack, from the products list of its parsed reply.
     */
    List<Products> productsList;
    //Button
    Button submit;
    LinearLayout alert_ll, submitLayout;

    /**
     * Spinner labels. Index 0 of each is a placeholder added in onCreate, and loaded names are
     * appended after it, so label index p matches master index p - 1. Example: states = ["--Select
     * State--", "A", "B"]; picking "B" (position 2) reads stateMasters.get(1).
     */
    ArrayList<String> customers, states, agents, areas, divisionList;
    /**
     * Master lists carry the ids behind the spinner labels; each loader replaces its list
     * wholesale, from the response online or from the local table offline.
     */
    private List<States> stateMasters;
    private List<CustomerTypeModel.CustomerType> customerTypes;
    private List<AreaModel.Areas> areaMasters;
    private List<AgentsModel.Agents> agentMasters;
    List<DivisionModel.Division_name> divisionNameList;
    /**
     * Chosen ids, empty until a non-placeholder item is picked. The submit handler rejects an
     * empty value for each one, so an empty offline cache, which leaves that spinner with no items
     * to pick, blocks submission.
     */
    String sState = "", sCustType = "", sDiv = "", sArea = "", sAgent = "";
    RadioGroup radioGroup;
    RadioButton selectedRadio;
    LoginResponse login_response;
    /**
     * Snapshot of the form taken on each submit tap; addCustomer builds the Customers record from
     * these strings, not from the views.
     */
    String sCompName, sAddress, sCity, sPinCode, sContactName, sMobileNumber, sEmailId, sGstNumber, sAlert, sAddress1, sDlNumber, sFssaiNumber, sCustCode;
    ProductsModel productsModel;

    DBCartHandler dbCartHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        // The toolbar becomes the action bar with the up arrow shown, which onOptionsItemSelected
        // treats as a request to close the screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Customer");

        // The login JSON saved in preferences under "response" is parsed into LoginResponse; when
        // nothing was saved, the default is an empty string.
        String response = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        login_response = new Gson().fromJson(response, LoginResponse.class);

        submitLayout = findViewById(R.id.submitLayout);

        alert_ll = findViewById(R.id.alert_ll);
        // alert_ll starts collapsed, because its height is forced to 0 through its layout params.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) alert_ll.getLayoutParams();
        param.height = 0;
        alert_ll.setLayoutParams(param);

        submit = findViewById(R.id.submit);

        custSpinner = findViewById(R.id.custSpinner);
        stateSpinner = findViewById(R.id.stateSpinner);
        areaSpinner = findViewById(R.id.areaSpinner);
        agentSpinner = findViewById(R.id.agentSpinner);
        divSpinner = findViewById(R.id.divSpinner);

        contactName = findViewById(R.id.contactName);
        compName = findViewById(R.id.compName);
        mobileNumber = findViewById(R.id.mobileNumber);
        emailId = findViewById(R.id.emailId);
        address = findViewById(R.id.address);
        city = findViewById(R.id.city);
        pincode = findViewById(R.id.pincode);
        custCode = findViewById(R.id.custCode);
        gstNumber = findViewById(R.id.gstNumber);
        address1 = findViewById(R.id.address1);
        dlNumber = findViewById(R.id.dlNumber);
        fssaiNumber = findViewById(R.id.fssaiNumber);

        radioGroup = findViewById(R.id.radioGroup);

        db = new DBHandler(getApplicationContext());
        dbStateHandler = new DBStateHandler(getApplicationContext());
        dbCustomerTypeHandler = new DBCustomerTypeHandler(getApplicationContext());
        dbAreaHandler = new DBAreaHandler(getApplicationContext());
        dbAgentHandler = new DBAgentHandler(getApplicationContext());
        dbDivisionHandler = new DBDivisionHandler(getApplicationContext());
        dbCartHandler = new DBCartHandler(getApplicationContext());

        // Placeholders go in before any loader runs, because both loader paths append names after
        // whatever the list already holds.
        states = new ArrayList<String>();
        states.add("--Select State--");

        customers = new ArrayList<String>();
        customers.add("--Select Customer Type--");

        agents = new ArrayList<String>();
        agents.add("--Select Agent--");

        divisionList = new ArrayList<String>();
        divisionList.add("--Select division--");

        areas = new ArrayList<String>();
        areas.add("--Select Area--");

        // Online, these loads are asynchronous, so the spinners fill in as each response arrives
        // and in any order; offline, each spinner gets its adapter right here.
        getCustomerType();
        getStates();
        getDivision();
        getArea();
        getAgents();

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and is skipped; any other position indexes
                // stateMasters one lower, since the label list has one extra leading entry.
                if (position > 0) {
                    sState = stateMasters.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        custSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position-minus-one mapping, into customerTypes; that list must be the one
                // the current adapter's labels were built from.
                if (position > 0) {
                    sCustType = customerTypes.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping into areaMasters, whose order matches the names appended to areas.
                if (position > 0) {
                    sArea = areaMasters.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        agentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping into agentMasters, whose order matches the names appended to
                // agents.
                if (position > 0) {
                    sAgent = agentMasters.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        divSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping into divisionNameList; the stored value is the division's id, not
                // its code.
                if (position > 0) {
                    sDiv = divisionNameList.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Each tap re-reads the whole form and restarts validation from the first check.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                sContactName = contactName.getText().toString().trim();
                sCompName = compName.getText().toString().trim();
                sMobileNumber = mobileNumber.getText().toString().trim();
                sEmailId = emailId.getText().toString().trim();
                sAddress = address.getText().toString().trim();
                sCity = city.getText().toString().trim();
                sPinCode = pincode.getText().toString().trim();
                sAddress1 = address1.getText().toString().trim();
                sGstNumber = gstNumber.getText().toString().trim();
                sDlNumber = dlNumber.getText().toString().trim();
                sFssaiNumber = fssaiNumber.getText().toString().trim();
                sCustCode = custCode.getText().toString().trim();

                // The checked button's label sets the alert flag: text "Yes" gives "Y", and any
                // other label gives "N".
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadio = findViewById(selectedId);

                if (selectedRadio.getText().equals("Yes")) {
                    sAlert = "Y";
                } else {
                    sAlert = "N";
                }

                // Checks run in a fixed order, and only the first failing one shows a warning
                // dialog, so one tap reports one problem. addCustomer runs only when every check
                // passes.
                if (sCompName.isEmpty() || sCompName.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid Company Name")
                            .show();
                } else if (sContactName.isEmpty() || sContactName.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid Contact Name")
                            .show();
                } else if (sCustType.isEmpty() || sCustType.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Select Customer Type")
                            .show();
                } else if (sState.isEmpty() || sState.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Select Valid State")
                            .show();
                } else if (sPinCode.isEmpty() || sPinCode.equals("") || sPinCode.length() != 6) {
                    // The pincode is checked by length alone: "560001" passes, while "56001" shows
                    // this warning.
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Pincode")
                            .show();
                } else if (sDiv.isEmpty() || sDiv.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Select Valid Division")
                            .show();
                } else if (sArea.isEmpty() || sArea.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Select Valid Area")
                            .show();
                } else if (sMobileNumber.isEmpty() || sMobileNumber.equals("")) {
                    // The mobile number only has to be non-empty; its length and characters are
                    // not checked here.
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid Mobile Number")
                            .show();
                } else if (!sEmailId.isEmpty() || !sEmailId.equals("")) {
                    // E-mail is optional; validate it only when entered
                    if (!isValidEmail(sEmailId)) {
                        new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Enter Valid Email")
                                .show();
                    } else if (sAgent.isEmpty() || sAgent.equals("")) {
                        // Reached only with a valid e-mail. This agent check mirrors the one after
                        // the e-mail branch, so an agent is required whether or not an e-mail was
                        // typed.
                        new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Warning !!!")
                                .setContentText("Select Valid Agent")
                                .show();
                    } else {
                        addCustomer();
                    }
                } else if (sAgent.isEmpty() || sAgent.equals("")) {
                    new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Select Valid Agent")
                            .show();
                } else {
                    // No e-mail was given and every required field is set.
                    addCustomer();
                }

            }
        });

    }


    /**
     * Online, only the request is started, and stateBaseCallBack fills the list and spinner later.
     * Offline, the cached states are appended to the labels and the spinner gets an adapter here.
     * With an empty or null cache the spinner gets no adapter, so no state can be chosen.
     */
    public void getStates() {
        if (MahaveerApplication.getInstance().isOnline()) {
            new StatesRequest(getApplicationContext()).states(stateBaseCallBack);
        } else {
            stateMasters = dbStateHandler.getAllStates();

            if (stateMasters != null && stateMasters.size() > 0) {

                for (int i = 0; i < stateMasters.size(); i++) {
                    states.add(stateMasters.get(i).getState());
                }

                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, states);
                stateSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * stateMasters takes the response list before the status check. Only status "1" with at least
     * one state clears the local table, appends each name to the labels, writes each id and name
     * back to the table, and sets a new adapter. Any other reply leaves the table and the spinner
     * as they were.
     */
    private final BaseCallBack<JSONObject> stateBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res", response.toString());
            Gson gson = new Gson();
            StatesModel stateModel = gson.fromJson(response.toString(), StatesModel.class);
            stateMasters = stateModel.getStates();
            if (stateModel.getStatus().equals("1")) {
                if (stateMasters != null && stateMasters.size() > 0) {
                    // The table is cleared once, before the first write, and only after the reply
                    // has shown it holds at least one state.
                    dbStateHandler.deleteAllStates();
                    for (int i = 0; i < stateMasters.size(); i++) {
                        states.add(stateMasters.get(i).getState());

                        // A fresh States carrying only id and name is written, not the parsed
                        // object itself.
                        States state = new States();
                        state.setId(stateMasters.get(i).getId());
                        state.setState(stateMasters.get(i).getState());

                        dbStateHandler.addStates(state);
                    }
                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AddCustomerActivity.this, states);
                    stateSpinner.setAdapter(adapter);
                }
            }
        }
    };

    /**
     * Follows the same online/offline split as getStates, with custTypeCallBack as the
     * asynchronous path and customers as the label list.
     */
    public void getCustomerType() {
        if (MahaveerApplication.getInstance().isOnline()) {
            new CustomerTypeRequest(getApplicationContext()).customerType(custTypeCallBack);
        } else {
            customerTypes = dbCustomerTypeHandler.getAllCustomerType();

            if (customerTypes != null && customerTypes.size() > 0) {

                for (int i = 0; i < customerTypes.size(); i++) {
                    customers.add(customerTypes.get(i).getCustomer_type());
                }

                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, customers);
                custSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Same flow as stateBaseCallBack, for customer types: status "1" with a non-empty list
     * replaces the cached table and appends names after the placeholder; otherwise nothing is
     * cached or shown.
     */
    private final BaseCallBack<JSONObject> custTypeCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res", response.toString());
            Gson gson = new Gson();
            CustomerTypeModel customerTypeModel = gson.fromJson(response.toString(), CustomerTypeModel.class);
            customerTypes = customerTypeModel.getCustomerTypes();
            if (customerTypeModel.getStatus().equals("1")) {
                if (customerTypes != null && customerTypes.size() > 0) {
                    dbCustomerTypeHandler.deleteAllCT();
                    for (int i = 0; i < customerTypes.size(); i++) {
                        customers.add(customerTypes.get(i).getCustomer_type());

                        CustomerTypeModel.CustomerType customerType = new CustomerTypeModel.CustomerType();
                        customerType.setId(customerTypes.get(i).getId());
                        customerType.setCustomer_type(customerTypes.get(i).getCustomer_type());

                        dbCustomerTypeHandler.addCustomerType(customerType);
                    }

                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AddCustomerActivity.this, customers);
                    custSpinner.setAdapter(adapter);
                }
            }
        }
    };

    private boolean isValidEmail(String email) {
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Same split as getStates: online, the request goes out with areaBaseCallBack; offline, the
     * cached area names are appended to areas.
     */
    public void getArea() {
        if (MahaveerApplication.getInstance().isOnline()) {
            new AreaRequest(getApplicationContext()).getArea(areaBaseCallBack);
        } else {
            areaMasters = dbAreaHandler.getAllAreas();

            if (areaMasters != null && areaMasters.size() > 0) {

                for (int i = 0; i < areaMasters.size(); i++) {
                    areas.add(areaMasters.get(i).getAreaname());
                }

                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, areas);
                areaSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Rebuilds the area cache and spinner only for status "1" with areas present; each row written
     * back carries just the id and area name.
     */
    private final BaseCallBack<JSONObject> areaBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            AreaModel areaModelMaster = gson.fromJson(response.toString(), AreaModel.class);
            areaMasters = areaModelMaster.getAreas();
            if (areaModelMaster.getStatus().equals("1")) {

                if (areaMasters != null && areaMasters.size() > 0) {
                    dbAreaHandler.deleteAllAreas();
                    for (int i = 0; i < areaMasters.size(); i++) {
                        areas.add(areaMasters.get(i).getAreaname());

                        AreaModel.Areas area = new AreaModel.Areas();
                        area.setId(areaMasters.get(i).getId());
                        area.setAreaname(areaMasters.get(i).getAreaname());

                        dbAreaHandler.addAreas(area);
                    }

                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AddCustomerActivity.this, areas);
                    areaSpinner.setAdapter(adapter);
                }
            }
        }
    };

    /**
     * Same split again: online, agentBaseCallBack handles the reply; offline, the cached agent
     * names are appended to agents.
     */
    public void getAgents() {
        if (MahaveerApplication.getInstance().isOnline()) {
            new AgentRequest(getApplicationContext()).getAgent(agentBaseCallBack);
        } else {
            agentMasters = dbAgentHandler.getAllAgents();

            if (agentMasters != null && agentMasters.size() > 0) {

                for (int i = 0; i < agentMasters.size(); i++) {
                    agents.add(agentMasters.get(i).getAgentname());
                }

                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, agents);
                agentSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Rebuilds the agent cache and spinner only for status "1" with agents present; each cached
     * row keeps the id and agent name.
     */
    private final BaseCallBack<JSONObject> agentBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            AgentsModel agentModelMaster = gson.fromJson(response.toString(), AgentsModel.class);
            agentMasters = agentModelMaster.getAgents();
            if (agentModelMaster.getStatus().equals("1")) {

                if (agentMasters != null && agentMasters.size() > 0) {
                    dbAgentHandler.deleteAllAgents();
                    for (int i = 0; i < agentMasters.size(); i++) {
                        agents.add(agentMasters.get(i).getAgentname());

                        AgentsModel.Agents agent = new AgentsModel.Agents();
                        agent.setId(agentMasters.get(i).getId());
                        agent.setAgentname(agentMasters.get(i).getAgentname());

                        dbAgentHandler.addAgents(agent);
                    }

                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AddCustomerActivity.this, agents);
                    agentSpinner.setAdapter(adapter);
                }
            }
        }
    };

    /**
     * Unlike the other loaders, this request object is built without a context.
     */
    public void getDivision() {
        if (MahaveerApplication.getInstance().isOnline()) {
            new DivisionRequest().getDivision(divisionCallback);
        } else {
            divisionNameList = dbDivisionHandler.getAllDiv();

            if (divisionNameList != null && divisionNameList.size() > 0) {

                for (int i = 0; i < divisionNameList.size(); i++) {
                    divisionList.add(divisionNameList.get(i).getDivision_name());
                }

                CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, divisionList);
                divSpinner.setAdapter(adapter);
            }
        }
    }

    /**
     * Unlike the other callbacks, this one uses the no-argument BaseCallBack constructor. Each
     * cached division keeps its code as well as its id and name, though only the name reaches the
     * spinner.
     */
    private final BaseCallBack<JSONObject> divisionCallback = new BaseCallBack<JSONObject>() {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res : ", response.toString());
            Gson gson = new Gson();
            DivisionModel divisionModel = gson.fromJson(response.toString(), DivisionModel.class);
            divisionNameList = divisionModel.getDivision_name();
            if (divisionModel.getStatus().equals("1")) {

                if (divisionNameList != null && divisionNameList.size() > 0) {
                    dbDivisionHandler.deleteAllDiv();
                    for (int i = 0; i < divisionNameList.size(); i++) {
                        divisionList.add(divisionNameList.get(i).getDivision_name());

                        DivisionModel.Division_name division = new DivisionModel.Division_name();
                        division.setId(divisionNameList.get(i).getId());
                        division.setDivision_code(divisionNameList.get(i).getDivision_code());
                        division.setDivision_name(divisionNameList.get(i).getDivision_name());

                        dbDivisionHandler.addDivision(division);
                    }

                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(AddCustomerActivity.this, divisionList);
                    divSpinner.setAdapter(adapter);
                }
            }
        }
    };

    /**
     * The toolbar's up arrow (android.R.id.home) closes this screen. Every item, that one
     * included, is still passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offline, the customer is kept in DBHandler's table as "add" for MainActivity's upload and a
     * toast says there is no network. Online, the new customer is appended
     * to the customers stored in DBHandler. Only entries whose type is "add" go into the posted
     * array, and the new entry always has that type.
     */
    public void addCustomer() {
        if (MahaveerApplication.getInstance().isOnline()) {

            // The stored customers come first and the new entry is appended last, so the posted
            // array keeps the stored order with the new customer at the end. Nothing in this
            // branch writes the new customer to DBHandler.
            List<Customers> customersList = new ArrayList<Customers>();
            customersList = db.getAllCustomers();

            // The constructor takes the values in its own order (area, pincode, address, GST and
            // so on), not the order of the JSON keys below. Any change must keep the two aligned,
            // and the offline call below uses the same order.
            Customers newCustomer = new Customers(sArea, sPinCode, sAddress, sGstNumber, sCity, sAddress1, sMobileNumber, sDlNumber, sDiv, sCustCode, sAlert, sCustType,
                    sCompName, sContactName, sState, sAgent, sFssaiNumber, sEmailId, "0", "add");
            customersList.add(newCustomer);

            if (customersList != null) {
                if (customersList.size() > 0) {
                    try {
                        JSONObject mainObject = new JSONObject();

                        JSONArray jsonArray = new JSONArray();
                        // Each record is serialized before its type is checked, but only "add"
                        // entries are put in the array. Example: with one stored "add" entry, one
                        // stored entry of another type, and the new entry, the array gets two
                        // objects.
                        for (int i = 0; i < customersList.size(); i++) {
                            JSONObject customerObject = new JSONObject();
                            // These keys are fixed strings of the request body; renaming one here
                            // changes what the server receives.
                            customerObject.put("cust_code", customersList.get(i).getCust_code());
                            customerObject.put("cust_type", customersList.get(i).getCust_type());
                            customerObject.put("company_name", customersList.get(i).getCompany_name());
                            customerObject.put("customer_name", customersList.get(i).getCustomer_name());
                            customerObject.put("mobile", customersList.get(i).getMobile());
                            customerObject.put("email", customersList.get(i).getEmail());
                            customerObject.put("address", customersList.get(i).getAddress());
                            customerObject.put("address1", customersList.get(i).getAddress1());
                            customerObject.put("state", customersList.get(i).getState());
                            customerObject.put("city", customersList.get(i).getCity());
                            customerObject.put("pincode", customersList.get(i).getPincode());
                            customerObject.put("area_name", customersList.get(i).getArea_name());
                            customerObject.put("division", customersList.get(i).getDivision());
                            customerObject.put("gst_name", customersList.get(i).getGst_name());
                            customerObject.put("dl_no", customersList.get(i).getDl_no());
                            customerObject.put("fssai", customersList.get(i).getFssai());
                            customerObject.put("agent_code", customersList.get(i).getAgent_code());
                            customerObject.put("alert", customersList.get(i).getAlert());

                            if (customersList.get(i).getType().equals("add")) {
                                jsonArray.put(customerObject);
                            }
                        }

                        // All entries go under the single key "Customers", so one request carries
                        // the whole batch.
                        mainObject.put("Customers", jsonArray);

                        Log.d("param", mainObject.toString());
                        // The reply is handled by addCustomerCallBack.
                        new AddCustomerRequest().addCustomer(mainObject, addCustomerCallBack);
                    } catch (JSONException e) {
                        // A JSONException only prints a stack trace: no request is sent and the
                        // user sees no message.
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Offline, only the new customer is stored, with the same "0" and "add" values the
            // online path gives it, and no request is made.
            db.addCustomer(new Customers(sArea, sPinCode, sAddress, sGstNumber, sCity, sAddress1, sMobileNumber, sDlNumber, sDiv, sCustCode, sAlert, sCustType,
                    sCompName, sContactName, sState, sAgent, sFssaiNumber, sEmailId, "0", "add"));
            Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
        }
    }

    private final BaseCallBack<JSONObject> addCustomerCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            // The reply is parsed into AddCustomerResponse; its status picks the branch, and its
            // response text becomes the dialog message.
            AddCustomerResponse addCustomerResponse = new Gson().fromJson(response.toString(), AddCustomerResponse.class);
            // Status "1" means the customer was added, the queued adds sent along with it too. The
            // message text comes from the server in both outcomes.
            if (addCustomerResponse.getStatus().equals("1")) {
                // Only on success is db.deleteCustomerType called, with the same "add" tag the
                // posted entries carry; on failure, this callback leaves local data untouched.
                db.deleteCustomerType("add");
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                // The success dialog ignores touches outside it, so the screen closes only through
                // the confirm button, which dismisses the dialog and then calls finish().
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog
                        .setTitleText("Success !!!")
                        .setContentText(addCustomerResponse.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            } else {
                // On failure the dialog only shows the message and the screen stays open, so the
                // form keeps its values for another tap on submit.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddCustomerActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog
                        .setContentText(addCustomerResponse.getResponse())
                        .show();
            }
        }
    };

    /**
     * Parses a products reply into productsModel and productsList, both assigned before the status
     * check. Any status other than "1" shows the server's response text in a short toast.
     */
    private final BaseCallBack<JSONObject> placeOrderCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject response) {
            Log.d("res", response.toString());
            productsModel = new Gson().fromJson(response.toString(), ProductsModel.class);
            productsList = productsModel.getProducts();
            if (!productsModel.getStatus().equals("1")) {
                Toast.makeText(getApplicationContext(), productsModel.getResponse(), Toast.LENGTH_SHORT).show();
            }
        }
    };

}
