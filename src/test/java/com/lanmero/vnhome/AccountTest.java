/*
 * Robolectric tests run against a test server whose database (server.db()) and request log
 * (server.calls) the assertions read. Each test starts the app and drives screens by typing and
 * clicking. It then follows the activity each step starts and checks texts, stored preferences,
 * server rows and how many requests reached a path. The helpers here build the social-login and
 * phone-link starting points, read the OTP the server stored, and build a raw SMS to broadcast.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.FacebookAccount;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.LinkPhoneUserActivity;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.activity.SettingsChangePassword;
import com.lanmero.vnhome.activity.VerifyOTPActivity;
import com.lanmero.vnhome.activity.WrongPhoneActivity;
import com.lanmero.vnhome.server.Db;
import com.lanmero.vnhome.sharedpref.SharePref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Account and settings: login routes, social login and phone link by OTP, session, logout, language, password. */
public class AccountTest extends AppTestBase {
    /** Seeded: Binh (resident 2) has a Facebook account not linked yet; Cuong must change his password at first login. */
    private static final String BINH = "0912345679", CUONG = "0987654321", UNKNOWN = "0911111111";
    /**
     * Row positions in the drawer menu list, passed to menu().
     */
    private static final int MENU_SETTINGS = 2, MENU_LOGOUT = 4;

    /**
     * Runs everything queued on the main looper, so posted UI work finishes before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string when the key is absent, so "" in an assertion means a cleared or
     * never-set value.
     */
    private static String pref(Activity a, String key) {
        return new SharePref(a).getString(key, "");
    }

    /** Taps the agree button of the dialog shown last. */
    private static void agree() {
        dialogShown().findViewById(R.id.btnAgree).performClick();
        idle();
    }

