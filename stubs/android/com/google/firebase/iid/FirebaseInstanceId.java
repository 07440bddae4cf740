// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid): hands out this
// app install's token, made once and kept in the application's SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private final SharedPreferences mPrefs;

    private FirebaseInstanceId(Context appContext) {
        mPrefs = appContext.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    /** Binds to the (current) application's preferences; the token kept there stays. */
    static synchronized void init(Context appContext) {
        sInstance = new FirebaseInstanceId(appContext);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Firebase is not initialized in this process");
        }
        return sInstance;
    }

    public synchronized String getToken() {
        String token = mPrefs.getString("token", null);
        if (token == null) {
            // Made locally at once and never null; the real getToken can return null while the
            // token is still being fetched.
            token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString("token", token).commit();
        }
        return token;
    }
}
