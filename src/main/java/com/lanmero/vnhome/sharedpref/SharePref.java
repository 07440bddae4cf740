/*
 * Wraps the app's default SharedPreferences so callers can store and read string and int values by
 * key. Each call fetches the default preferences from the stored Context, and each write commits
 * before returning.
 */
package com.lanmero.vnhome.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePref {

    protected Context mContext;

    public SharePref(Context context) {
        mContext = context;
    }

    public void set(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString(key, value);
        // commit() writes synchronously, so a following getString or getInt sees the new value.
        editor.commit();
    }

    public void set(String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // SharedPreferences throws ClassCastException if the key holds a non-int value, such as
        // one stored through set(String, String).
        return preferences.getInt(key, defValue);
    }
}
