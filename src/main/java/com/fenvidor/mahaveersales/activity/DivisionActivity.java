/*
 * Asks the user to pick a division before logging in. onCreate seeds the spinner list with a
 * "Select" placeholder and calls getDivision, which fetches divisions when online.
 * divisionCallback parses the reply with Gson, keeps the DivisionModel entries and appends their
 * names after the placeholder. Selecting an item stores the matching division code in sDiv, and
 * the button passes it to LoginActivity as the "division_id" extra.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.adapter.CustomSpinnerAdapter;
import com.fenvidor.mahaveersales.model.DivisionModel;
import com.fenvidor.mahaveersales.request.DivisionRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DivisionActivity extends AppCompatActivity {

    Button button;
    Spinner divSpinner;
    /**
     * Display names for the spinner. Index 0 is the "Select" placeholder, so each real name sits
     * one position after its entry in divisionNameList.
     */
    ArrayList<String> divisionList;
    List<DivisionModel.Division_name> divisionNameList;
    /**
     * Division code of the current selection; empty means no real division is chosen.
     */
    String sDiv = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_division);

        divSpinner = findViewById(R.id.divSpinner);
        button = findViewById(R.id.button);

        divisionList = new ArrayList<>();
        divisionList.add("Select");

        getDivision();

        divSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sDiv = "";

                // sDiv is cleared first so choosing the placeholder at position 0 undoes an
                // earlier choice. Positions are shifted by one for the placeholder: position 2
                // reads divisionNameList index 1.
                if(position > 0){
                    DivisionModel.Division_name divisionName = divisionNameList.get(position-1 );

                    sDiv = divisionName.getDivision_code();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving on until a real division is chosen; LoginActivity receives the
                // code, not the display name.
                if (sDiv.isEmpty()) {
                    new SweetAlertDialog(DivisionActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Division Required")
                            .show();
                    return;
                }

                Intent intent = new Intent(DivisionActivity.this, LoginActivity.class);
                intent.putExtra("division_id", sDiv);
                startActivity(intent);
            }
        });

    }

    private final BaseCallBack<JSONObject> divisionCallback = new BaseCallBack<JSONObject>() {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            DivisionModel divisionModel = new Gson().fromJson(data.toString(), DivisionModel.class);

            divisionNameList = divisionModel.getDivision_name();

            // The spinner adapter is set here only when status is "1" and at least one division
            // came back; otherwise this callback sets no adapter.
            if (divisionModel.getStatus().equals("1")) {

                if (divisionNameList != null && divisionNameList.size() > 0) {
                    for (int i = 0; i < divisionNameList.size(); i++) {
                        divisionList.add(divisionNameList.get(i).getDivision_name());
                    }

                    CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(DivisionActivity.this, divisionList);
                    divSpinner.setAdapter(adapter);
                }
            }
        }
    };

    public void getDivision() {
        // When offline no request is made, so no divisions are fetched and no adapter is set.
        if (MahaveerApplication.getInstance().isOnline()) {
            DivisionRequest divisionRequest = new DivisionRequest();
            divisionRequest.getDivision(divisionCallback);
        }
    }
}
