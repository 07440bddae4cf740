// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase:firebase-messaging): a plain
// Service that the app extends; a push is delivered by calling onMessageReceived with its message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Called for each push that reaches the device. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
