/*
 * Shared harness for the Robolectric tests: it drives real activities through their own views
 * while the app talks to the static replacement server, whose call log and Db the tests read. Each
 * test begins in startServer, which reuses the one server, reseeds it, points the app at its URL
 * and clears device sign-ins and the click debounce. After the test, stopQueue drains that test's
 * Volley queue and then stops it. The navigation helpers build on each other: splash launches
 * SplashActivity, startApp waits out the splash, and login types credentials and follows the
 * started intent through next. Waiting is done by waitUntil, which turns the main looper and polls
 * a condition for up to ten seconds; answered, row and scrolledToEnd are built on it. texts and
 * collect flatten a visible view tree into lines that the tests compare as strings.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.RequestQueue;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.SplashActivity;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.application.VnHomeApplication;
import com.lanmero.vnhome.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the replacement server, started once, with fresh seed data per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded owner of apartments A-1201 (with members) and A-0805. */
    protected static final String PHONE = "0912345678", PASSWORD = "123456";
    /**
     * Static, so one server outlives every test in the run; the first startServer creates it, and
     * nothing here ever stops it.
     */
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Started only on the first test. Later tests find the static field already set and reuse
        // the same server.
        if (server == null) server = ApiServer.start();
        // Restores the seed data, so rows one test adds or edits never leak into the next.
        server.reset();
        // Read when the app builds its request queue, once per test application.
        System.setProperty("vnhome.api", server.url());
        // Nobody signed in to Google or Facebook on the device until a test says so.
        GoogleSignIn.setDeviceAccount(null);
        LoginManager.setDeviceAccount(null);
        // ButterKnife's click debounce is one static flag, set again by a post to the clicked view;
        // a view that a test left detached never runs that post, which would mute every later click.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is private, hence the reflection; passing a null target works because the
        // field is static.
        debounce.setBoolean(null, true);
    }

    /**
     * Lets this test's requests finish, so none reaches the server after the next test's reset, then stops its
     * queue, so no answer is delivered into the next test.
     */
    @After
    public void stopQueue() {
        // If a request stays pending for more than ten seconds, waitUntil fails here, so a test
        // can still fail after its body has passed.
        answered();
        VnHomeApplication.getInstance().getRequestQueue().stop();
    }

    protected static void grant(String... permissions) {
        // Marks the permissions as held on the shadow application, so the app's permission checks
        // see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Launches SplashActivity as the launcher does. */
    protected static Activity splash() {
        // Granted before launch, so SplashActivity runs with the permission already held.
        grant(Manifest.permission.READ_PHONE_STATE);
        // An installed app is signed; SplashActivity logs its signatures.
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package info that Robolectric hands back to the app. The four bytes exist only
        // to give a non-null signature array.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // setup drives create, start, resume and visible, so anything the splash posts in those
        // callbacks is already queued on the main looper.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The screen the app goes on to after the splash delay. */
    protected static <T extends Activity> T startApp() {
        Activity splash = splash();
        // Runs main-thread tasks posted up to 1100 ms ahead. If the splash delay were longer than
        // this, next would never see a started intent and would time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return next(splash);
    }

    /** From the start, logs in through LoginActivity's own views; gives the screen reached. */
    protected static <T extends Activity> T login(String phone, String password) {
        Activity login = startApp();
        type(login, R.id.edtPhone, phone);
        type(login, R.id.edtPassword, password);
        // click idles the looper once, but the login answer arrives from Volley's threads, so next
        // keeps polling until the started intent shows up.
        click(login, R.id.btnLogin);
        return next(login);
    }

    protected static HomeActivity home() {
        // T is inferred as HomeActivity here, so if login lands on another screen, the unchecked
        // cast fails at this return with a ClassCastException.
        return login(PHONE, PASSWORD);
    }

    /** Waits for the activity that `from` starts, and creates it with its intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // Peek first, so the intent is consumed only once it exists.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Removes the intent from the shadow's queue, so a second next(from) waits for a later
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Building from the intent itself gives the new activity the extras the app passed. An
            // intent with no component would throw NullPointerException here.
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time. Each pass runs due main-thread tasks
        // and then sleeps 20 ms so Volley's threads can deliver, which gives about 500 passes in
        // 10 s.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** The row at `position` of a list, laid out: waits for the row (not the loading footer) and its view holder. */
    protected static View row(RecyclerView l, int position) {
        // Needs position+1 items. With a footer adapter the item must also be non-null, since the
        // last counted slot may be the loading row: for example, 20 rows plus loading gives a
        // count of 21, but getItem(20) is null.
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getItemCount() > position
                && (!(l.getAdapter() instanceof BaseRecyclerViewWithFooterAdapter)
                || ((BaseRecyclerViewWithFooterAdapter<?, ?, ?>) l.getAdapter()).getItem(position) != null));
        // Positions outside the laid-out window have no view holder until they are scrolled in.
        l.scrollToPosition(position);
        waitUntil(() -> {
            // Advances looper time 20 ms per pass, so the layout posted by the scroll gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return l.findViewHolderForAdapterPosition(position) != null;
        });
        return l.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a paged list to its end until no more rows come; gives the texts of its rows. */
    protected static List<String> scrolledToEnd(RecyclerView l) {
        int n;
        do {
            // The loop ends when a scroll to the last item, with its requests drained, leaves the
            // count unchanged; in other words, the last page added nothing.
            n = l.getAdapter().getItemCount();
            l.scrollToPosition(n - 1);
            // The first idle lets the layout of the last row ask for the next page. answered then
            // waits for that page, and the second idle lays out the rows it added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            answered();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        } while (l.getAdapter().getItemCount() != n);
        List<String> rows = new ArrayList<>();
        // Each text is read through row, which scrolls the row into view, so lists taller than the
        // screen are read whole.
        for (int i = 0; i < n; i++) rows.add(texts(row(l, i)));
        return rows;
    }

    /** Scrolls a list and lays it out at once, with no turn of the looper in which an answer could come. */
    protected static void scrollNow(RecyclerView l, int position) {
        l.scrollToPosition(position);
        View root = l.getRootView();
        // Measures and lays out the whole window synchronously at its current size, so the rows at
        // the new position are bound without the looper running.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /**
     * Scrolls a list of one full page to its last row, where page 2 is asked for, and pulls it down before that
     * answer comes: page 1 alone comes back, with no loading row.
     */
    protected static void refreshWhileTheNextPageLoads(RecyclerView l, View swipe) throws ReflectiveOperationException {
        // Position 19 is the last row of a 20-row page, and binding it is what sends the page-2
        // request.
        scrollNow(l, 19);
        // the loading row shows while page 2 is asked for
        assertEquals(21, l.getAdapter().getItemCount());
        // back at the top, where the list can be pulled down
        scrollNow(l, 0);
        refresh(swipe);
        // Waits for both the page-2 request and the refresh. A count of 20 then shows that the
        // late page-2 answer added nothing and that the loading row is gone.
        answered();
        assertEquals(20, l.getAdapter().getItemCount());
    }

    /** Where the pull-down gesture ends: the refresh listener of a SwipeRefreshLayout. */
    protected static void refresh(View swipe) throws ReflectiveOperationException {
        // Invokes the private listener directly, skipping the touch gesture; the layout's own
        // refreshing flag is left as it was.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /** Runs the main looper until every request that the app has queued is answered and its answer handled. */
    protected static void answered() {
        Set<?> pending;
        try {
            // Volley's set of requests that have been added and not yet finished. Volley locks the
            // set itself, so the read below locks it too.
            Field f = RequestQueue.class.getDeclaredField("mCurrentRequests");
            f.setAccessible(true);
            pending = (Set<?>) f.get(VnHomeApplication.getInstance().getRequestQueue());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Volley removes a request from the set in finish, which runs after its response is
        // delivered on the main thread, so an empty set also means the answer was handled.
        waitUntil(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** n more rows of `table` like its row `id`, with the ids 100, 101 … */
    protected static void copies(String table, int id, int n) {
        for (int i = 0; i < n; i++) {
            // Deep copy, so the copies share no JsonObject with the original row; ids start again
            // at 100 on every call.
            JsonObject r = server.db().find(table, "id", id).deepCopy();
            r.addProperty("id", 100 + i);
            server.db().t(table).add(r);
        }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // A missing id fails with its number rather than with a NullPointerException.
        assertNotNull("no view " + id, v);
        v.performClick();
        // Runs whatever the click posted, including ButterKnife's re-enable of its debounce flag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts of a view tree (hints of empty fields), one per line. */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("\n", out);
    }

    protected static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The dialog shown last of those still showing (a progress dialog made after it may be gone), or null. */
    protected static Dialog dialogShown() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans back from the newest shown dialog, so one that has been dismissed since is skipped
        // in favour of an older dialog still showing.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** The texts of the dialog shown last, "" when none is showing. */
    protected static String dialog() {
        Dialog d = dialogShown();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // A hidden or gone view drops its whole subtree, because its children are never visited.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            // Only an empty EditText falls back to its hint; an empty plain TextView contributes
            // nothing.
            if (s.length() == 0 && v instanceof EditText) s = ((EditText) v).getHint();
            // getHint may return null. Texts are trimmed and blank ones dropped, so
            // whitespace-only views add no line.
            if (s != null && s.toString().trim().length() > 0) out.add(s.toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
