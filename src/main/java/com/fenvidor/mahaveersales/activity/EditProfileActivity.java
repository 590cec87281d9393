/*
 * Shows the profile handed over in the "profile" extra in seven text fields and lets the user
 * change and save it. Save copies the trimmed field values back into that same object. It reads
 * the user's mobile from the login reply stored as JSON under the "response" preference and sends
 * both through UpdateProfileRequest. The reply reaches updateProfileCallBack, which closes the
 * screen on status "1" and otherwise shows the server's message in an error dialog. The progress
 * dialog is opened through that same callback object just before the request is made.
 */
package com.fenvidor.mahaveersales.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.ProfileResponse;
import com.fenvidor.mahaveersales.request.UpdateProfileRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import org.json.JSONObject;

/**
 * Edits the profile passed in the "profile" extra. Save sends it to the server for the logged-in
 * mobile and closes on success; ProfileActivity fetches the saved copy again when it resumes.
 */
public class EditProfileActivity extends AppCompatActivity {

    EditText edName, edEmail, edAddress1, edAddress2, edState, edCity, edPincode;
    Button button;
    ProfileResponse profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Edit Profile");

        // The extra must be present: the fields are filled from this object just below and the
        // click handler writes into it, so a null here fails on the first getter call.
        profile = (ProfileResponse) getIntent().getSerializableExtra("profile");

        edName = findViewById(R.id.edName);
        edEmail = findViewById(R.id.edEmail);
        edAddress1 = findViewById(R.id.edAddress1);
        edAddress2 = findViewById(R.id.edAddress2);
        edState = findViewById(R.id.edState);
        edCity = findViewById(R.id.edCity);
        edPincode = findViewById(R.id.edPincode);
        button = findViewById(R.id.button);

        edName.setText(profile.getName());
        edEmail.setText(profile.getEmail());
        edAddress1.setText(profile.getAddress1());
        edAddress2.setText(profile.getAddress2());
        edState.setText(profile.getState());
        edCity.setText(profile.getCity());
        edPincode.setText(profile.getPincode());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edits go into the profile before the network check, so the object keeps them
                // even when the request is not sent.
                profile.setName(edName.getText().toString().trim());
                profile.setEmail(edEmail.getText().toString().trim());
                profile.setAddress1(edAddress1.getText().toString().trim());
                profile.setAddress2(edAddress2.getText().toString().trim());
                profile.setState(edState.getText().toString().trim());
                profile.setCity(edCity.getText().toString().trim());
                profile.setPincode(edPincode.getText().toString().trim());
                if (MahaveerApplication.getInstance().isOnline()) {
                    // The mobile comes from the saved login reply, not from the edited profile, so
                    // the update is always sent for the logged-in user.
                    String response = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
                    String mobile = new Gson().fromJson(response, LoginResponse.class).getMobile();
                    updateProfileCallBack.startProgressDialog("Loading", "Please Wait...");
                    new UpdateProfileRequest(getApplicationContext()).updateProfile(mobile, profile, updateProfileCallBack);
                } else {
                    Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Built together with the activity, so it exists before any click can use it. The reply is
     * parsed into a ProfileResponse only to read its status and message.
     */
    private final BaseCallBack<JSONObject> updateProfileCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            ProfileResponse response = new Gson().fromJson(data.toString(), ProfileResponse.class);
            if (response.getStatus().equals("1")) {
                finish();
            } else {
                new SweetAlertDialog(EditProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops !!!")
                        .setContentText(response.getResponse())
                        .show();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's Up arrow closes the screen without sending anything, so unsaved edits are
        // dropped.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
