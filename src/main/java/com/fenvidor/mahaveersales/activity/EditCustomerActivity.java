/*
 * Lets the user edit an existing customer, passed in as a serialized "customer" extra, and save
 * the changes. On create it fills the text fields and the alert radio buttons from that customer.
 * It then loads the state, customer-type, division, area and agent lists, either from the server
 * when online (also refreshing the matching local tables) or from those tables when offline. Each
 * list feeds a spinner and is pre-selected by matching the customer's stored name. Spinner
 * listeners turn the chosen position into an id, and submit validates every field in a fixed order
 * before editCustomer sends the update or saves it locally for later.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.CustomSpinnerAdapter;
import com.fenvidor.mahaveersales.model.AddCustomerResponse;
import com.fenvidor.mahaveersales.model.AgentsModel;
import com.fenvidor.mahaveersales.model.AreaModel;
import com.fenvidor.mahaveersales.model.CustomerModel;
import com.fenvidor.mahaveersales.model.CustomerTypeModel;
import com.fenvidor.mahaveersales.model.Customers;
import com.fenvidor.mahaveersales.model.DivisionModel;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.States;
import com.fenvidor.mahaveersales.model.StatesModel;
import com.fenvidor.mahaveersales.request.AgentRequest;
import com.fenvidor.mahaveersales.request.AreaRequest;
import com.fenvidor.mahaveersales.request.CustomerTypeRequest;
import com.fenvidor.mahaveersales.request.DivisionRequest;
import com.fenvidor.mahaveersales.request.EditCustomerRequest;
import com.fenvidor.mahaveersales.request.StatesRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBAgentHandler;
import com.fenvidor.mahaveersales.util.DBAreaHandler;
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
 * Screen state lives in fields shared by onCreate, the five loaders, their callbacks and
 * editCustomer, so each loader's result reaches the submit handler only through these fields.
 */
public class EditCustomerActivity extends AppCompatActivity {


    /**
     * Text inputs whose trimmed contents become the s-prefixed strings at submit time.
     */
    EditText contactName, compName, mobileNumber, emailId, address, custCode, address1, dlNumber, fssaiNumber,
            city, pincode, gstNumber;


    Button submit;

    /**
     * Spinner label lists for customer type, state, agent, area and division. Each starts with a
     * placeholder at index 0, so spinner position i corresponds to entry i - 1 of the matching
     * master list.
     */
    ArrayList<String> customers;

    ArrayList<String> states;
    ArrayList<String> agents;
    ArrayList<String> areas, divisionList;


    /**
     * Division records behind divSpinner, filled either from the server response or from the local
     * division table.
     */
    List<DivisionModel.Division_name> divisionNameList;


    RadioGroup radioGroup;
    RadioButton selectedRadio, radioYes, radioNo;

    /**
     * Values collected for the request. The five spinner ids start as "" so validation can tell an
     * untouched spinner apart; the other strings are filled only when submit is pressed.
     */
    String sState = "", sAlert, sContactName, sCompName, sMobileNumber, sEmailId, sAddress, sCity, sPinCode,
            sCustType = "", sDiv = "", sArea = "", sAgent = "", sAddress1, sGstNumber, sDlNumber, sFssaiNumber, sCustCode;
    Spinner agentSpinner, stateSpinner, custSpinner, divSpinner, areaSpinner;

    LinearLayout submitLayout;
    LoginResponse login_response;

    /**
     * Master records backing agentSpinner; a listener reads the id from here using position minus
     * one.
     */
    private List<AgentsModel.Agents> agentMasters;

    /**
     * State and customer-type records backing their spinners, indexed the same way as the label
     * lists minus the placeholder.
     */
    private List<States> stateMasters;
    private List<CustomerTypeModel.CustomerType> customerTypes;

    private List<AreaModel.Areas> areaMasters;
    DBHandler db;
    DBStateHandler dbStateHandler;
    DBCustomerTypeHandler dbCustomerTypeHandler;
    DBAreaHandler dbAreaHandler;
    DBAgentHandler dbAgentHandler;
    DBDivisionHandler dbDivisionHandler;
    /**
     * Customer being edited, read from the intent; its getCustId() ties the edit request and the
     * local record to the same customer.
     */
    CustomerModel.Customer customer;


