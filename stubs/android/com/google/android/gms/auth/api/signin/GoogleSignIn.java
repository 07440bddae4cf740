// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): signing in hands back
// the Google account signed in on this device (set by the host with setDeviceAccount), or null
// when there is none, on the main thread as the sign-in screen's result would come.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class GoogleSignIn {
    public interface OnSignInListener {
        void onSignIn(GoogleSignInAccount account);
    }

    private static GoogleSignInAccount sDeviceAccount;

    /**
     * The activity is ignored and no account picker opens in this stub, unlike Google Sign-In,
     * where signing in runs through an intent started from an activity.
     */
    public static void signIn(Activity activity, final OnSignInListener listener) {
        final GoogleSignInAccount account = sDeviceAccount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSignIn(account);
            }
        });
    }

    /** The person signed in to Google on this device; null for none. */
    public static void setDeviceAccount(GoogleSignInAccount account) {
        sDeviceAccount = account;
    }

    /** Signs the device's account out: later sign-ins get null until an account is set again. */
    public static void signOut() {
        sDeviceAccount = null;
    }
}
