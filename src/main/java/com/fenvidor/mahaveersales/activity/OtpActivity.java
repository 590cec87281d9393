/*
 * Checks a one-time PIN for the mobile number passed in the "mobile" extra and, when the server
 * accepts it, hands that number on to ChangePassActivity. The verify button first validates the
 * PIN locally, then sends it with OTPRequest through otpBaseCallBack. The resend link sends the
 * number again through ForgotRequest and forgotBaseCallBack. Both requests read the mobile field
 * set in onCreate, and each callback both shows the progress dialog and handles the reply. When
 * offline, either action shows its callback's alert box instead.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chaos.view.PinView;
import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.ForgotResponse;
import com.fenvidor.mahaveersales.model.OtpResponse;
import com.fenvidor.mahaveersales.request.ForgotRequest;
import com.fenvidor.mahaveersales.request.OTPRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;

import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity {
    Button button;
    /**
     * Set once from the intent in onCreate, then reused by both requests and by the
     * ChangePassActivity extra.
     */
    String mobile;
    String pin;
    PinView pinview;
    TextView resendCode;
    /**
     * On status "1" this screen is finished and replaced by ChangePassActivity, so Back from there
     * does not return here. Any other status keeps the user on this screen and shows the server's
     * message in a warning dialog.
     */
    private final BaseCallBack<JSONObject> otpBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            Log.d("res : ", jsonObject.toString());
            OtpResponse otpResponse = new Gson().fromJson(jsonObject.toString(), OtpResponse.class);
            if (otpResponse.getStatus().equals("1")) {
                Toast.makeText(OtpActivity.this.getApplicationContext(), otpResponse.getResponse(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(OtpActivity.this, ChangePassActivity.class);
                intent.putExtra("mobile", OtpActivity.this.mobile);
                OtpActivity.this.startActivity(intent);
                OtpActivity.this.finish();
                return;
            }
            new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops !!!").setContentText(otpResponse.getResponse()).show();
        }
    };
    /**
     * Only reports the outcome of a resend; the PIN field and the mobile number are left
     * unchanged.
     */
    private final BaseCallBack<JSONObject> forgotBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject jsonObject) {
            Log.d("res : ", jsonObject.toString());
            ForgotResponse forgotResponse = new Gson().fromJson(jsonObject.toString(), ForgotResponse.class);
            if (forgotResponse.getStatus().equals("1")) {
                Toast.makeText(OtpActivity.this.getApplicationContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
            } else {
                new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Warning !!!").setContentText(forgotResponse.getResponse()).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both must be applied before setContentView, because a window feature cannot be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_otp);
        this.mobile = getIntent().getStringExtra("mobile");
        this.button = (Button) findViewById(R.id.button);
        this.pinview = (PinView) findViewById(R.id.pinView);
        this.resendCode = (TextView) findViewById(R.id.resendCode);
        this.resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MahaveerApplication.getInstance().isOnline()) {
                    ForgotRequest forgotRequest = new ForgotRequest(OtpActivity.this.getApplicationContext());
                    OtpActivity.this.forgotBaseCallBack.startProgressDialog("Loading", "Please Wait...");
                    forgotRequest.forgot(OtpActivity.this.mobile, OtpActivity.this.forgotBaseCallBack);
                    return;
                }
                OtpActivity.this.forgotBaseCallBack.showAlertBox();
            }
        });
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN is read when the button is clicked, not as it is typed.
                OtpActivity.this.pin = OtpActivity.this.pinview.getText().toString();
                if (OtpActivity.this.pin.isEmpty() || OtpActivity.this.pin.equals("")) {
                    new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops !!!").setContentText("Enter Valid OTP Number").show();
                } else if (OtpActivity.this.pin.length() < 4) {
                    new SweetAlertDialog(OtpActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Oops !!!").setContentText("Invalid OTP Entered").show();
                } else if (MahaveerApplication.getInstance().isOnline()) {
                    OTPRequest otpRequest = new OTPRequest(OtpActivity.this.getApplicationContext());
                    OtpActivity.this.otpBaseCallBack.startProgressDialog("Authentication", "Please Wait...");
                    otpRequest.otp(OtpActivity.this.mobile, OtpActivity.this.pin, OtpActivity.this.otpBaseCallBack);
                } else {
                    OtpActivity.this.otpBaseCallBack.showAlertBox();
                }
            }
        });
    }
}
