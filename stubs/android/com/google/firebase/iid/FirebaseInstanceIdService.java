// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase:firebase-iid): a plain
// Service that the app extends to hear of a (new) instance-id token through onTokenRefresh.
// Creating it also makes FirebaseInstanceId usable, as Firebase's start-up would.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // Nothing here ever calls onTokenRefresh, while the real service calls it when a token is
        // made or changed.
        FirebaseInstanceId.init(getApplicationContext());
    }

    /** Called when the token has been made or changed; read it with FirebaseInstanceId.getInstance().getToken(). */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
