/*
 * Keeps the latest Firebase instance ID token. On each refresh it reads the token, saves it in
 * default shared preferences under SHAREPREF_FIREBASE_TOKEN, and passes it to
 * sendRegistrationToServer.
 */
package com.lanmero.vnhome.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
  @Override
  public void onTokenRefresh() {
    // Any exception is swallowed, so a failure while reading the token leaves the earlier stored
    // value in place.
    try {
      String refreshedToken = FirebaseInstanceId.getInstance().getToken();
      storeRegIdInPref(refreshedToken);
      sendRegistrationToServer(refreshedToken);
    } catch (Exception ex){

    }
  }

  private void storeRegIdInPref(String refreshedToken) {
    Context context = getApplicationContext();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("SHAREPREF_FIREBASE_TOKEN", refreshedToken);
    // commit() writes synchronously, so the token is stored before the send step runs.
    editor.commit();
  }

  private void sendRegistrationToServer(String token) {
  }
}
