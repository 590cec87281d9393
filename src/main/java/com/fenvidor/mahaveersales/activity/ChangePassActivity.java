/*
 * Lets a user set a new password for the mobile number passed in the launching intent. The button
 * handler trims both fields and checks them in turn. When online, it shows a progress dialog and
 * sends the change request with changePassBaseCallBack as its callback. That callback parses the
 * JSON reply into ChangePassResponse. On status "1" it shows a success dialog whose dismissal
 * clears the stored login preferences and restarts at DivisionActivity; otherwise it shows the
 * server's message as an error.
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
import com.fenvidor.mahaveersales.model.ChangePassResponse;
import com.fenvidor.mahaveersales.request.ChangePassRequest;
import com.fenvidor.mahaveersales.util.BaseCallBack;
import com.fenvidor.mahaveersales.util.MahaveerApplication;
import com.fenvidor.mahaveersales.util.PreferencesUtil;

import org.json.JSONObject;

public class ChangePassActivity extends AppCompatActivity {

    Button button;

    EditText edNewPass,edConfirmPass;
    /**
     * mobile is read once in onCreate; newPass and confirmPass are read again from the fields on
     * each click.
     */
    String mobile,newPass,confirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; the fullscreen flag
        // hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_change_pass);

        mobile = getIntent().getStringExtra("mobile");

        button = findViewById(R.id.button);
        edNewPass = findViewById(R.id.edNewPass);
        edConfirmPass = findViewById(R.id.edConfirmPass);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPass = edNewPass.getText().toString().trim();
                confirmPass = edConfirmPass.getText().toString().trim();

                // Text is trimmed first, so a field holding only spaces fails this check. The
                // three checks run in order and each returns after its warning, so only the first
                // failing rule is reported: an empty new password with a mismatched confirm shows
                // only the new-password warning.
                if(newPass.isEmpty() || newPass.equals("")){
                    new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("Enter Valid New Password")
                            .show();
                    return;
                }

                if(confirmPass.isEmpty() || confirmPass.equals("")){
                    new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("         Enter Valid Confirm Password")
                            .show();
                    return;
                }

                // Compared after trimming, so "abc " and "abc" count as equal.
                if(!confirmPass.equals(newPass)){
                    new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Warning !!!")
                            .setContentText("New & Confirm Password Mismatch")
                            .show();
                    return;
                }

                // The progress dialog is started before the request so it shows while the call
                // runs; offline, no request is sent and the callback's alert box is shown instead.
                if (MahaveerApplication.getInstance().isOnline()) {
                    ChangePassRequest changePassRequest = new ChangePassRequest(getApplicationContext());
                    changePassBaseCallBack.startProgressDialog("Loading","Please Wait...");
                    changePassRequest.changePass(mobile, newPass, confirmPass, changePassBaseCallBack);
                } else {
                    changePassBaseCallBack.showAlertBox();
                }
            }
        });
    }

    /**
     * Built as a field initializer with the activity passed in, so it exists before onCreate and
     * serves the request, the progress dialog and the offline alert in the click handler.
     */
    private final BaseCallBack<JSONObject> changePassBaseCallBack = new BaseCallBack<JSONObject>(this) {
        @Override
        public void onDataReady(JSONObject data) {
            Log.d("res : ", data.toString());
            ChangePassResponse changePassResponse = new Gson().fromJson(data.toString(), ChangePassResponse.class);

            // Only the exact string "1" counts as success; any other status takes the error
            // branch.
            if (changePassResponse.getStatus().equals("1")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                // Touching outside cannot close the dialog; any dismissal still goes through the
                // listener below.
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Finishes this screen and deletes the saved response, username, password
                        // and division preferences so no old login remains, then opens
                        // DivisionActivity; CLEAR_TASK with NEW_TASK empties the task so back
                        // cannot return to earlier screens.
                        finish();

                        PreferencesUtil.removePrefs(getApplicationContext(),"response");
                        PreferencesUtil.removePrefs(getApplicationContext(),"username");
                        PreferencesUtil.removePrefs(getApplicationContext(),"password");
                        PreferencesUtil.removePrefs(getApplicationContext(),"division");

                        Intent intent = new Intent(ChangePassActivity.this, DivisionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK  |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                sweetAlertDialog.setTitleText("Success !!!")
                        .setContentText(changePassResponse.getResponse())
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // the dismiss listener logs out and restarts at the division screen
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {

                // The server's response text is shown as is, and the user stays on this screen to
                // retry.
                new SweetAlertDialog(ChangePassActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops !!!")
                        .setContentText(changePassResponse.getResponse())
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