    /**
     * Builds the screen, pre-fills it from the customer, starts the five list loads, then attaches
     * spinner and submit listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-customer layout, so every view id looked up below has to exist in that
        // layout.
        setContentView(R.layout.activity_add_customer);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Edit Customer");


        // May be null if the extra is missing; the field pre-fill below is skipped in that case.
        customer = (CustomerModel.Customer) getIntent().getSerializableExtra("customer");
        // Login data was stored as a JSON string under "response" and is parsed back into a
        // LoginResponse here.
        String res = PreferencesUtil.getFromPrefs(this.getApplicationContext(), "response", "");
        Gson gson = new Gson();
        login_response = gson.fromJson(res, LoginResponse.class);
        submitLayout = findViewById(R.id.submitLayout);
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
        radioYes = findViewById(R.id.radioYes);
        radioNo = findViewById(R.id.radioNo);


        // One local table handler per master list plus DBHandler for customers, all bound to the
        // application context.
        db = new DBHandler(getApplicationContext());
        dbStateHandler = new DBStateHandler(getApplicationContext());
        dbCustomerTypeHandler = new DBCustomerTypeHandler(getApplicationContext());
        dbAreaHandler = new DBAreaHandler(getApplicationContext());
        dbAgentHandler = new DBAgentHandler(getApplicationContext());
        dbDivisionHandler = new DBDivisionHandler(getApplicationContext());

        // Placeholders go in before any loader runs, because both the offline loaders and the
        // server callbacks append names after them and rely on index 0 being the placeholder.
        states = new ArrayList<>();
        states.add("--Select State--");
        customers = new ArrayList<>();
        customers.add("--Select Customer Type--");
        agents = new ArrayList<>();
        agents.add("--Select Agent--");
        divisionList = new ArrayList<>();
        divisionList.add("--Select division--");
        areas = new ArrayList<>();
        areas.add("--Select Area--");

        // When online these calls only start requests and return, so the spinners are filled and
        // pre-selected later in the callbacks. When offline they fill and select at once.
        getCustomerType();
        getStates();
        getDivision();
        getArea();
        getAgents();
        // Copies each stored customer value into its text field so the user edits the current
        // values rather than typing them all again.
        if(customer!=null)
        {
            contactName.setText(customer.getContact_name());
            compName.setText(customer.getCompanyName());
            mobileNumber.setText(customer.getMobile());
            emailId.setText(customer.getEmail_id());
            address.setText(customer.getAddress());
            city.setText(customer.getCity());
            pincode.setText(customer.getPincode());
            custCode.setText(customer.getCustomer_code());
            gstNumber.setText(customer.getGst_name());
            address1.setText(customer.getAddress1());
            dlNumber.setText(customer.getDl_no());
            fssaiNumber.setText(customer.getFssai());
            // Only an alert value of exactly "N" checks No; any other value, including "Y", checks
            // Yes.
            if(customer.getAlert().equals("N"))
            {
                radioYes.setChecked(false);
                radioNo.setChecked(true);

            }
            else
            {
                radioYes.setChecked(true);
                radioNo.setChecked(false);
            }

        }



        // Maps the chosen state position to its id. Position 0 is the placeholder and leaves
        // sState unchanged. For example, position 3 reads stateMasters.get(2). Spinner also
        // reports its current selection once laid out, so a pre-selection made by a loader still
        // sets sState.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    sState = stateMasters.get(i - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same position-to-id mapping for customer type; choosing the placeholder keeps whatever
        // sCustType already held.
        custSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    sCustType = customerTypes.get(i - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position i > 0 picks areaMasters.get(i - 1) and stores its id in sArea.
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    sArea = areaMasters.get(i - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position i > 0 picks agentMasters.get(i - 1) and stores its id in sAgent.
        agentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    sAgent = agentMasters.get(i - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position i > 0 picks divisionNameList.get(i - 1) and stores its id in sDiv.
        divSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0) {
                    sDiv = divisionNameList.get(i - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Reads every field, then checks them in a fixed order: company name, contact name,
        // customer type, state, pincode, division, area, mobile, email, agent. Only the first
        // failing check shows a warning, and editCustomer runs only when all of them pass.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The checked button's label decides the alert flag. A label of "Yes" gives "Y",
                // and any other label gives "N".
                int selectedId = radioGroup.getCheckedRadioButtonId();
                selectedRadio = (RadioButton) findViewById(selectedId);
                if (selectedRadio.getText().equals("Yes")) {
                    sAlert = "Y";
                } else {
                    sAlert = "N";
                }


                // Each test here is true only when the trimmed string has at least one character,
                // so whitespace-only input counts as empty.
                if (!(sCompName.isEmpty() || sCompName.equals(""))) {
                    if (!(sContactName.isEmpty() || sContactName.equals(""))) {
                        if (!(sCustType.isEmpty() || sCustType.equals(""))) {
                            if (!(sState.isEmpty() || sState.equals(""))) {
                                // The pincode must be exactly six characters after trimming.
                                // "40001" (five) and "4000011" (seven) both reach the "Enter Valid
                                // Pincode" warning.
                                if (!(sPinCode.isEmpty() || sPinCode.equals("")) && sPinCode.length() == 6) {
                                    if (!(sDiv.isEmpty() || sDiv.equals(""))) {
                                        if (!(sArea.isEmpty() || sArea.equals(""))) {
                                            if (!(sMobileNumber.isEmpty() || sMobileNumber.equals(""))) {
                                                // Email is optional. An empty value skips the check,
                                                // while a non-empty one must pass isValidEmail, or
                                                // the warning is shown and the click handler returns
                                                // before the agent check.
                                                if ((sEmailId.isEmpty() || sEmailId.equals(""))) {

                                                } else if (!(isValidEmail(sEmailId))) {
                                                    new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("Warning !!!")
                                                            .setContentText("Enter Valid Email")
                                                            .show();
                                                    return;
                                                }
                                                // The agent check comes last, so it is reached only
                                                // after the email test passed or was skipped.
                                                if (!(sAgent.isEmpty() || sAgent.equals(""))) {
                                                    editCustomer();

                                                } else {
                                                    new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("Warning !!!")
                                                            .setContentText("Select Valid Agent")
                                                            .show();
                                                }
                                            } else {
                                                new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("Oops !!!")
                                                        .setContentText("Enter Valid Mobile Number")
                                                        .show();
                                            }

                                        } else {
                                            new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("Warning !!!")
                                                    .setContentText("Select Valid Area")
                                                    .show();
                                        }

                                    } else {
                                        new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("Warning !!!")
                                                .setContentText("Select Valid Division")
                                                .show();
                                    }
                                } else {

                                    new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("Warning !!!")
                                            .setContentText("Enter Valid Pincode")
                                            .show();

                                }
                            } else {
                                new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("Warning !!!")
                                        .setContentText("Select Valid State")
                                        .show();
                            }
                        } else {
                            new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Oops !!!")
                                    .setContentText("Select Customer Type")
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("Oops !!!")
                                .setContentText("Enter Valid Contact Name")
                                .show();
                    }
                } else {
                    new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid Company Name")
                            .show();
                }

            }
        });

    }


    /**
     * Loads the state list. Online, it starts a StatesRequest whose result goes to
     * stateBaseCallBack. Offline, it reads the states table, appends the names after the
     * placeholder, sets the adapter and pre-selects the customer's state.
     */
    public void getStates() {
        // The same online/offline branch is used by every loader in this class, so which branch
        // runs depends on connectivity at the time the screen is created.
        if (MahaveerApplication.getInstance().isOnline()) {

            StatesRequest request = new StatesRequest(getApplicationContext());
            request.states(stateBaseCallBack);
        } else {
            // The adapter is set only when the table returns a non-empty list; otherwise the
            // spinner keeps no adapter and sState stays "".
            stateMasters = dbStateHandler.getAllStates();
            if (stateMasters != null) {
                if (stateMasters.size() > 0) {
                    for (int i = 0; i < stateMasters.size(); i++) {
                        states.add(stateMasters.get(i).getState());
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, states);
                    stateSpinner.setAdapter(spinnerAdapter);
                }
            }
            // Pre-selection compares the customer's state name with each label. The loop does not
            // stop on a match, so if a name appears twice the later position wins. No match leaves
            // the spinner at its default position.
            if(customer.getState()!=null && !customer.getState().equals("")) {
                Log.d("",states.toString());
                for(int i = 0; i<states.size(); i ++)
                {
                    if(customer.getState().equals(states.get(i)))
                    {
                        stateSpinner.setSelection(i);
                    }

                }
            }
            else
            {
                stateSpinner.setSelection(0);
            }

        }
    }

