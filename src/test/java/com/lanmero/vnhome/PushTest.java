/*
 * Tests of push handling and device-token registration. push hands FirebaseMessagingService a
 * RemoteMessage whose general field is a JSON string carrying screenType. In the foreground this
 * only refreshes the home badge, while after background marks the process as cached the service
 * posts notification 100, whose tap intent opens the screen picked by screenType. An unknown type
 * posts nothing. The Firebase token is stored on refresh and must reach the server session through
 * both phone login and Facebook login with OTP.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.facebook.login.FacebookAccount;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.FeedbackDetailActivity;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.LinkPhoneUserActivity;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.activity.NotificationActivity;
import com.lanmero.vnhome.activity.SurveyDetailActivity;
import com.lanmero.vnhome.activity.VerifyOTPActivity;
import com.lanmero.vnhome.fcm.FirebaseIDService;
import com.lanmero.vnhome.fcm.FirebaseMessagingService;
import com.lanmero.vnhome.server.Db;
import com.lanmero.vnhome.sharedpref.SharePref;
import com.lanmero.vnhome.utility.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class PushTest extends AppTestBase {
    static void push(String general) {
        // setupService creates the service and runs its onCreate; the message is then delivered by
        // a direct call, with no messaging backend involved.
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                Map.of("general", general, "title", "VnHome", "body", "Bạn có thông báo mới")));
    }

    static NotificationManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The app's process is no longer in the foreground (its screens are hidden). */
    static void background() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        // IMPORTANCE_CACHED reports the process as not in the foreground, which makes the service
        // take its background path.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(p));
    }

    @Test
    public void pushInForegroundUpdatesHomeBadge() {
        HomeActivity home = home();
        // The badge starts at 25. After one more kind-0 notification is inserted and pushed, it
        // must read 26, so the push makes home fetch the count again.
        waitUntil(() -> "25".equals(text(home, R.id.actionbar_notification_number)));
        JsonObject n = new JsonObject();
        n.addProperty("kind", 0);
        n.addProperty("idLevel3", 1);
        n.addProperty("title", "Lịch tổng vệ sinh");
        n.addProperty("content", "<p>Tổng vệ sinh toàn khu sáng chủ nhật.</p>");
        n.addProperty("sent", "2024-03-14 08:00");
        server.db().insert("notifications", n);
        push("{\"screenType\":0}");
        waitUntil(() -> "26".equals(text(home, R.id.actionbar_notification_number)));
        // In the foreground no system notification is posted.
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void pushInBackgroundShowsNotificationOpeningItsScreen() {
        home();
        background();
        // Each case holds a payload, the screen to open, the extra key and the expected int. Type
        // 1 takes its id from commentList idFeedback, type 2 from commentList idSurvey and type 3
        // from survey.id, while types 0 and 4 open NotificationActivity with the type itself as
        // the tab extra.
        Object[][] cases = {
                {"{\"screenType\":1,\"commentList\":[{\"idFeedback\":7}]}", FeedbackDetailActivity.class, "PUT_FEEDBACK_ID", 7},
                {"{\"screenType\":2,\"commentList\":[{\"idSurvey\":3}]}", SurveyDetailActivity.class, "PUT_SURVEY_ID", 3},
                {"{\"screenType\":3,\"survey\":{\"id\":5}}", SurveyDetailActivity.class, "PUT_SURVEY_ID", 5},
                {"{\"screenType\":0}", NotificationActivity.class, "PUT_TAB_NOTIFICATION", 0},
                {"{\"screenType\":4}", NotificationActivity.class, "PUT_TAB_NOTIFICATION", 4}};
        Intent tap = null;
        for (Object[] c : cases) {
            push((String) c[0]);
            // Every push posts under id 100, replacing the last one, so the notification is read
            // right after each push.
            Notification n = shadowOf(manager()).getNotification(100);
            assertEquals("Bạn có thông báo mới", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) c[1]).getName(), tap.getComponent().getClassName());
            // The default of -1 tells a missing extra apart from a real value of 0.
            assertEquals(c[3], tap.getIntExtra((String) c[2], -1));
            assertEquals("OPEN_FROM_NOTIFI", tap.getStringExtra("OPEN_FROM"));
        }
        // The last tap intent (type 4) opens tab 1, and going back from a screen opened by a
        // notification must lead to HomeActivity.
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        NotificationTest.loaded(a, 1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        a.onBackPressed();
        assertTrue(next(a) instanceof HomeActivity);
    }

    @Test
    public void pushOfUnknownScreenTypeShowsNothing() {
        home();
        background();
        push("{\"screenType\":9}");
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    @Test
    public void deviceTokenReachesServerWithLoginAndVerifyCode() {
        // The token is saved in shared preferences on refresh, before anyone logs in, so a later
        // login can send it.
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new SharePref(RuntimeEnvironment.getApplication()).getString("SHAREPREF_FIREBASE_TOKEN", ""));
        HomeActivity home = home();
        assertEquals(token, Db.s(server.db().find("sessions", "idResident", 1).getAsJsonObject("devices"), "register_token"));

        // A Facebook account with no linked phone leads to phone linking and then to OTP, and the
        // code to type is read from the server's codes table.
        LoginManager.setDeviceAccount(new FacebookAccount("fb-300402", "Binh Tran", null, "facebook-token-binh"));
        AppUtils.forceLogout(home);
        LoginActivity login = next(home);
        click(login, R.id.btnLoginFacebook);
        LinkPhoneUserActivity link = next(login);
        type(link, R.id.edtLinkPhone, "0912345679");
        click(link, R.id.btnLinkPhone);
        VerifyOTPActivity otp = next(link);
        type(otp, R.id.edtOtp, Db.s(server.db().find("codes", "phone", "0912345679"), "code"));
        click(otp, R.id.btnContinue);
        // The session for resident 2 is created asynchronously after the OTP step, so the test
        // polls until it exists.
        waitUntil(() -> server.db().find("sessions", "idResident", 2) != null);
        assertEquals(token, Db.s(server.db().find("sessions", "idResident", 2).getAsJsonObject("devices"), "register_token"));
    }
}
