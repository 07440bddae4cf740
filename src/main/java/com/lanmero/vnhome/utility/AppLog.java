/*
 * Writes error messages to Logcat under one fixed tag, unless the static enable flag has been
 * cleared.
 */
package com.lanmero.vnhome.utility;

import android.util.Log;

public class AppLog {
    static String TAG_ERROR = "VN_HOME";
    public static boolean enable = true;
    public static void error(String str) {
        if (enable) {
            Log.e(TAG_ERROR, str);
        }
    }
}
