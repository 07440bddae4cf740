/*
 * Robolectric tests of start-up and login: the splash delay, a resident login that saves the
 * session and reaches home, client-side checks on empty fields, a refusal sent by the server, and
 * guest entry. Each test drives real activities and checks the outcome against the in-memory
 * server's tables, its call log, the shared preferences and the visible screen.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.server.Db;
import com.lanmero.vnhome.sharedpref.SharePref;

import org.junit.Test;

import java.time.Duration;

public class LoginTest extends AppTestBase {
    @Test
    public void startWithoutSessionOpensLoginAfterSplashDelay() {
        Activity splash = splash();
        // The splash must not move on too early. Idling 900 ms starts nothing, and a further 200
        // ms (1100 ms in all) opens LoginActivity, so the delay lies between those two bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(next(splash) instanceof LoginActivity);
    }

    @Test
    public void loginStoresUserAndOpensHome() {
        HomeActivity home = home();
        JsonObject session = server.db().find("sessions", "idResident", 1);
        String user = new SharePref(home).getString("SHAREPREF_USER", "");
        // The stored user JSON must hold exactly the token the server wrote into resident 1's
        // session, so any token mismatch between client and server fails here.
        assertTrue(user.contains("\"token\":\"" + Db.s(session, "token") + "\""));
        assertTrue(user.contains("Nguyễn Văn An"));
        assertEquals("Android", Db.s(session.getAsJsonObject("devices"), "os"));
        assertTrue(screen(home).contains("Chung cư Sông Hồng Park View"));
    }

    @Test
    public void emptyPhoneOrPasswordShowsOwnErrorAndSendsNothing() {
        LoginActivity login = startApp();
        String error = login.getString(R.string.text_error_input_login);
        // The phone is filled but the password is empty; the second attempt reverses this, and
        // both must show the same error text.
        type(login, R.id.edtPhone, PHONE);
        click(login, R.id.btnLogin);
        assertTrue(dialog().contains(error));
        type(login, R.id.edtPhone, "");
        type(login, R.id.edtPassword, PASSWORD);
        click(login, R.id.btnLogin);
        assertTrue(dialog().contains(error));
        // An empty call log proves both empty-field cases are refused before any request is sent.
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerRefusal() {
        LoginActivity login = startApp();
        type(login, R.id.edtPhone, PHONE);
        type(login, R.id.edtPassword, "654321");
        click(login, R.id.btnLogin);
        // The refusal text comes from the server's reply, so it is polled for rather than asserted
        // at once.
        waitUntil(() -> dialog().contains("Số điện thoại hoặc mật khẩu không đúng"));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void guestEntryOpensHomeAsGuest() {
        LoginActivity login = startApp();
        click(login, R.id.tvLoginGuest);
        HomeActivity home = next(login);
        assertEquals(home.getString(R.string.tv_guest), text(home, R.id.actionbar_title_text));
        // After guest entry SHAREPREF_USER stays empty, which is what separates a guest from a
        // logged-in resident.
        assertTrue(new SharePref(home).getString("SHAREPREF_USER", "").isEmpty());
    }
}