    /**
     * Loads customer types the same way as getStates: the server result goes to custTypeCallBack,
     * while offline it reads the customer-type table and fills custSpinner directly.
     */
    public void getCustomerType() {
        if (MahaveerApplication.getInstance().isOnline()) {

            CustomerTypeRequest request = new CustomerTypeRequest(getApplicationContext());
            request.customerType(custTypeCallBack);
        } else {
            customerTypes = dbCustomerTypeHandler.getAllCustomerType();
            if (customerTypes != null) {
                if (customerTypes.size() > 0) {
                    for (int i = 0; i < customerTypes.size(); i++) {
                        customers.add(customerTypes.get(i).getCustomer_type());
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, customers);
                    custSpinner.setAdapter(spinnerAdapter);
                }
            }
            // The guard tests the stored type id, but the loop matches the stored type name
            // against the labels. An id without a matching name selects nothing.
            if(customer.getCustomerTypeID()!=null && !customer.getCustomerTypeID().equals("")) {
                Log.d("",customers.toString());
                for(int i = 0; i<customers.size(); i ++)
                {
                    if(customers.get(i).equals(customer.getCustomerType()))
                    {
                        custSpinner.setSelection(i);
                    }

                }
            }
            else
            {
                custSpinner.setSelection(0);
            }

        }
    }

