/*
 * Lets the logged-in user change their password. The click handler trims three fields and runs
 * checks in a fixed order: the old password against the stored value, the new password present,
 * old and new different, confirm present, confirm equal to new. It sends the request only if all
 * pass and the device is online. A success reply removes the stored username, password and
 * response entries and restarts at DivisionActivity in a cleared task; a failure shows the
 * server's message and keeps the screen open.
 */
package com.fenvidor.mahaveersales.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.fenvidor.mahaveersales.R;
import com.fenvidor.mahaveersales.model.UserChangePassResponse;
import com.fenvidor.mahaveersales.request.UserChangePassRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;
import com.fenvidor.mahaveersales.util.Utility;

import org.json.JSONObject;

public class UserChangePassActivity extends AppCompatActivity {

    /**
     * Refilled from the fields on every button press.
     */
    String newPass, confirmPass;
    String user;
    String pass, oldPassword, mobile;
    Button button;
    EditText edNewPass, edConfirmPass, edOldPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_change_pass);
        // Read once in onCreate with "" as the default. The stored password is compared against
        // Utility.passwordHash(user, typed old password), so it must be kept in that same form.
        user = PreferencesUtil.getFromPrefs(this.getApplicationContext(), "username", "");
        pass = PreferencesUtil.getFromPrefs(this.getApplicationContext(), "password", "");

        button = findViewById(R.id.button);
        edNewPass = findViewById(R.id.edNewPass);
        edConfirmPass = findViewById(R.id.edConfirmPass);
        edOldPass = findViewById(R.id.edOldPass);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a whitespace-only entry count as empty and drops leading and
                // trailing spaces from the password that is sent.
                newPass = edNewPass.getText().toString().trim();
                confirmPass = edConfirmPass.getText().toString().trim();
                oldPassword = edOldPass.getText().toString().trim();

                // The old password is checked first, so a wrong old password is reported even when
                // the other fields are also invalid. Example: correct old password, new "abc",
                // confirm "abd" passes the first four checks and fails on the mismatch check.
                if (!Utility.passwordHash(user, oldPassword).equals(pass)) {
                    new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid Old Password")
                            .show();
                } else if (newPass.isEmpty() || newPass.equals("")) {
                    // An empty new password is rejected before it is compared with the old one.
                    new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Enter Valid New Password")
                            .show();
                } else if (oldPassword.equals(newPass)) {
                    new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("Old & New Password Should Not Be Same")
                            .show();

                } else if (confirmPass.isEmpty() || confirmPass.equals("")) {
                    // An empty confirmation gets its own message instead of the mismatch message.
                    new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("         Enter Valid Confirm New Password")
                            .show();
                } else if (!confirmPass.equals(newPass)) {
                    new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Oops !!!")
                            .setContentText("New & Confirm Password Mismatch")
                            .show();
                } else if (MahaveerApplication.getInstance().isOnline()) {
                    // Reached only when all five checks pass and the application reports being
                    // online; the request gets the application context, not this activity.
                    UserChangePassRequest request = new
                            UserChangePassRequest(getApplicationContext());
                    changePassBaseCallBack.startProgressDialog("Loading", "Please Wait...");
                    request.userChangePass(oldPassword, newPass, confirmPass, user, changePassBaseCallBack);

                } else {
                    // When offline, no request is sent; the callback's alert is shown instead.
                    changePassBaseCallBack.showAlertBox();
                }

            }
        });


    }

    private final BaseCallBack<JSONObject> changePassBaseCallBack = new BaseCallBack<JSONObject>(this) {

        @Override
        public void onDataReady(JSONObject data) {

            Log.d("res : ", data.toString());
            final UserChangePassResponse response = new Gson().fromJson(data.toString(), UserChangePassResponse.class);

            // Only status "1" counts as success; any other value shows the server's response text
            // as an error.
            if (response.getStatus().equals("1")) {
                SweetAlertDialog successDialog = new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                successDialog.setCanceledOnTouchOutside(false);
                // The logout runs in the dismiss listener, so it also happens when the dialog is
                // closed with back, since cancelling a dialog also dismisses it. Outside touches
                // are blocked above.
                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Removing the stored username and password means the next change-password
                        // attempt has no stored value to match until the user logs in again.
                        PreferencesUtil.removePrefs(UserChangePassActivity.this, "username");
                        PreferencesUtil.removePrefs(UserChangePassActivity.this, "password");
                        PreferencesUtil.removePrefs(UserChangePassActivity.this, "response");
                        UserChangePassActivity.this.finish();
                        Intent intent = new Intent(UserChangePassActivity.this, DivisionActivity.class);
                        // NEW_TASK together with CLEAR_TASK clears the back stack, so back cannot
                        // return to screens opened under the old password.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        UserChangePassActivity.this.startActivity(intent);
                    }
                });
                successDialog.setTitleText("Success !!!")
                        .setContentText(response.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // the dismiss listener logs out and restarts at the division screen
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {
                // On failure the dialog only closes; the typed fields keep their values so the
                // user can correct them and retry.
                new SweetAlertDialog(UserChangePassActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops !!!")
                        .setContentText(response.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        }
    };

}
