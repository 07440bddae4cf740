/*
 * Logs a user in with a phone and password, with a Google or Facebook sign-in, or as a guest.
 * Clicks go through onClick to login, loginGoogle or loginFacebook, which sends the guest choice
 * straight home. Each network path first checks connectivity; when offline it opens
 * noNetworkActivity with request code 1, 2 or 3, and onActivityResult maps that code back to the
 * same method to try again. A response with status 0 is handed whole to AppUtils.setUserData. A
 * social account with no linked resident is stored as a guest through guestData and loginGuest,
 * then moves on to LinkPhoneUserActivity.
 */
package com.lanmero.vnhome.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.lanmero.vnhome.R;
import com.lanmero.vnhome.activity.base.BaseActivity;
import com.lanmero.vnhome.appobject.request.ObjLoginRequestSuccess;
import com.lanmero.vnhome.dialog.DialogController;
import com.lanmero.vnhome.network.InternetConnection;
import com.lanmero.vnhome.network.NetworkListener;
import com.lanmero.vnhome.network.controller.BaseNetworkControllerRequest;
import com.lanmero.vnhome.network.controller.NetworkControllerNewUser;
import com.lanmero.vnhome.utility.AppLayoutControl;
import com.lanmero.vnhome.utility.AppUtils;
import com.lanmero.vnhome.utility.AppValidate;
import com.facebook.login.FacebookAccount;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;

