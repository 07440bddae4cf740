/*
 * A static connectivity check that returns true only when the connectivity service exists and its
 * active network reports itself connected.
 */
package com.lanmero.vnhome.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a request is made.
 */
public class InternetConnection {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and therefore false; a network that is still connecting
        // also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
