/*
 * Lets a resident change their password. preView reads LABEL_IS_FIRST_LOGIN; a value of 1 hides
 * the back icon, shows a cancel button and sends cancel to home instead of simply closing. A
 * submit tap validates the three fields, checks connectivity and calls
 * NetworkControllerNewUser.changePassword with the resident id and the stored old and new values.
 * A status code of 0 shows the server message, and agreeing to it logs the user out.
 * onActivityResult resumes the flow with request codes 1 and 2 after a 500 ms pause.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appinterface.IClick;
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewUser;
import com.lanmero.vnhome.utility.AppCallApi;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;

public class SettingsChangePassword extends BaseActivity implements View.OnClickListener {

    private SettingsChangePassword mAct;
    private EditText mEdtOldPass, mEdtNewPass, mEdtReNewPass;
    /**
     * These fields are set on submit and kept, so a retry from onActivityResult resends the same
     * values.
     */
    private String mParamOldPass, mParamNewPass;
    private TextView mBtnCancel;
    /**
     * Decides whether cancel clears to home or just finishes this screen.
     */
    boolean isFirstLogin = false;

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.change_password);
        setClickBackButton();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A missing label defaults to 0, which means not the first login. Without any extras
            // the layout's own visibility is left unchanged.
            int labelLogin = b.getInt("LABEL_IS_FIRST_LOGIN", 0);
            if (labelLogin == 1) {
                isFirstLogin = true;
                findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
            } else {
                isFirstLogin = false;
                findViewById(R.id.btn_cancel).setVisibility(View.INVISIBLE);
            }
        }

        // The cancel button is wired in every case, even when it has been made invisible.
        mBtnCancel = (TextView) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        AppLayoutControl.setTextColorPrimary(mAct, mBtnCancel);
        AppLayoutControl.setBtn10TransPrimary(mAct, mBtnCancel);
    }

    @Override
    public void fillView() {
        mEdtOldPass = (EditText) findViewById(R.id.edt_item_01);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtOldPass);
        mEdtNewPass = (EditText) findViewById(R.id.edt_item_02);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtNewPass);
        mEdtReNewPass = (EditText) findViewById(R.id.edt_item_03);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtReNewPass);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        TextView back = (TextView) findViewById(R.id.btn_submit);
        AppLayoutControl.setBtn10Primary(mAct, back);
    }

    public void changePassword() {
        // This reads mParamOldPass and mParamNewPass, so onClick must fill them before this method
        // is called.
        NetworkControllerNewUser.changePassword(mAct, AppUtils.getUserResidentID(mAct), mParamOldPass, mParamNewPass, new NetworkListener() {
            @Override
            public void onNetSuccess(String response) {
                ObjBaseRequestSuccess item = mGson.fromJson(response, ObjBaseRequestSuccess.class);
                int statusCode = item.getStatusCode();
                // Only status code 0 counts as success. Any other code shows the server message
                // with no follow-up action.
                if (statusCode == 0) {
                    DialogController.customDialogAgree(mAct, item.getMessage(), new IClick() {
                        @Override
                        public void onClick() {
                            // After a successful change, agreeing to the dialog logs the user out
                            // with the value 2, which onActivityResult also uses for a repeated
                            // logout.
                            AppCallApi.userLogoutApi(mAct, 2);
                        }
                    });
                } else {
                    DialogController.customDialogAgree(mAct, item.getMessage(), null);
                }
            }

            @Override
            public void onNetError(VolleyError error) {
                BaseNetworkControllerRequest.catchErr(error, mAct, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                mParamOldPass = mEdtOldPass.getText().toString();
                mParamNewPass = mEdtNewPass.getText().toString();
                String paramReNew = mEdtReNewPass.getText().toString();
                // The checks run in a fixed order: all filled, new differs from old, new is at
                // least 6 characters, confirmation matches. The first check that fails shows its
                // dialog and stops. For example, old "abc123" and new "abc12" pass the difference
                // check but fail on length, since 5 < 6.
                if (TextUtils.isEmpty(mParamOldPass) || TextUtils.isEmpty(mParamNewPass) || TextUtils.isEmpty(paramReNew)) {
                    DialogController.errorInputInformation(mAct, null);
                    break;
                }
                if (mParamOldPass.equals(mParamNewPass)) {
                    DialogController.errorDuplicatePassword(mAct, null);
                    break;
                }
                if (mParamNewPass.length() < 6) {
                    DialogController.errorPasswordLength(mAct, null);
                    break;
                }
                if (mParamNewPass.equals(paramReNew)) {
                    // When offline, noNetworkActivity is given 1, the same code that
                    // onActivityResult handles by retrying changePassword.
                    if (!InternetConnection.isOnline(mAct)) {
                        AppUtils.noNetworkActivity(mAct, 1);
                    } else {
                        changePassword();
                    }
                } else {
                    DialogController.errorDuplicateRenew(mAct, null);
                }
                break;
            case R.id.btn_cancel:
                if (isFirstLogin) {
                    // On a first login there is no earlier screen to return to, so cancel goes
                    // home and clears the stack.
                    AppUtils.gotoHomeClearTop(mAct);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                try {
                    // Pauses 500 ms on the calling thread, then resends the change with the values
                    // kept from the last submit.
                    Thread.sleep(500);
                    changePassword();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    // Code 2 repeats the logout after the same 500 ms pause.
                    Thread.sleep(500);
                    AppCallApi.userLogoutApi(mAct, 2);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public int viewId() {
        return R.layout.activity_settings_change_password;
    }
}
