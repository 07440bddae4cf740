/*
 * A helper owned by one Activity, which must forward its onStart, onStop and
 * onRequestPermissionsResult calls here. onStart either registers the SMS receiver or requests
 * RECEIVE_SMS, a granted permission result registers it, and onStop unregisters it. The registered
 * flag is shared by these paths, so the receiver is registered at most once and unregistered only
 * when it is registered. The receiver joins the parts of each incoming message, applies the sender
 * filter and passes the text to the listener.
 */
package com.lanmero.vnhome.sms;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.text.TextUtils;

/**
 * Catches incoming SMS while its screen is visible (onStart to onStop) and hands each message body
 * to the listener. RECEIVE_SMS is asked for on start; the receiver is registered once it is
 * granted. With a phone number filter set, only messages from that sender are passed on.
 */
public class SmsVerifyCatcher {
    /**
     * onRequestPermissionsResult acts only on results that carry this code, so other permission
     * requests of the same activity are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 12;
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

    private Activity activity;
    private OnSmsCatchListener<String> onSmsCatchListener;
    private String phoneNumberFilter;
    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this flag keeps register and unregister paired.
     */
    private boolean registered;

    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "pdus" and "format" extras of the broadcast into messages.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null || messages.length == 0) {
                return;
            }
            // A long text arrives in several parts from one sender; the parts are joined.
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            // The sender of the first part is taken for the whole message.
            String sender = messages[0] == null ? null : messages[0].getOriginatingAddress();
            // This is an exact string match. A filter "8100" passes the address "8100" but not the
            // same number written with a country prefix. A null or empty filter passes every
            // sender.
            if (!TextUtils.isEmpty(phoneNumberFilter) && !phoneNumberFilter.equals(sender)) {
                return;
            }
            onSmsCatchListener.onSmsCatch(body.toString());
        }
    };

    public SmsVerifyCatcher(Activity activity, OnSmsCatchListener<String> onSmsCatchListener) {
        this.activity = activity;
        this.onSmsCatchListener = onSmsCatchListener;
    }

    public void setPhoneNumberFilter(String phoneNumberFilter) {
        this.phoneNumberFilter = phoneNumberFilter;
    }

    public void onStart() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            registerReceiver();
        } else {
            // Registration then waits for the activity to forward the permission result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECEIVE_SMS}, PERMISSION_REQUEST_CODE);
        }
    }

    public void onStop() {
        if (registered) {
            activity.unregisterReceiver(smsReceiver);
            registered = false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is cancelled, registers nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Both onStart and the permission result call this, and the flag stops a second
        // registration of the same receiver.
        if (!registered) {
            activity.registerReceiver(smsReceiver, new IntentFilter(SMS_RECEIVED));
            registered = true;
        }
    }
}
