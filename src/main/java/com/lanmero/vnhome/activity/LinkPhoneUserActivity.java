/*
 * Collects a phone number to link and requests a code for it, passing along the social type, user
 * id, full name and image from its extras. fillView reads those extras, and a tap on the link
 * button checks the number before calling sendCode. The server status then picks the next screen,
 * VerifyOTPActivity or WrongPhoneActivity. Either screen receives the same extras, and this screen
 * finishes after opening it. A separate link goes straight home without linking.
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
import com.lanmero.vnhome.appobject.request.ObjBaseRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewUser;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;

public class LinkPhoneUserActivity extends BaseActivity implements View.OnClickListener {
    private LinkPhoneUserActivity mAct;


    private EditText mEdtPhone;

    /**
     * These defaults hold until fillView reads the extras; with no extras, 0 and the empty user id
     * are sent on. Bundle.getString returns null for an absent key, so a bundle lacking
     * SOCIAL_USER_ID replaces the empty default with null.
     */
    private int mParamSocialInt = 0;

    private String mParamUserId = "";
    private String mParamFullName;
    private String mParamImage;


    @Override
    public int viewId() {
        return R.layout.activity_link_phone_user;
    }

    @Override
    public void preView() {
        mAct = this;
        setActionBarTitle(R.string.link_phone_user);
        setClickCancelButton();

        TextView tvTitle = (TextView) findViewById(R.id.tvHelpComeHome);
        AppLayoutControl.setTextColorPrimary(mAct, tvTitle);

        findViewById(R.id.btnLinkPhone).setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct, (TextView) findViewById(R.id.btnLinkPhone));
    }

    @Override
    public void fillView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mParamSocialInt = mBundle.getInt("PUT_SOCIAL_INT");
            mParamUserId = mBundle.getString("SOCIAL_USER_ID");
            mParamFullName = mBundle.getString("PUT_FULL_NAME");
            mParamImage = mBundle.getString("PUT_IMAGE");
        }
        mEdtPhone = (EditText) findViewById(R.id.edtLinkPhone);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPhone);

        findViewById(R.id.tvGoToHome).setOnClickListener(this);
    }

    public void sendCode() {
        if (!InternetConnection.isOnline(mAct)) {
            // When offline, opens the no-network screen with the value 1; onActivityResult retries
            // sendCode when request code 1 comes back.
            AppUtils.noNetworkActivity(mAct, 1);
        } else {
            // The number is read from the field at send time and sent together with the social
            // type.
            NetworkControllerNewUser.sendCode(mAct, mEdtPhone.getText().toString(), mParamSocialInt, new NetworkListener() {
                @Override
                public void onNetSuccess(String result) {
                    ObjBaseRequestSuccess mObjBaseRequestSuccess = mGson.fromJson(result, ObjBaseRequestSuccess.class);
                    // Status 0 continues to code entry with the number, and status 2 goes to
                    // WrongPhoneActivity without it. Any other status only shows the server
                    // message and keeps this screen open.
                    if (mObjBaseRequestSuccess.getStatusCode() == 0) {
                        Intent intent = new Intent(mAct, VerifyOTPActivity.class);
                        intent.putExtra("PUT_PHONE", mEdtPhone.getText().toString());
                        intent.putExtra("PUT_SOCIAL_INT", mParamSocialInt);
                        intent.putExtra("SOCIAL_USER_ID", mParamUserId);
                        intent.putExtra("PUT_FULL_NAME", mParamFullName);
                        intent.putExtra("PUT_IMAGE", mParamImage);
                        startActivity(intent);
                        // finish removes this screen, so backing out of the next one does not
                        // return here.
                        finish();
                    } else if (mObjBaseRequestSuccess.getStatusCode() == 2) {
                        Intent intent = new Intent(mAct, WrongPhoneActivity.class);
                        intent.putExtra("PUT_SOCIAL_INT", mParamSocialInt);
                        intent.putExtra("SOCIAL_USER_ID", mParamUserId);
                        intent.putExtra("PUT_FULL_NAME", mParamFullName);
                        intent.putExtra("PUT_IMAGE", mParamImage);
                        startActivity(intent);
                        finish();
                    } else {
                        DialogController.customDialogAgree(mAct, mObjBaseRequestSuccess.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLinkPhone:
                String mTextPhone = mEdtPhone.getText().toString();
                // Rejects an empty or whitespace-only entry before format validation. For example,
                // three spaces show the empty-phone error rather than the wrong-phone one.
                if (TextUtils.isEmpty(mTextPhone) || TextUtils.isEmpty(mTextPhone.trim())) {
                    DialogController.errorEmptyPhone(mAct, null);
                } else {
                    if (AppValidate.validatePhone(mTextPhone)) {
                        sendCode();
                    } else {
                        DialogController.errorWrongPhone(mAct, null);
                    }
                }
                break;
            case R.id.tvGoToHome:
                AppUtils.gotoHome(mAct);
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
                    // Pauses half a second, then retries with whatever number the field holds now.
                    Thread.sleep(500L);
                    sendCode();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }
}
