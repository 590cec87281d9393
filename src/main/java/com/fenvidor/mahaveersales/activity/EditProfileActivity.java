package com.fenvidor.mahaveersales.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.ProfileResponse;
import com.fenvidor.mahaveersales.util.DBProfileHandler;

/**
 * Edits the profile passed in the "profile" extra. There is no server call for this, so Save only
 * replaces the locally stored profile row (type "add"); ProfileActivity fetches the server copy
 * again when it resumes.
 */
public class EditProfileActivity extends AppCompatActivity {

    EditText edName, edEmail, edAddress1, edAddress2, edState, edCity, edPincode;
    Button button;
    ProfileResponse profile;
    DBProfileHandler dbProfileHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Edit Profile");

        profile = (ProfileResponse) getIntent().getSerializableExtra("profile");
        dbProfileHandler = new DBProfileHandler(getApplicationContext());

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
                profile.setName(edName.getText().toString().trim());
                profile.setEmail(edEmail.getText().toString().trim());
                profile.setAddress1(edAddress1.getText().toString().trim());
                profile.setAddress2(edAddress2.getText().toString().trim());
                profile.setState(edState.getText().toString().trim());
                profile.setCity(edCity.getText().toString().trim());
                profile.setPincode(edPincode.getText().toString().trim());
                profile.setType("add");
                // Response is the table's primary key, so the old row goes first.
                dbProfileHandler.deleteProfile("add");
                dbProfileHandler.addProfile(profile);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
