/*
 * Shows the signed-in user's profile, fetched by the mobile number held in the saved login reply.
 * getProfile runs from onCreate and again from onResume, so the screen reloads whenever it returns
 * to the foreground, such as after EditProfileActivity closes. Each reply is copied into the local
 * profile table under the type "add" and drawn into the views. The reply is also bound to the
 * floating button, which opens the editor with it.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.LoginResponse;
import com.fenvidor.mahaveersales.model.ProfileResponse;
import com.fenvidor.mahaveersales.request.ProfileDetailRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.DBProfileHandler;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import java.util.List;

import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    TextView address;
    TextView city;
    DBProfileHandler dbProfileHandler;

    TextView email;

    FloatingActionButton fab;
    ImageView imageView;

    TextView mobile;

    TextView name;

    TextView pincode;
    List<ProfileResponse> profileResponsesList;
    TextView state;
    /**
     * Runs for every reply, whatever its status. deleteProfile("add") comes before addProfile, so
     * the stored copy tagged "add" is replaced by the newest reply.
     */
    private final BaseCallBack<JSONObject> profileBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(final JSONObject jsonObject) {
            Log.d("res : ", jsonObject.toString());
            final ProfileResponse profileResponse = new Gson().fromJson(jsonObject.toString(), ProfileResponse.class);
            ProfileActivity.this.dbProfileHandler.deleteProfile("add");
            // A separate object is filled field by field and tagged "add", which leaves the reply
            // itself unchanged for the edit screen.
            ProfileResponse storedProfile = new ProfileResponse();
            storedProfile.setPincode(profileResponse.getPincode());
            storedProfile.setName(profileResponse.getName());
            storedProfile.setStatus(profileResponse.getStatus());
            storedProfile.setAddress2(profileResponse.getAddress2());
            storedProfile.setEmail(profileResponse.getEmail());
            storedProfile.setAddress1(profileResponse.getAddress1());
            storedProfile.setEmpID(profileResponse.getEmpID());
            storedProfile.setEmp_id(profileResponse.getEmp_id());
            storedProfile.setState(profileResponse.getState());
            storedProfile.setResponse(profileResponse.getResponse());
            storedProfile.setCity(profileResponse.getCity());
            storedProfile.setMobile(profileResponse.getMobile());
            storedProfile.setType("add");
            storedProfile.setProfilePic(profileResponse.getProfilePic());
            ProfileActivity.this.dbProfileHandler.addProfile(storedProfile);
            // Disk caching is off and the signature is built from the picture URL, so a changed
            // URL loads a new image instead of a cached one. String.valueOf turns a null URL into
            // "null" rather than throwing.
            Glide.with(ProfileActivity.this).load(profileResponse.getProfilePic()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).signature(new StringSignature(String.valueOf(profileResponse.getProfilePic()))).into(ProfileActivity.this.imageView);
            ProfileActivity.this.name.setText(profileResponse.getName());
            ProfileActivity.this.email.setText(profileResponse.getEmail());
            // A profile with no second address line shows the first line alone.
            ProfileActivity.this.address.setText(profileResponse.getAddress1() + (TextUtils.isEmpty(profileResponse.getAddress2()) ? "" : ", " + profileResponse.getAddress2()));
            ProfileActivity.this.state.setText(profileResponse.getState());
            ProfileActivity.this.city.setText(profileResponse.getCity());
            ProfileActivity.this.pincode.setText(profileResponse.getPincode());
            ProfileActivity.this.mobile.setText(profileResponse.getMobile());
            // The listener is set only once a reply arrives, so before the first reply this class
            // gives the button no action. Each later reply replaces the listener, so the editor
            // gets the latest profile.
            ProfileActivity.this.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                    // putExtra accepts the reply only as a Serializable or Parcelable. The editor
                    // receives the reply as parsed, not the copy tagged "add".
                    intent.putExtra("profile", profileResponse);
                    ProfileActivity.this.startActivity(intent);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Profile");
        this.imageView = (ImageView) findViewById(R.id.imageView);
        this.fab = (FloatingActionButton) findViewById(R.id.fab);
        this.name = (TextView) findViewById(R.id.name);
        this.mobile = (TextView) findViewById(R.id.mobile);
        this.email = (TextView) findViewById(R.id.email);
        this.address = (TextView) findViewById(R.id.address);
        this.state = (TextView) findViewById(R.id.state);
        this.city = (TextView) findViewById(R.id.city);
        this.pincode = (TextView) findViewById(R.id.pincode);
        this.dbProfileHandler = new DBProfileHandler(getApplicationContext());
        getProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; only the Up button is handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up simply finishes this screen, returning to the previous screen on the back stack.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void getProfile() {
        // The login reply saved under "response" supplies the mobile number used as the lookup
        // key.
        String loginJson = PreferencesUtil.getFromPrefs(getApplicationContext(), "response", "");
        String userMobile = new Gson().fromJson(loginJson, LoginResponse.class).getMobile();
        if (MahaveerApplication.getInstance().isOnline()) {
            // No progress dialog is shown while this request runs.
            new ProfileDetailRequest(getApplicationContext()).profile(userMobile, this.profileBaseCallBack);
        } else {
            // When offline, the views keep whatever they last showed.
            Toast.makeText(getApplicationContext(), "No Network", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first launch, so that launch sends two profile
        // requests.
        getProfile();
    }
}
