// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login): logging in
// hands back the Facebook account logged in on this device (set by the host with
// setDeviceAccount), or null when there is none, on the main thread as the login screen's result
// would come.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LoginManager {
    public interface OnLoginListener {
        void onLogin(FacebookAccount account);
    }

    private static FacebookAccount sDeviceAccount;

    /**
     * The activity is ignored and no login screen opens in this stub, unlike the SDK's
     * LoginManager, which starts its login activity from an activity.
     */
    public static void logIn(Activity activity, final OnLoginListener listener) {
        final FacebookAccount account = sDeviceAccount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(account);
            }
        });
    }

    /** The person logged in to Facebook on this device; null for none. */
    public static void setDeviceAccount(FacebookAccount account) {
        sDeviceAccount = account;
    }

    /** Logs the device's account out: later logins get null until an account is set again. */
    public static void logOut() {
        sDeviceAccount = null;
    }
}