    /**
     * Returns true only when the whole string matches the pattern, because matches() is anchored
     * to the full input rather than searching within it.
     */
    private boolean isValidEmail(String emailInput) {
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(emailInput);
        return matcher.matches();
    }

    /**
     * Loads areas. Online it goes through AreaRequest to areaBaseCallBack. Offline it reads the
     * area table, appends area names, sets areaSpinner and pre-selects by the customer's area
     * name.
     */
    public void getArea() {
        if (MahaveerApplication.getInstance().isOnline()) {

            AreaRequest request = new AreaRequest(getApplicationContext());
            request.getArea(areaBaseCallBack);
        } else {
            areaMasters = dbAreaHandler.getAllAreas();
            if (areaMasters != null) {
                if (areaMasters.size() > 0) {
                    for (int i = 0; i < areaMasters.size(); i++) {
                        areas.add(areaMasters.get(i).getAreaname());
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, areas);
                    areaSpinner.setAdapter(spinnerAdapter);
                }
            }
            // An empty or null area name leaves position 0 selected, so sArea stays "" and submit
            // shows "Select Valid Area" until the user picks one.
            if(customer.getAreaName()!=null && !customer.getAreaName().equals("")) {
                Log.d("",areas.toString());
                for(int i = 0; i<areas.size(); i ++)
                {
                    if(customer.getAreaName().equals(areas.get(i)))
                    {
                        areaSpinner.setSelection(i);
                    }

                }
            }
            else
            {
                areaSpinner.setSelection(0);
            }

        }
    }