/**
 * Login with phone and password, with a Google or Facebook account, or as a guest. A social
 * account that no resident's phone is linked to yet enters as a guest with its own name and photo
 * and goes on to link a phone.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, set first in preView so the anonymous listeners and SocialLoginListener
     * can pass it to dialogs and network controllers.
     */
    private LoginActivity mAct;

    private EditText mEdtPhone;
    private EditText mEdtPassword;

    @Override
    public int viewId() {
        return R.layout.activity_login;
    }

    @Override
    public void preView() {
        mAct = this;
        mEdtPhone = (EditText) findViewById(R.id.edtPhone);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPhone);
        mEdtPassword = (EditText) findViewById(R.id.edtPassword);
        AppLayoutControl.setTextColorPrimary(mAct, mEdtPassword);

        // The buttons are locals because onClick tells them apart only by view id.
        TextView mBtnLogin = (TextView) findViewById(R.id.btnLogin);
        mBtnLogin.setOnClickListener(this);
        AppLayoutControl.setBtn10Primary(mAct, mBtnLogin);
        TextView mBtnGoogle = (TextView) findViewById(R.id.btnLoginGoogle);
        mBtnGoogle.setOnClickListener(this);
        AppLayoutControl.setBtn10TransPrimary(mAct, mBtnGoogle);
        AppLayoutControl.setTextColorPrimary(mAct, mBtnGoogle);
        TextView mBtnFacebook = (TextView) findViewById(R.id.btnLoginFacebook);
        mBtnFacebook.setOnClickListener(this);
        AppLayoutControl.setBtn10TransPrimary(mAct, mBtnFacebook);
        AppLayoutControl.setTextColorPrimary(mAct, mBtnFacebook);
        TextView mTvGuest = (TextView) findViewById(R.id.tvLoginGuest);
        mTvGuest.setOnClickListener(this);
        AppLayoutControl.setTextColorPrimary(mAct, mTvGuest);
    }

    @Override
    public void fillView() {
    }

    /**
     * Empty fields or a malformed phone show a dialog and send nothing.
     */
    public void login() {
        String phone = mEdtPhone.getText().toString();
        String password = mEdtPassword.getText().toString();
        // Only the phone is trimmed for this check, so a phone of only spaces counts as empty
        // while a password of spaces does not.
        if (TextUtils.isEmpty(phone.trim()) || TextUtils.isEmpty(password)) {
            DialogController.errorInputLogin(mAct, null);
        } else if (!AppValidate.validatePhone(phone)) {
            DialogController.errorWrongPhone(mAct, null);
        } else if (!InternetConnection.isOnline(mAct)) {
            // Request code 1 brings the user back to onActivityResult, which tries again.
            AppUtils.noNetworkActivity(mAct, 1);
        } else {
            // The phone is sent as typed; the trim above only applies to the emptiness check.
            NetworkControllerNewUser.userLogin(mAct, phone, password, new NetworkListener() {
                @Override
                public void onNetSuccess(String response) {
                    ObjLoginRequestSuccess mObj = mGson.fromJson(response, ObjLoginRequestSuccess.class);
                    // Status 0 is success; any other code shows the server's message and stores
                    // nothing.
                    if (mObj.getStatusCode() == 0) {
                        // The raw response string is stored, not the parsed mObj.
                        AppUtils.setUserData(mAct, response);
                    } else {
                        DialogController.customDialogAgree(mAct, mObj.getMessage(), null);
                    }
                }

                @Override
                public void onNetError(VolleyError error) {
                    // Every transport error goes to the shared catchErr handler, with no retry
                    // from here.
                    BaseNetworkControllerRequest.catchErr(error, mAct, null);
                }
            });
        }
    }

    /**
     * No account signed in on the device (sign-in cancelled) sends nothing.
     */
    public void loginGoogle() {
        // Request code 2 sends the user back to loginGoogle through onActivityResult.
        if (!InternetConnection.isOnline(mAct)) {
            AppUtils.noNetworkActivity(mAct, 2);
            return;
        }
        GoogleSignIn.signIn(mAct, new GoogleSignIn.OnSignInListener() {
            @Override
            public void onSignIn(final GoogleSignInAccount account) {
                if (account != null) {
                    // The server checks only the id token; the account id, name and photo stay in
                    // the listener for the unlinked case, with 1 marking Google.
                    NetworkControllerNewUser.userLoginGoogle(mAct, account.getIdToken(),
                            new SocialLoginListener(1, account.getId(), account.getDisplayName(), account.getPhotoUrl()));
                }
            }
        });
    }

    public void loginFacebook() {
        if (!InternetConnection.isOnline(mAct)) {
            // Request code 3 sends the user back to loginFacebook through onActivityResult.
            AppUtils.noNetworkActivity(mAct, 3);
            return;
        }
        LoginManager.logIn(mAct, new LoginManager.OnLoginListener() {
            @Override
            public void onLogin(FacebookAccount account) {
                if (account != null) {
                    // Same flow as Google, but with an access token and 0 marking Facebook.
                    NetworkControllerNewUser.userLoginFacebook(mAct, account.getAccessToken(),
                            new SocialLoginListener(0, account.getId(), account.getName(), account.getPhotoUrl()));
                }
            }
        });
    }

    /**
     * Guest data has the shape of a login response (HomeActivity reads payload.information);
     * the image, a full URL, is left out when null.
     */
    public String guestData(String fullName, String image) {
        // For example, guestData("An", null) yields {"payload":{"information":{"fullname":"An"}}};
        // if a put throws, whatever was built so far is returned.
        JSONObject guest = new JSONObject();
        try {
            JSONObject information = new JSONObject();
            information.put("fullname", fullName);
            information.put("image", image);
            guest.put("payload", new JSONObject().put("information", information));
        } catch (Exception e) {
        }
        return guest.toString();
    }

    public void loginGuest(String guestData) {
        // Both values are stored: the JSON as guest data and the string "1" as the guest-login
        // flag.
        AppUtils.setGuestData(mAct, guestData);
        AppUtils.setLoginWithGuest(mAct, "1");
    }

    /**
     * Handles the login-google / login-facebook answer. isGoogle is sent on as PUT_SOCIAL_INT
     * (send-code's is_google): 1 Google, 0 Facebook.
     */
    private class SocialLoginListener implements NetworkListener {
        /**
         * The fields hold the profile from the sign-in callback, so the unlinked-account path can
         * build guest data and fill the link-phone extras.
         */
        private int isGoogle;
        private String socialId;
        private String fullName;
        private String image;

        SocialLoginListener(int isGoogle, String socialId, String fullName, String image) {
            this.isGoogle = isGoogle;
            this.socialId = socialId;
            this.fullName = fullName;
            this.image = image;
        }

        @Override
        public void onNetSuccess(String response) {
            ObjLoginRequestSuccess mObj = mGson.fromJson(response, ObjLoginRequestSuccess.class);
            // Status is checked before payload, so getIsResident is read only on a successful
            // response.
            if (mObj.getStatusCode() != 0) {
                DialogController.customDialogAgree(mAct, mObj.getMessage(), null);
            } else if (mObj.getPayload().getIsResident()) {
                // A linked resident is stored like a phone login, with the raw response.
                AppUtils.setUserData(mAct, response);
            } else {
                // The account is known but no resident's phone is linked to it: it is a guest
                // until a phone is linked, and LinkPhoneUserActivity or WrongPhoneActivity may
                // still send it home as one.
                loginGuest(guestData(fullName, image));
                // The extras carry the provider flag, social id, name and image to the link-phone
                // screen.
                Intent intent = new Intent(mAct, LinkPhoneUserActivity.class);
                intent.putExtra("PUT_SOCIAL_INT", isGoogle);
                intent.putExtra("SOCIAL_USER_ID", socialId);
                intent.putExtra("PUT_FULL_NAME", fullName);
                intent.putExtra("PUT_IMAGE", image);
                startActivity(intent);
                // The login screen is finished, so back does not return here; BaseActivity's
                // cancel button reopens it with CLEAR_TOP.
                finish();
            }
        }

        @Override
        public void onNetError(VolleyError error) {
            BaseNetworkControllerRequest.catchErr(error, mAct, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.btnLoginGoogle:
                loginGoogle();
                break;
            case R.id.btnLoginFacebook:
                loginFacebook();
                break;
            case R.id.tvLoginGuest:
                // The plain guest button uses the localized guest name and no image, and goes home
                // at once, unlike the social guest path.
                loginGuest(guestData(getString(R.string.tv_guest), null));
                AppUtils.gotoHome(mAct);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 to 3 come only from the noNetworkActivity calls above; the result code
        // is ignored, so any return retries.
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the network settings opened by noNetworkActivity tries again.
        switch (requestCode) {
            case 1:
                login();
                break;
            case 2:
                loginGoogle();
                break;
            case 3:
                loginFacebook();
                break;
            default:
                break;
        }
    }
}
