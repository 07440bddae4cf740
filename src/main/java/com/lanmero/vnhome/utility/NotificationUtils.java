/*
 * Posts one app notification for a push message and tells whether the app's process is in the
 * foreground. An instance holds the Context used to build and post; isAppIsInBackground is static
 * and needs only a Context.
 */
package com.lanmero.vnhome.utility;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lanmero.vnhome.R;

import java.util.List;

public class NotificationUtils {
    private Context mContext;
    private static String TAG = "NotificationUtils";

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Drops empty messages. Every call posts with id 100, so a new notification replaces the
     * previous one. The PendingIntent uses request code 0 with FLAG_CANCEL_CURRENT, which cancels
     * the one held by the earlier notification.
     */
    public void showNotificationMessage(String title, String message, Intent intent) {
        // Check for empty push message
        if (TextUtils.isEmpty(message))
            return;

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent ends with NEW_TASK and CLEAR_TASK, so a tap starts its target in a fresh
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        // The sound comes from the app's raw resource named notification, addressed through an
        // android.resource URI.
        final String uri = "android.resource://" + mContext.getPackageName() + "/raw/notification";
        Uri mRingtone = Uri.parse(uri);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        mBuilder
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setSound(mRingtone)
                .setStyle(inboxStyle)
                .setContentText(message)
                .setSmallIcon(R.drawable.applogo);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, mBuilder.build());
    }

    public static boolean isAppIsInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21, the check scans running processes for a foreground one that lists this
        // package. On older versions, it compares the package of the most recent task's top
        // activity.
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo runningProcess : am.getRunningAppProcesses()) {
                if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : runningProcess.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }
}