    /**
     * Loads agents. Online it goes through AgentRequest to agentBaseCallBack. Offline it reads the
     * agent table, appends agent names and pre-selects by the customer's agent name.
     */
    public void getAgents() {
        if (MahaveerApplication.getInstance().isOnline()) {

            AgentRequest request = new AgentRequest(getApplicationContext());
            request.getAgent(agentBaseCallBack);
        } else {
            agentMasters = dbAgentHandler.getAllAgents();
            if (agentMasters != null) {
                if (agentMasters.size() > 0) {
                    for (int i = 0; i < agentMasters.size(); i++) {
                        agents.add(agentMasters.get(i).getAgentname());
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, agents);
                    agentSpinner.setAdapter(spinnerAdapter);
                }
            }
            // Matches by agent display name. Two agents sharing a name resolve to the later
            // position, and sAgent then takes that agent's id.
            if(customer.getAgentName()!=null && !customer.getAgentName().equals("")) {
                Log.d("",agents.toString());
                for(int i = 0; i<agents.size(); i ++)
                {
                    if(customer.getAgentName().equals(agents.get(i)))
                    {
                        agentSpinner.setSelection(i);
                    }

                }
            }
            else
            {
                agentSpinner.setSelection(0);
            }

        }
    }

    /**
     * Handles the state list response. It parses it with Gson and, when status is "1" and the list
     * is non-empty, replaces the local states table, appends names to the labels and sets the
     * adapter. It then pre-selects the customer's state.
     */
    private final BaseCallBack<JSONObject> stateBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res", data.toString());
            Gson gson = new Gson();
            // stateMasters is replaced before the status check, so the spinner listener indexes
            // into this response's list even when status is not "1".
            StatesModel statesModel = gson.fromJson(data.toString(), StatesModel.class);
            stateMasters = statesModel.getStates();
            if (statesModel.getStatus().equals("1")) {
                if (stateMasters != null) {
                    if (stateMasters.size() > 0) {
                        // The table is cleared only once a non-empty list has arrived, so an empty
                        // response keeps the previously cached states for offline use.
                        dbStateHandler.deleteAllStates();
                        for (int i = 0; i < stateMasters.size(); i++) {
                            // Labels and table rows are built in the same loop and order, so label
                            // i + 1 and stateMasters.get(i) describe the same state.
                            states.add(stateMasters.get(i).getState());
                            States state = new States();
                            state.setId(stateMasters.get(i).getId());
                            state.setState(stateMasters.get(i).getState());
                            dbStateHandler.addStates(state);
                        }
                        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, states);
                        stateSpinner.setAdapter(spinnerAdapter);
                    }
                }
                // Same name-match pre-selection as the offline branch, run here because the labels
                // exist only after the response arrives.
                if(customer.getState()!=null && !customer.getState().equals("")) {
                    Log.d("",states.toString());
                    for(int i = 0; i<states.size(); i ++)
                    {
                        if(customer.getState().equals(states.get(i)))
                        {
                            stateSpinner.setSelection(i);
                        }

                    }
                }
                else
                {
                    stateSpinner.setSelection(0);
                }

            }

        }
    };


    /**
     * Handles the customer-type response the same way as the state callback: on status "1" with a
     * non-empty list it replaces the local table, extends the labels and sets custSpinner.
     */
    private final BaseCallBack<JSONObject> custTypeCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res", data.toString());
            Gson gson = new Gson();
            CustomerTypeModel customerTypeModel = gson.fromJson(data.toString(), CustomerTypeModel.class);
            customerTypes = customerTypeModel.getCustomerTypes();
            if (customerTypeModel.getStatus().equals("1")) {
                if (customerTypes != null) {
                    if (customerTypes.size() > 0) {
                        dbCustomerTypeHandler.deleteAllCT();
                        for (int i = 0; i < customerTypes.size(); i++) {
                            customers.add(customerTypes.get(i).getCustomer_type());
                            CustomerTypeModel.CustomerType customerType = new CustomerTypeModel.CustomerType();
                            customerType.setId(customerTypes.get(i).getId());
                            customerType.setCustomer_type(customerTypes.get(i).getCustomer_type());
                            dbCustomerTypeHandler.addCustomerType(customerType);
                        }
                        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, customers);
                        custSpinner.setAdapter(spinnerAdapter);
                    }
                }
                // As in the offline path, the guard checks the type id while the match uses the
                // type name.
                if(customer.getCustomerTypeID()!=null && !customer.getCustomerTypeID().equals("")) {
                    Log.d("",customers.toString());
                    for(int i = 0; i<customers.size(); i ++)
                    {
                        if(customers.get(i).equals(customer.getCustomerType()))
                        {
                            custSpinner.setSelection(i);
                        }

                    }
                }
                else
                {
                    custSpinner.setSelection(0);
                }

            }

        }
    };


    /**
     * Handles the area response. On status "1" with areas present it clears and refills the area
     * table, appends each area name and sets areaSpinner, then pre-selects by the customer's area
     * name.
     */
    private final BaseCallBack<JSONObject> areaBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            AreaModel areaModel = gson.fromJson(data.toString(), AreaModel.class);
            areaMasters = areaModel.getAreas();
            if (areaModel.getStatus().equals("1")) {
                if (areaMasters != null) {
                    if (areaMasters.size() > 0) {
                        dbAreaHandler.deleteAllAreas();
                        for (int i = 0; i < areaMasters.size(); i++) {
                            areas.add(areaMasters.get(i).getAreaname());
                            AreaModel.Areas area = new AreaModel.Areas();
                            area.setId((areaMasters.get(i).getId()));
                            area.setAreaname(areaMasters.get(i).getAreaname());
                            dbAreaHandler.addAreas(area);
                        }
                        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, areas);
                        areaSpinner.setAdapter(spinnerAdapter);
                    }
                }
                if(customer.getAreaName()!=null && !customer.getAreaName().equals("")) {
                    Log.d("",areas.toString());
                    for(int i = 0; i< areas.size(); i ++)
                    {
                        if(customer.getAreaName().equals(areas.get(i)))
                        {
                            areaSpinner.setSelection(i);
                        }

                    }
                }
                else
                {
                    areaSpinner.setSelection(0);
                }


            }

        }
    };

    /**
     * Handles the agent response. On status "1" with agents present it clears and refills the
     * agent table, appends each agent name and sets agentSpinner, then pre-selects by the
     * customer's agent name.
     */
    private final BaseCallBack<JSONObject> agentBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            AgentsModel agentsModel = gson.fromJson(data.toString(), AgentsModel.class);
            agentMasters = agentsModel.getAgents();
            if (agentsModel.getStatus().equals("1")) {
                if (agentMasters != null) {
                    if (agentMasters.size() > 0) {
                        dbAgentHandler.deleteAllAgents();
                        for (int i = 0; i < agentMasters.size(); i++) {
                            agents.add(agentMasters.get(i).getAgentname());
                            AgentsModel.Agents agent = new AgentsModel.Agents();
                            agent.setId((agentMasters.get(i).getId()));
                            agent.setAgentname(agentMasters.get(i).getAgentname());
                            dbAgentHandler.addAgents(agent);
                        }
                        CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, agents);
                        agentSpinner.setAdapter(spinnerAdapter);
                    }
                }
                if(customer.getAgentName()!=null && !customer.getAgentName().equals("")) {
                    Log.d("",agents.toString());
                    for(int i = 0; i< agents.size(); i ++)
                    {
                        if(customer.getAgentName().equals(agents.get(i)))
                        {
                            agentSpinner.setSelection(i);
                        }

                    }
                }
                else
                {
                    agentSpinner.setSelection(0);
                }


            }


        }
    };


    /**
     * Loads divisions. Online it sends a DivisionRequest to divisionCallback. Offline it reads the
     * division table, appends division names and pre-selects by the customer's division name.
     */
    public void getDivision() {

        if (MahaveerApplication.getInstance().isOnline()) {

            // Unlike the other requests, DivisionRequest is built with no context argument.
            DivisionRequest request = new DivisionRequest();
            request.getDivision(divisionCallback);
        } else {
            divisionNameList = dbDivisionHandler.getAllDiv();
            if (divisionNameList != null) {
                if (divisionNameList.size() > 0) {
                    for (int i = 0; i < divisionNameList.size(); i++) {
                        divisionList.add(divisionNameList.get(i).getDivision_name());
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, divisionList);
                    divSpinner.setAdapter(spinnerAdapter);
                }
            }
            if(customer.getDivision_name()!=null && !customer.getDivision_name().equals("")) {
                Log.d("",divisionList.toString());
                for(int i = 0; i< divisionList.size(); i ++)
                {
                    if(customer.getDivision_name().equals(divisionList.get(i)))
                    {
                        divSpinner.setSelection(i);
                    }

                }
            }
            else
            {
                divSpinner.setSelection(0);
            }

        }
    }


    /**
     * Handles the division response. It is built with the no-argument BaseCallBack constructor,
     * unlike the other callbacks, which receive this activity.
     */
    private final BaseCallBack<JSONObject> divisionCallback = new BaseCallBack<JSONObject>() {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            DivisionModel divisionModel = gson.fromJson(data.toString(), DivisionModel.class);
            divisionNameList = divisionModel.getDivision_name();
            // Status and null checks are combined here, so a null division list skips the
            // pre-selection too. The other callbacks still pre-select when their list is null.
            if (divisionModel.getStatus().equals("1") && divisionNameList != null) {
                if (divisionNameList.size() > 0) {
                    // Besides id and name, each stored division also keeps its division code.
                    dbDivisionHandler.deleteAllDiv();
                    for (int i = 0; i < divisionNameList.size(); i++) {
                        divisionList.add(divisionNameList.get(i).getDivision_name());
                        DivisionModel.Division_name division = new DivisionModel.Division_name();
                        division.setId(divisionNameList.get(i).getId());
                        division.setDivision_code(divisionNameList.get(i).getDivision_code());
                        division.setDivision_name(divisionNameList.get(i).getDivision_name());
                        dbDivisionHandler.addDivision(division);
                    }
                    CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(EditCustomerActivity.this, divisionList);
                    divSpinner.setAdapter(spinnerAdapter);
                }
                if(customer.getDivision_name()!=null && !customer.getDivision_name().equals("")) {
                    Log.d("",divisionList.toString());
                    for(int i = 0; i<divisionList.size(); i ++)
                    {
                        if(customer.getDivision_name().equals(divisionList.get(i)))
                        {
                            divSpinner.setSelection(i);
                        }

                    }
                }
                else
                {
                    divSpinner.setSelection(0);
                }

            }
        }
    };

    /**
     * The toolbar's up arrow closes this screen. The call still falls through to the superclass,
     * whose return value is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // No break follows, which has no effect here because the switch has no later
                // cases.
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends the edited customer when online, or stores it locally with type "edit" when offline
     * and tells the user the update is pending.
     */
    public void editCustomer() {
        if (MahaveerApplication.getInstance().isOnline()) {

            Customers editedCustomer;
            List<Customers> customerList = new ArrayList<>();
            // Removes the customer's local row first, so the list read next does not also hold
            // this customer's older stored entry alongside the new one.
            db.deleteCustomer(this.customer.getCustId());
            // The remaining local customers are read back. Any of them whose type is "edit" will
            // be sent in the same request as this change.
            customerList = db.getAllCustomers();
            // Constructor arguments are positional and must follow Customers' parameter order; the
            // last two are the customer's id and the "edit" type, which lets the loop below
            // include this entry.
            editedCustomer = new Customers(sArea, sPinCode, sAddress, sGstNumber, sCity, sAddress1, sMobileNumber,
                    sDlNumber, sDiv, sCustCode, sAlert, sCustType, sCompName, sContactName, sState, sAgent,
                    sFssaiNumber, sEmailId, this.customer.getCustId(), "edit");

            // The fresh edit is appended last, so in the JSON array it follows any earlier stored
            // edits.
            customerList.add(editedCustomer);

            if (customerList != null) {
                try {
                    if (customerList.size() > 0) {
                        JSONObject requestJson = new JSONObject();
                        JSONArray customersArray = new JSONArray();

                        // Builds one JSON object per customer with the server's field names. Only
                        // entries typed "edit" are added to the array, so for example three local
                        // customers of which one is an edit, plus this one, yield two objects.
                        for (int i = 0; i < customerList.size(); i++) {
                            JSONObject newCustObj = new JSONObject();
                            newCustObj.put("cust_id", customerList.get(i).getCust_id());
                            newCustObj.put("cust_code", customerList.get(i).getCust_code());
                            newCustObj.put("cust_type", customerList.get(i).getCust_type());
                            newCustObj.put("company_name", customerList.get(i).getCompany_name());
                            newCustObj.put("customer_name", customerList.get(i).getCustomer_name());
                            newCustObj.put("mobile", customerList.get(i).getMobile());
                            newCustObj.put("email", customerList.get(i).getEmail());
                            newCustObj.put("address", customerList.get(i).getAddress());
                            newCustObj.put("address1", customerList.get(i).getAddress1());
                            newCustObj.put("state", customerList.get(i).getState());
                            newCustObj.put("city", customerList.get(i).getCity());
                            newCustObj.put("pincode", customerList.get(i).getPincode());
                            newCustObj.put("area_name", customerList.get(i).getArea_name());
                            newCustObj.put("division", customerList.get(i).getDivision());
                            newCustObj.put("gst_name", customerList.get(i).getGst_name());
                            newCustObj.put("dl_no", customerList.get(i).getDl_no());
                            newCustObj.put("fssai", customerList.get(i).getFssai());
                            newCustObj.put("agent_code", customerList.get(i).getAgent_code());
                            newCustObj.put("alert", customerList.get(i).getAlert());
                            if (customerList.get(i).getType().equals("edit")) {
                                customersArray.put(newCustObj);
                            }


                        }
                        // All edits travel in one request under the "Customers" key, and the
                        // response is handled by editCustomerCallBack.
                        requestJson.put("Customers", customersArray);
                        Log.d("param", requestJson.toString());
                        EditCustomerRequest request = new EditCustomerRequest();
                        request.editCustomer(requestJson, editCustomerCallBack);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Offline, the edit is built with the same fields and type "edit" and written locally
            // instead of being sent.
            Customers editedCustomer;
            editedCustomer = new Customers(sArea, sPinCode, sAddress, sGstNumber, sCity, sAddress1, sMobileNumber,
                    sDlNumber, sDiv, sCustCode, sAlert, sCustType, sCompName, sContactName, sState, sAgent, sFssaiNumber,
                    sEmailId, this.customer.getCustId(), "edit");
            // The customer's existing local row is not deleted in this branch, only the edited
            // entry is added.
            db.addCustomer(editedCustomer);
            SweetAlertDialog pendingDialog = new SweetAlertDialog(EditCustomerActivity.this,
                    SweetAlertDialog.WARNING_TYPE);
            // Tapping outside cannot dismiss the dialog, so the screen closes only through the
            // confirm button.
            pendingDialog.setCanceledOnTouchOutside(false);
            pendingDialog.setTitleText("Success !!!")
                    .setContentText("Customer Update is Pending")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            finish();
                        }
                    })
                    .show();

        }
    }


    /**
     * Handles the edit response. Status "1" shows the server's message in a success dialog whose
     * confirm button closes the screen; any other status shows the message as an error and keeps
     * the screen open for another try.
     */
    private final BaseCallBack<JSONObject> editCustomerCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Gson gson = new Gson();
            AddCustomerResponse addCustomerResponse = gson.fromJson(data.toString(), AddCustomerResponse.class);
            // Gson maps the response JSON onto AddCustomerResponse, reused here for the edit
            // result, and its status string decides which dialog appears.
            if (addCustomerResponse.getStatus().equals("1")) {
                SweetAlertDialog successDialog = new SweetAlertDialog(EditCustomerActivity.this,
                        SweetAlertDialog.SUCCESS_TYPE);
                successDialog.setCanceledOnTouchOutside(false);
                successDialog.setTitleText("Success !!!")
                        .setContentText(addCustomerResponse.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The dialog is dismissed before finish() so it is gone when the
                                // activity closes.
                                sweetAlertDialog.dismiss();
                                EditCustomerActivity.this.finish();
                            }
                        })
                        .show();

            } else {
                // The error dialog has no confirm handler, so the form stays filled and submit can
                // be pressed again.
                new SweetAlertDialog(EditCustomerActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setContentText(addCustomerResponse.getResponse())

                        .show();

            }
        }
    };
}