    /** Taps a row of the drawer menu (0 home, 1 introduce, 2 settings, 3 share, 4 logout), each a moment after the screen shows. */
    private static void menu(HomeActivity home, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((ListView) home.findViewById(R.id.lv_home_menu)).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Guest entry: taps the guest link on the login screen and returns the home screen it opens.
     */
    private static HomeActivity guest() {
        LoginActivity login = startApp();
        click(login, R.id.tvLoginGuest);
        return next(login);
    }

    /** Facebook login of Binh's account, which no phone is linked to yet: the link screen. */
    private static LinkPhoneUserActivity linkScreen() {
        // Granted first, so the OTP screen can receive the SMS broadcast without a permission
        // prompt.
        grant(Manifest.permission.RECEIVE_SMS);
        // The device account must be set before the tap; with none set, the button sends no
        // request.
        LoginManager.setDeviceAccount(new FacebookAccount("fb-300402", "Binh Tran", "https://photos.example/fb-300402.jpg", "facebook-token-binh"));
        LoginActivity login = startApp();
        click(login, R.id.btnLoginFacebook);
        return next(login);
    }

    /**
     * Types the phone and taps send without following the next screen, for cases where the link
     * screen should stay open.
     */
    private static void send(Activity link, String phone) {
        type(link, R.id.edtLinkPhone, phone);
        click(link, R.id.btnLinkPhone);
    }

    /** Sends the code to the phone from the link screen and gives the screen it opens. */
    private static <T extends Activity> T link(Activity from, String phone) {
        send(from, phone);
        return next(from);
    }

    /** Fills old, new and retyped password and submits. */
    private static void submit(Activity change, String... passwords) {
        int[] ids = {R.id.edt_item_01, R.id.edt_item_02, R.id.edt_item_03};
        // Uses the first three values, in the form's field order: old, new and retyped.
        for (int i = 0; i < 3; i++) type(change, ids[i], passwords[i]);
        click(change, R.id.btn_submit);
    }

    private static String code(String phone) {
        // Null when the server stored no code for that phone, as the refused-link test expects.
        return Db.s(server.db().find("codes", "phone", phone), "code");
    }

    private static long calls(String path) {
        // Matches by path suffix; calls cleared earlier are not counted.
        return server.calls.stream().filter(c -> c.endsWith(path)).count();
    }

    /** An SMS-DELIVER PDU (3GPP, UCS-2 text) as the radio hands it over. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0); // no SMSC address
        o.write(4); // SMS-DELIVER
        o.write(from.length()); // sender: digit count, type, swapped BCD digits
        o.write(0x81);
        // An odd digit count is padded with F, so "123" becomes "123F".
        String d = from.length() % 2 == 0 ? from : from + "F";
        // Swaps each digit pair into one byte, so "81" becomes 0x18 and "3F" becomes 0xF3.
        for (int i = 0; i < d.length(); i += 2) o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        o.write(0); // protocol id
        o.write(8); // UCS-2
        o.writeBytes(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0});
        // The length byte counts octets, two per UTF-16 character, and one PDU holds at most 140,
        // so the text must stay within 70 characters.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.writeBytes(ud);
        return o.toByteArray();
    }

    /**
     * A second start reuses the stored session: the title is the same and only the first start
     * reached the login path.
     */
    @Test
    public void startGoesStraightHomeWithStoredSession() {
        HomeActivity first = home();
        HomeActivity again = startApp();
        assertEquals(text(first, R.id.actionbar_title_text), text(again, R.id.actionbar_title_text));
        assertEquals(1, calls("/user/login"));
    }

    /**
     * The link screen gets the Facebook id and a PUT_SOCIAL_INT of 0, and stores the guest flag
     * "1". After cancel, a Google account the server knows goes straight home. Home shows the
     * server's accented name, the user record has isSocial set, and the guest flag is cleared.
     */
    @Test
    public void googleLoginOpensHomeAndUnlinkedFacebookOpensLinkScreen() {
        LinkPhoneUserActivity link = linkScreen();
        assertEquals("fb-300402", link.getIntent().getStringExtra("SOCIAL_USER_ID"));
        assertEquals(0, link.getIntent().getIntExtra("PUT_SOCIAL_INT", -1));
        assertEquals("1", pref(link, "SHAREPREF_LOGIN_WITH_GUEST"));
        click(link, R.id.btn_cancel);
        LoginActivity login = next(link);
        GoogleSignIn.setDeviceAccount(new GoogleSignInAccount("g-100201", "Nguyen Van An", "https://photos.example/g-100201.jpg", "google-token-an"));
        click(login, R.id.btnLoginGoogle);
        HomeActivity home = next(login);
        String user = pref(home, "SHAREPREF_USER");
        assertTrue(user.contains("\"isSocial\":1") && user.contains("https://photos.example/g-100201.jpg"));
        assertEquals("Nguyễn Văn An", text(home, R.id.tv_name));
        assertEquals("", pref(home, "SHAREPREF_LOGIN_WITH_GUEST"));
    }

    /**
     * With no device account, neither social button sends a request. A token the server refuses
     * shows its message and starts no activity.
     */
    @Test
    public void socialLoginWithoutDeviceAccountSendsNothingAndUnknownTokenIsRefused() {
        LoginActivity login = startApp();
        click(login, R.id.btnLoginGoogle);
        click(login, R.id.btnLoginFacebook);
        assertTrue(server.calls.isEmpty());
        GoogleSignIn.setDeviceAccount(new GoogleSignInAccount("g-9", "X", null, "revoked-token"));
        click(login, R.id.btnLoginGoogle);
        waitUntil(() -> dialog().contains("Tài khoản không hợp lệ"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /**
     * Guest home shows the guest name, an empty room and an invisible resident group. It has the
     * three guest tiles but not home_info_1, and rel_4 is not visible. A fresh start then shows
     * the guest title, so guest mode is remembered.
     */
    @Test
    public void guestHomeShowsGuestNameAndOnlyGuestTiles() {
        LoginActivity login = startApp();
        String guestName = login.getString(R.string.tv_guest);
        click(login, R.id.tvLoginGuest);
        HomeActivity home = next(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(guestName, text(home, R.id.tv_name));
        assertEquals("", text(home, R.id.tv_room));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.group_function_acb).getVisibility());
        String tiles = screen(home);
        for (int s : new int[]{R.string.home_info_2, R.string.home_info_news, R.string.home_info_3})
            assertTrue(tiles.contains(home.getString(s)));
        assertFalse(tiles.contains(home.getString(R.string.home_info_1)));
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.rel_4).getVisibility());
        assertEquals(home.getString(R.string.tv_guest), text(startApp(), R.id.actionbar_title_text));
    }

    /**
     * The OTP screen shows the phone, the server has stored a six-digit code, and the countdown
     * begins at 59.
     */
    @Test
    public void linkingAPhoneSendsTheCodeAndOpensOtpScreen() {
        VerifyOTPActivity otp = link(linkScreen(), BINH);
        assertEquals(BINH, text(otp, R.id.tvPhone));
        assertEquals(6, code(BINH).length());
        assertEquals(otp.getString(R.string.countdown_txt, 59), text(otp, R.id.tvCountdown));
    }

    /**
     * A blank phone (a single space) and a five-digit phone fail locally with no request. A phone
     * linked to another account is refused by the server and gets no code. tvGoToHome then enters
     * home under the Facebook name.
     */
    @Test
    public void linkRefusesEmptyOrInvalidPhoneAndShowsServerRefusal() {
        LinkPhoneUserActivity link = linkScreen();
        server.calls.clear();
        send(link, " ");
        assertTrue(dialog().contains(link.getString(R.string.text_error_empty_phone)));
        send(link, "12345");
        assertTrue(dialog().contains(link.getString(R.string.text_error_wrong_phone)));
        assertTrue(server.calls.isEmpty());
        send(link, CUONG);
        waitUntil(() -> dialog().contains("Số điện thoại đã được liên kết với một tài khoản khác"));
        assertNull(code(CUONG));
        click(link, R.id.tvGoToHome);
        assertEquals("Binh Tran", text(next(link), R.id.tv_name));
    }

    /**
     * An unknown phone opens WrongPhoneActivity. btnNoUseHere returns to the link screen with the
     * same social id, and btnYesReEnter opens home as a guest under the Facebook name.
     */
    @Test
    public void unknownPhoneOpensWrongPhoneScreenWhoseButtonsGoBackToLinkOrHome() {
        WrongPhoneActivity wrong = link(linkScreen(), UNKNOWN);
        click(wrong, R.id.btnNoUseHere);
        LinkPhoneUserActivity again = next(wrong);
        assertEquals("fb-300402", again.getIntent().getStringExtra("SOCIAL_USER_ID"));
        WrongPhoneActivity wrongAgain = link(again, UNKNOWN);
        click(wrongAgain, R.id.btnYesReEnter);
        HomeActivity home = next(wrongAgain);
        assertEquals(home.getString(R.string.tv_guest), text(home, R.id.actionbar_title_text));
        assertEquals("Binh Tran", text(home, R.id.tv_name));
    }

    @Test
    public void smsCodeIsCaughtAndVerifiedIntoHome() {
        VerifyOTPActivity otp = link(linkScreen(), BINH);
        String code = code(BINH);
        // Built the way the radio delivers it, with a "pdus" array and a "format" of "3gpp", which
        // getMessagesFromIntent reads.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu("8100", "VNHome: mã xác nhận của bạn là " + code + ", hiệu lực 5 phút")})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        idle();
        // The code is picked out of the message text; substring(5) is its sixth digit, which the
        // last box shows.
        assertEquals(code, text(otp, R.id.edtOtp));
        assertEquals(code.substring(5), text(otp, R.id.edtCode6));
        click(otp, R.id.btnContinue);
        HomeActivity home = next(otp);
        // Verifying links the social id to resident 2, and home then shows the server's name.
        assertEquals(2, Db.i(server.db().find("social", "socialId", "fb-300402"), "idResident"));
        assertEquals("Trần Thị Bình", text(home, R.id.tv_name));
        assertTrue(pref(home, "SHAREPREF_USER").contains("\"isSocial\":1"));
    }

    @Test
    public void otpNeedsSixDigitsAndAWrongCodeIsRefused() {
        VerifyOTPActivity otp = link(linkScreen(), BINH);
        String code = code(BINH);
        // With only five digits, continue sends no verify request.
        type(otp, R.id.edtOtp, code.substring(1));
        click(otp, R.id.btnContinue);
        assertEquals(0, calls("/user/verify-code"));
        // This wrong code is certain to differ in its first digit: a real code starting with 9
        // gets 000000, and any other gets 999999.
        type(otp, R.id.edtOtp, code.startsWith("9") ? "000000" : "999999");
        click(otp, R.id.btnContinue);
        waitUntil(() -> dialog().contains("Mã xác nhận không đúng"));
        agree();
        // A seventh digit is dropped, so the field still holds the real code.
        type(otp, R.id.edtOtp, code + "7");
        assertEquals(code, text(otp, R.id.edtOtp));
        click(otp, R.id.btnContinue);
        assertTrue(next(otp) instanceof HomeActivity);
    }

    @Test
    public void resendUnlocksAfterTheCountdownAtMostTwice() {
        VerifyOTPActivity otp = link(linkScreen(), BINH);
        // The code sent when the screen opened counts as the first send-code call; tapping resend
        // during the countdown adds none.
        click(otp, R.id.btnReSend);
        assertEquals(1, calls("/user/send-code"));
        for (int sent = 2; sent <= 3; sent++) {
            // 61 s passes the 59 s countdown, so resend unlocks and sends the second and third
            // codes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            click(otp, R.id.btnReSend);
            final int n = sent;
            waitUntil(() -> calls("/user/send-code") == n);
        }
        // A further resend is refused with the limit toast, and no request is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(otp, R.id.btnReSend);
        assertEquals(otp.getString(R.string.resend_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(3, calls("/user/send-code"));
    }

    /**
     * First login opens the forced password change without the back arrow. Success ends resident
     * 4's session, and the new password then logs in.
     */
    @Test
    public void firstLoginForcesPasswordChangeThenNewPasswordLogsIn() {
        SettingsChangePassword change = login(CUONG, "cuong1");
        assertEquals(View.INVISIBLE, change.findViewById(R.id.iv_back).getVisibility());
        submit(change, "cuong1", "cuong2024", "cuong2024");
        waitUntil(() -> dialog().contains("Đổi mật khẩu thành công"));
        agree();
        LoginActivity login = next(change);
        assertNull(server.db().find("sessions", "idResident", 4));
        type(login, R.id.edtPhone, CUONG);
        type(login, R.id.edtPassword, "cuong2024");
        click(login, R.id.btnLogin);
        assertTrue(next(login) instanceof HomeActivity);
    }

    @Test
    public void changePasswordChecksEachRuleThenTheOldPasswordAndCancelGoesHome() {
        SettingsChangePassword change = login(CUONG, "cuong1");
        // Each case pairs with the error at the same index: an empty field, a new password equal
        // to the old, a five-character password, and a retype that differs. None of them reaches
        // the server.
        String[][] cases = {{"cuong1", "", "x"}, {"cuong1", "cuong1", "cuong1"}, {"cuong1", "abc12", "abc12"},
                {"cuong1", "abc123", "abc124"}};
        int[] errors = {R.string.text_error_input_information, R.string.text_error_duplicate_password,
                R.string.text_error_password_length, R.string.text_error_duplicate_renew};
        for (int i = 0; i < cases.length; i++) {
            submit(change, cases[i]);
            assertTrue(dialog().contains(change.getString(errors[i])));
            agree();
        }
        assertEquals(0, calls("/user/change-password"));
        // A wrong old password passes the local checks, the server refuses it, and the stored
        // password is unchanged.
        submit(change, "wrong1", "abc123", "abc123");
        waitUntil(() -> dialog().contains("Mật khẩu cũ không đúng"));
        assertEquals("cuong1", Db.s(server.db().find("residents", "id", 4), "password"));
        agree();
        click(change, R.id.btn_cancel);
        assertTrue(next(change) instanceof HomeActivity);
    }

    @Test
    public void offlineSubmitShowsNoNetworkDialogWithSettingsButton() {
        SettingsChangePassword change = login(CUONG, "cuong1");
        // A null active network makes InternetConnection.isOnline return false, so the form stops
        // before any request.
        shadowOf(change.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit(change, "cuong1", "abc123", "abc123");
        assertEquals(change.getString(R.string.settings), ((TextView) dialogShown().findViewById(R.id.btnAgree)).getText().toString());
        assertTrue(dialog().contains(change.getString(R.string.no_network_content)));
        agree();
        // The dialog's settings button opens Wi-Fi settings for a result.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(change).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void unknownTokenShowsSessionExpiredAndReturnsToLoginWithSessionCleared() {
        HomeActivity home = home();
        // Clearing the server's sessions makes the stored token unknown.
        server.db().t("sessions").clear();
        menu(home, MENU_LOGOUT);
        waitUntil(() -> dialog().contains(home.getString(R.string.session_expired)));
        agree();
        assertTrue(next(home) instanceof LoginActivity);
        assertEquals("", pref(home, "SHAREPREF_USER"));
    }

    /**
     * A resident's logout deletes the server session and the stored user. A guest logout clears
     * the guest flag without calling /user/logout.
     */
    @Test
    public void logoutEndsTheSessionOnServerAndGuestLogsOutLocally() {
        HomeActivity home = home();
        menu(home, MENU_LOGOUT);
        LoginActivity login = next(home);
        assertTrue(server.db().t("sessions").isEmpty());
        assertEquals("", pref(login, "SHAREPREF_USER"));
        click(login, R.id.tvLoginGuest);
        HomeActivity guest = next(login);
        server.calls.clear();
        menu(guest, MENU_LOGOUT);
        assertTrue(next(guest) instanceof LoginActivity);
        assertEquals("", pref(guest, "SHAREPREF_LOGIN_WITH_GUEST"));
        assertEquals(0, calls("/user/logout"));
    }

    @Test
    public void logoutRefusedByServerShowsItsMessageAndKeepsTheSession() {
        HomeActivity home = home();
        // Deleting resident 1 makes the server refuse the logout, and the app stays on home with
        // the user still stored.
        server.db().t("residents").removeIf(r -> Db.i(r, "id") == 1);
        menu(home, MENU_LOGOUT);
        waitUntil(() -> dialog().contains("Tài khoản không còn tồn tại"));
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertFalse(pref(home, "SHAREPREF_USER").isEmpty());
    }

    /**
     * Guests see settings without the change-password row and its icon; the language choice stays
     * visible.
     */
    @Test
    public void settingsHidePasswordRowForGuests() {
        HomeActivity home = guest();
        menu(home, MENU_SETTINGS);
        assertEquals(home.getString(R.string.settings), text(home, R.id.actionbar_title_text));
        assertEquals(View.GONE, home.findViewById(R.id.layout_change_password).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.icon_change_password).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.item_image_En).getVisibility());
    }

    @Test
    public void languageSwitchRestartsHomeOnSettingsWithTheOtherTexts() {
        HomeActivity home = home();
        menu(home, MENU_SETTINGS);
        assertEquals("Cài đặt", text(home, R.id.actionbar_title_text));
        click(home, R.id.item_image_En);
        HomeActivity en = next(home);
        // The restart carries PUT_HOME_ACTIVITY 6 and the stored locale "en", and opens on
        // settings in English.
        assertEquals(6, en.getIntent().getIntExtra("PUT_HOME_ACTIVITY", 0));
        assertEquals("en", pref(en, "SHAREPREF_LOCALE_LANGUAGE"));
        assertEquals("Settings", text(en, R.id.actionbar_title_text));
        assertTrue(screen(en).contains("Change password"));
        // Lets the restarted screen run for 400 ms before the second switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        click(en, R.id.item_image_Vi);
        HomeActivity vi = next(en);
        assertEquals("Cài đặt", text(vi, R.id.actionbar_title_text));
        assertTrue(screen(vi).contains("Đổi mật khẩu"));
    }

    @Test
    public void changePasswordFromSettingsStoresItAndLogsOut() {
        HomeActivity home = home();
        menu(home, MENU_SETTINGS);
        click(home, R.id.layout_change_password);
        SettingsChangePassword change = next(home);
        // Opened from settings, the change screen hides cancel, whereas the forced change hides
        // back.
        assertEquals(View.INVISIBLE, change.findViewById(R.id.btn_cancel).getVisibility());
        submit(change, PASSWORD, "an2024", "an2024");
        waitUntil(() -> dialog().contains("Đổi mật khẩu thành công"));
        agree();
        assertTrue(next(change) instanceof LoginActivity);
        // The new password is stored and every session is ended.
        assertEquals("an2024", Db.s(server.db().find("residents", "id", 1), "password"));
        assertTrue(server.db().t("sessions").isEmpty());
    }

    @Test
    public void loginScreenAfterPasswordChangeOrExpiredSessionClearsTheTaskSoBackLeavesTheApp() {
        // Both flags are expected: the login screen starts a new task and clears the old one, so
        // Back leaves the app.
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        HomeActivity home = home();
        menu(home, MENU_SETTINGS);
        click(home, R.id.layout_change_password);
        SettingsChangePassword change = next(home);
        submit(change, PASSWORD, "an2024", "an2024");
        waitUntil(() -> dialog().contains("Đổi mật khẩu thành công"));
        agree();
        answered();
        // Masking keeps only the two flags, so any other flags on the intent do not matter.
        assertEquals(freshTask, shadowOf(change).peekNextStartedActivity().getFlags() & freshTask);
        LoginActivity login = next(change);
        type(login, R.id.edtPhone, PHONE);
        type(login, R.id.edtPassword, "an2024");
        click(login, R.id.btnLogin);
        HomeActivity again = next(login);
        // The expired-session path, checked for the same two flags.
        server.db().t("sessions").clear();
        menu(again, MENU_LOGOUT);
        waitUntil(() -> dialog().contains(again.getString(R.string.session_expired)));
        agree();
        Intent expired = shadowOf(again).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), expired.getComponent().getClassName());
        assertEquals(freshTask, expired.getFlags() & freshTask);
    }
}
