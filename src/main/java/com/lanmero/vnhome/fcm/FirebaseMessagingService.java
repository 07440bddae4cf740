/*
 * Handles incoming Firebase data messages, whose JSON payload sits under the "general" key. When
 * the app is in the foreground, the raw payload goes out as a local "pushNotification" broadcast
 * for open screens. Otherwise the payload is parsed into ObjFCM, and its screen type picks which
 * activity the system notification will open. Messages without data are ignored.
 */
package com.lanmero.vnhome.fcm;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanmero.vnhome.activity.FeedbackDetailActivity;
import com.lanmero.vnhome.activity.NotificationActivity;
import com.lanmero.vnhome.activity.SurveyDetailActivity;
import com.lanmero.vnhome.appobject.ObjFCM;
import com.lanmero.vnhome.utility.AppLog;
import com.lanmero.vnhome.utility.NotificationUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

  private static final String TAG = "TAG";
  private NotificationUtils notificationUtils;
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    if (remoteMessage == null){
      return;
    }
    Log.d(TAG, "onMessageReceived: ");
    // Messages with an empty data map are skipped.
    if (remoteMessage.getData().size() > 0) {

      handleDataMessage(remoteMessage);
    }
  }

  private void handleDataMessage(RemoteMessage remoteMessage){
    if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

      // Foreground path: no notification is shown, and receivers registered for the
      // "pushNotification" action get the payload in the "message" extra.
      Intent pushNotification = new Intent("pushNotification");
      String message = remoteMessage.getData().get("general");
      AppLog.error("--handleDataMessage: " + message);
      pushNotification.putExtra("message", message);

      LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    } else {

      // Built for each background message from the application context.
      notificationUtils = new NotificationUtils(getApplicationContext());
      String message = remoteMessage.getData().get("general");
      AppLog.error("handleDataMessage: " + message);

      Intent resultIntent = null;
      try {
        Gson gson = new Gson();
        ObjFCM mObjFCM = gson.fromJson(message, ObjFCM.class);
        // Screen types 0 and 4 open the notification list, passing the type as the tab to show;
        // for example, type 4 starts NotificationActivity with PUT_TAB_NOTIFICATION 4.
        if (mObjFCM.getScreenType() == 0 || mObjFCM.getScreenType() == 4) {
          resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
          resultIntent.putExtra("PUT_TAB_NOTIFICATION", mObjFCM.getScreenType());
          resultIntent.putExtra("OPEN_FROM", "OPEN_FROM_NOTIFI");

        } else if (mObjFCM.getScreenType() == 1){
          resultIntent = new Intent(getApplicationContext(), FeedbackDetailActivity.class);
          // The feedback id comes from the first entry of the payload's comment list.
          resultIntent.putExtra("PUT_FEEDBACK_ID", mObjFCM.getCommentList().get(0).getIdFeedback());
          resultIntent.putExtra("OPEN_FROM", "OPEN_FROM_NOTIFI");

          // Besides being used for the notification, the intent is also sent as a local broadcast.
          LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        }
        else if (mObjFCM.getScreenType() == 2){
          resultIntent = new Intent(getApplicationContext(), SurveyDetailActivity.class);
          resultIntent.putExtra("PUT_SURVEY_ID", mObjFCM.getCommentList().get(0).getIdSurvey());
          resultIntent.putExtra("OPEN_FROM", "OPEN_FROM_NOTIFI");

          LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        }
        else if (mObjFCM.getScreenType() == 3){
          resultIntent = new Intent(getApplicationContext(), SurveyDetailActivity.class);
          // Type 3 opens the same survey screen as type 2, but reads the id from the survey object
          // instead of the first comment.
          resultIntent.putExtra("PUT_SURVEY_ID", mObjFCM.getSurvey().getId());
          resultIntent.putExtra("OPEN_FROM", "OPEN_FROM_NOTIFI");

          LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        }

        // Every branch has already tagged its intent with OPEN_FROM_NOTIFI. The full raw payload
        // is added here so the opened screen receives it too.
        resultIntent.putExtra("message", message);
        notificationUtils.showNotificationMessage(remoteMessage.getData().get("title"),
            remoteMessage.getData().get("body"), resultIntent);
      } catch (Exception e){
        // Parse or lookup failures are logged, and no notification is shown for that message.
        AppLog.error(e.toString());
      }


    }

  }
}
