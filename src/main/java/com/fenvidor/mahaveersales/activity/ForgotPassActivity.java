/*
 * Asks for a 10-character mobile number and, when the device is online, sends it through
 * ForgotRequest so the server can start a password reset. The click handler stores the trimmed
 * number in the phone field, and forgotBaseCallBack reads that same field when the reply arrives
 * to pass the number on to OtpActivity, so a request must begin from that handler. A reply with
 * status "1" shows the server's message and replaces this screen with the OTP screen. Any other
 * status, bad input or being offline leaves the user here with a warning or alert. A separate link
 * returns to LoginActivity and closes this screen.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.ForgotResponse;
import com.fenvidor.mahaveersales.request.ForgotRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;

import org.json.JSONObject;

public class ForgotPassActivity extends AppCompatActivity {

    Button button;
    EditText edPhone;
    String phone;
    TextView gotoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar feature has to be requested before setContentView, because Android refuses
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_pass);
        button = findViewById(R.id.button);
        edPhone = findViewById(R.id.mobile);
        gotoLogin = findViewById(R.id.gotoLogin);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field rather than a local because the response callback runs later and
                // needs the same number for the OTP intent.
                phone = edPhone.getText().toString().trim();
                // Only the length is tested after trimming, so the number must be exactly 10
                // characters; for example "98765 43210" is 11 characters because trim removes only
                // outer spaces, and it is rejected.
                if (!phone.isEmpty() && !phone.equals("") && phone.length()==10) {
                        if (MahaveerApplication.getInstance().isOnline()) {
                            ForgotRequest forgotRequest = new ForgotRequest(getApplicationContext());
                            // The progress dialog is started on the shared callback just before
                            // the request is sent.
                            forgotBaseCallBack.startProgressDialog("Loading", "Please Wait...");
                            forgotRequest.forgot(phone, forgotBaseCallBack);
                        } else {
                            forgotBaseCallBack.showAlertBox();
                        }
                } else {
                    new SweetAlertDialog(ForgotPassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid Mobile Number")
                            .show();
                }


            }
        });
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ForgotPassActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Built once per activity with this activity as its context, and reused for every reset
     * request made from this screen.
     */
    private final BaseCallBack<JSONObject> forgotBaseCallBack
            = new BaseCallBack<JSONObject>(ForgotPassActivity.this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            Gson gson = new Gson();
            // The raw JSON is turned back into a string and mapped onto ForgotResponse, whose
            // status is compared as text.
            ForgotResponse forgotResponse = gson.fromJson(data.toString(), ForgotResponse.class);
            if (forgotResponse.getStatus().equals("1")) {
                Toast.makeText(getApplicationContext(), forgotResponse.getResponse(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ForgotPassActivity.this, OtpActivity.class);
                // Uses the phone value saved at click time, so the OTP screen receives the number
                // that was actually sent.
                intent.putExtra("mobile",phone);
                startActivity(intent);
                finish();
                // The input is cleared after finish() has been called, so it only affects the
                // closing instance.
                edPhone.setText("");
            } else {
                // On any status other than "1", the server's own response text is shown as the
                // warning and the user stays on this screen.
                new SweetAlertDialog(ForgotPassActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning !!!")
                        .setContentText(forgotResponse.getResponse())
                        .show();
            }
        }
    };
}
