/*
 * Exercises the Utilities tile's common extension: the provider lists by entry and tab with their
 * paging, the help request form and its confirmation, the request stored by the server with the
 * provider's contacts, and the nearby pharmacies on a map and in a list. Tests reach a screen by
 * clicking a tile in home's pager fragments (tile). They move through tabbed screens with page,
 * which polls until the page's view shows a text. They read RecyclerViews by binding each position
 * into a fresh holder. The main looper is advanced in fixed steps because the screens post delayed
 * work, and gps must be set before a screen that reads the location opens.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.extension.common.ConfirmActivity;
import com.lanmero.vnhome.activity.extension.common.HelpActivity;
import com.lanmero.vnhome.activity.extension.common.ProviderActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.home.HomeUtilitiesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Date;
import java.util.List;

/** Common extension, providers, help request and its confirmation, nearby pharmacies. */
public class ExtensionTest extends AppTestBase {
    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From the start, signed in, the Utilities tile `id` opens its screen. */
    static <T extends Activity> T utility(int id) {
        return tile(HomeUtilitiesFragment.class, id);
    }

    /** From the start, signed in, the tile `id` of a page of home's pager opens its screen. */
    static <T extends Activity> T tile(Class<?> tiles, int id) {
        return tile(home(), tiles, id);
    }

    static <T extends Activity> T tile(HomeActivity home, Class<?> tiles, int id) {
        // 400 ms lets home's pager fill (it is filled some 350 ms after the view is made) before
        // the tile is looked up.
        idle(400);
        // The tiles sit in child fragments; each fragment of the given class gets the click, then
        // next returns the activity started.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (tiles.isInstance(c)) c.getView().findViewById(id).performClick();
        return next(home);
    }

    /** The phone's GPS on (at the building) or off, location permission granted as the person would. */
    static void gps(boolean on) {
        // The permission is granted first, so the app reads the location without asking.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(21.0285);
        l.setLongitude(105.8040);
        // When off, the last known fix is cleared as well, so the app has no location at all. When
        // on, the fix is the point whose latitude the nearby map is later expected to centre on.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, on ? l : null);
    }

    /** Page `i` of a tabbed screen, once it shows `text`. */
    static View page(Activity a, int pager, int i, String text) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(i);
        // The page's view is taken once, right after switching. Any string contains "", so
        // page(..., "") returns after its first 50 ms idle.
        View v = ((ViewPagerAdapter) ((ViewPager) a.findViewById(pager)).getAdapter()).getItem(i).getView();
        waitUntil(() -> {
            idle(50);
            return texts(v).contains(text);
        });
        return v;
    }

    static String tabs(Activity a, int id) {
        TabLayout t = a.findViewById(id);
        StringBuilder b = new StringBuilder();
        // Each tab's text is followed by '|', e.g. "Gần bạn|Nhà thuốc gần đây|".
        for (int i = 0; i < t.getTabCount(); i++) b.append(t.getTabAt(i).getText()).append('|');
        return b.toString();
    }

    /** The texts of every row of a list, one row a line. */
    static String rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        RecyclerView.Adapter a = rv.getAdapter();
        StringBuilder b = new StringBuilder();
        // Binding every position into a new holder reads rows that are off screen too; rows with
        // no text are skipped. Newlines inside a row become spaces, so each row is one line.
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            if (!texts(h.itemView).isEmpty()) b.append(texts(h.itemView).replace('\n', ' ')).append('\n');
        }
        return b.toString();
    }

    /** Clicks the row of a list that shows `text`. */
    static void row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        waitUntil(() -> {
            idle(20);
            // Only laid-out children are searched, so the row must be on screen. The first match
            // is clicked, then 400 ms lets the screen it opens start.
            for (int i = 0; i < rv.getChildCount(); i++)
                if (texts(rv.getChildAt(i)).contains(text)) {
                    rv.getChildAt(i).performClick();
                    return true;
                }
            return false;
        });
        idle(400);
    }

    /** Picks a date or time in the date dialog that `id` opens: the one it shows, or the one given (see set). */
    static void pickIn(Activity a, int id, int... value) {
        click(a, id);
        // the date dialog, once a progress dialog shown after it is gone
        waitUntil(() -> dialogShown() != null && dialogShown().findViewById(R.id.btnDial) != null);
        set(dialogShown(), value);
        // With no value the picker keeps what it shows, so a form filled with fill gets today's
        // date (checked in helpRequestIsFilledAndShownForConfirmation).
        dialogShown().findViewById(R.id.btnDial).performClick();
        idle(100);
    }

    /** Turns the date dialog's picker to a date (year, month, day) or a time (hour, minute); none leaves it. */
    static void set(Dialog d, int... value) {
        DatePicker date = d.findViewById(R.id.cvDateWork);
        TimePicker time = d.findViewById(R.id.tpWork);
        // The month is given 1-based and DatePicker counts from 0, so (year, 3, 5) sets 5 March.
        if (value.length == 3) date.updateDate(value[0], value[1] - 1, value[2]);
        if (value.length == 2) {
            time.setHour(value[0]);
            time.setMinute(value[1]);
        }
    }

    /** Picks row `i` of the popup menu shown last. */
    static void popup(int i) {
        // Unlike pick in ApartmentTest this does not wait for a new popup: it takes the latest one
        // as it is. The row is clicked with no view.
        AdapterView<?> l = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_name);
        l.performItemClick(null, i, i);
        idle(100);
    }

    /** Common extension, then its entry `entry` (first provider tab showing `provider`), the provider's request form. */
    static HelpActivity help(int entry, String provider) {
        Activity common = utility(R.id.home_function_rel_1);
        click(common, entry);
        ProviderActivity p = next(common);
        // Tab 0 of the provider screen must show the provider before its row is clicked.
        row(page(p, R.id.vp_common, 0, provider).findViewById(R.id.rv_provide), provider);
        return next(p);
    }

    /** Fills date, time and the note of a request form. */
    static void fill(HelpActivity help, String note) {
        // Page 1 holds the form; waiting for "" returns right after one idle.
        page(help, R.id.view_pager, 1, "");
        pickIn(help, R.id.ll_date);
        pickIn(help, R.id.ll_time);
        type(help, R.id.edt_require, note);
    }

    @Test
    public void commonExtensionOpensItsFourEntries() {
        // GPS off, so the water entry must ask for the location instead of opening a screen.
        gps(false);
        Activity common = utility(R.id.home_function_rel_1);
        assertEquals("Tiện ích chung", text(common, R.id.acb_title));
        int[] entries = {R.id.tv_management, R.id.tv_electric, R.id.tv_security};
        int[] index = {1, 2, 4};
        // getNextStartedActivity removes what it returns, so each entry's click is checked on its
        // own. The expected PROVIDER_INDEX values are 1, 2 and 4.
        for (int i = 0; i < 3; i++) {
            click(common, entries[i]);
            assertEquals(index[i], shadowOf(common).getNextStartedActivity().getIntExtra("PROVIDER_INDEX", 0));
        }
        // Water needs the location on: else a dialog sends the person to the location settings.
        click(common, R.id.tv_water);
        // peekNextStartedActivity being null shows the water click started nothing.
        assertNull(shadowOf(common).peekNextStartedActivity());
        assertTrue(dialog().contains("Bạn phải bật vị trí"));
        ((AlertDialog) dialogShown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The dialog's positive button opens the location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(common).getNextStartedActivity().getAction());
        gps(true);
        click(common, R.id.tv_water);
        ProviderActivity near = next(common);
        assertEquals("Cơ sở gần bạn", text(near, R.id.acb_title));
        // With a fix set, water opens the nearby screen with its two tabs.
        assertEquals("Gần bạn|Nhà thuốc gần đây|", tabs(near, R.id.tl_common));
    }

    @Test
    public void providersAreListedByEntryAndTabPageByPage() {
        Activity common = utility(R.id.home_function_rel_1);
        click(common, R.id.tv_management);
        ProviderActivity p = next(common);
        // The management entry's provider screen has four tabs.
        assertEquals("Chăm sóc tại nhà|Nhân viên|Cửa hàng|Khu phức hợp|", tabs(p, R.id.tl_common));
        String care = rows(page(p, R.id.vp_common, 0, "Giúp việc theo giờ Hoa Sen").findViewById(R.id.rv_provide));
        assertEquals("Giúp việc theo giờ Hoa Sen\nChăm sóc người cao tuổi An Khang\n", care);
        assertEquals("Tổ kỹ thuật tòa nhà\n", rows(page(p, R.id.vp_common, 1, "Tổ kỹ thuật").findViewById(R.id.rv_provide)));
        // Tab 3 has no providers; waiting for "" returns at once, and the list must then be empty.
        assertEquals("", rows(page(p, R.id.vp_common, 3, "").findViewById(R.id.rv_provide)));
        // The next page is asked for until one comes back empty.
        assertTrue(server.calls.containsAll(List.of("GET /v1/api/utility/getListProvider/1/1/1/1/20",
                "GET /v1/api/utility/getListProvider/1/1/1/2/20", "GET /v1/api/utility/getListProvider/1/1/4/1/20")));
    }

    @Test
    public void aTabScrolledToItsEndShowsEachProviderOnce() {
        // Adds 20 providers to tab 1 of the management entry, with codes HC11 to HC30.
        for (int i = 1; i <= 20; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("idLevel3", 1);
            r.addProperty("type", 1);
            r.addProperty("tab", 1);
            r.addProperty("providerCode", "HC" + (10 + i));
            r.addProperty("providerName", "Giúp việc nhóm " + i);
            server.db().insert("providers", r);
        }
        Activity common = utility(R.id.home_function_rel_1);
        click(common, R.id.tv_management);
        ProviderActivity p = next(common);
        List<String> rows = scrolledToEnd(page(p, R.id.vp_common, 0, "Giúp việc theo giờ Hoa Sen").findViewById(R.id.rv_provide));
        // 22 rows are the two seeded providers plus the 20 added; an equal HashSet size shows no
        // provider was listed twice after paging to the end.
        assertEquals(22, rows.size());
        assertEquals(22, new HashSet<>(rows).size());
    }

    @Test
    public void helpRequestIsFilledAndShownForConfirmation() {
        HelpActivity help = help(R.id.tv_management, "Giúp việc theo giờ Hoa Sen");
        assertEquals("Quản lý", text(help, R.id.acb_title));
        assertEquals("Chi tiết|Yêu cầu hỗ trợ|", tabs(help, R.id.tabs_select_amenity));
        WebView detail = page(help, R.id.view_pager, 0, "").findViewById(R.id.web_view);
        // The detail tab's web view is loaded with the provider's description.
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("Dọn nhà, giặt ủi"));
        // The address field is filled from the signed-in resident's apartment.
        assertEquals("Căn A-1201, Tầng 12, Tòa A", text(help, R.id.edyValueAddress));
        fill(help, "Dọn nhà sáng thứ Bảy");
        // fill leaves the date picker as shown, so the form's date is today, written as
        // dd/MM/yyyy.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, text(help, R.id.tv_value_date));
        click(help, R.id.bt_next);
        ConfirmActivity confirm = next(help);
        // The confirmation's lines, read from the block that holds the provider icon, repeat the
        // service, address, date, time and note from the form.
        assertEquals("Dịch vụ: Quản lý\nĐịa chỉ\nCăn A-1201, Tầng 12, Tòa A\nNgày\n" + today + "\nGiờ\n"
                + text(help, R.id.tv_value_time) + "\nYêu cầu\nDọn nhà sáng thứ Bảy",
                texts((View) confirm.findViewById(R.id.iv_provider).getParent()));
    }

    @Test
    public void confirmedRequestIsSentAndTheProviderShownThenTheChainCloses() {
        Activity common = utility(R.id.home_function_rel_1);
        click(common, R.id.tv_electric);
        ProviderActivity p = next(common);
        row(page(p, R.id.vp_common, 0, "Điện lực").findViewById(R.id.rv_provide), "Điện lực");
        HelpActivity help = next(p);
        fill(help, "Mất điện phòng khách");
        click(help, R.id.bt_next);
        ConfirmActivity confirm = next(help);
        click(confirm, R.id.tv_btn_accept);
        // The dialog shows the provider's phone and email once the server has answered.
        waitUntil(() -> dialog().contains("0243511000"));
        assertTrue(dialog().contains("dienluc@mail.example"));
        // The first stored request carries the provider code, type, subtype, note, goods type and
        // the signed-in phone.
        JsonObject sent = server.db().t("utilityRequests").get(0);
        assertEquals("DL01 2 0 Mất điện phòng khách 0 0912345678", String.join(" ", sent.get("provider_code").getAsString(),
                sent.get("utility_type").getAsString(), sent.get("utility_subtype").getAsString(), sent.get("detail").getAsString(),
                sent.get("good_type").getAsString(), sent.get("phone_number").getAsString()));
        // Closing the provider's contacts closes every screen of the request with RESULT_OK.
        dialogShown().findViewById(R.id.rl_dialog_btn_back).performClick();
        assertTrue(confirm.isFinishing());
        Activity[] chain = {help, p, common};
        for (Activity a : chain) {
            // Each earlier screen receives RESULT_OK for request code 1 and must finish in turn,
            // as the confirmation's result passes back down the chain.
            shadowOf(a).callOnActivityResult(1, Activity.RESULT_OK, null);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void pickedDateAndTimeReadWithTwoDigitsOnTheFormTheConfirmationAndTheRequest() {
        // Day, month, hour and minute all below 10 test the zero padding: 5 March, 9:05 must read
        // "05/03/<year> 09:05".
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        String when = "05/03/" + year + " 09:05";
        HelpActivity help = help(R.id.tv_electric, "Điện lực");
        page(help, R.id.view_pager, 1, "");
        pickIn(help, R.id.ll_date, year, 3, 5);
        pickIn(help, R.id.ll_time, 9, 5);
        type(help, R.id.edt_require, "Mất điện phòng khách");
        assertEquals(when, text(help, R.id.tv_value_date) + " " + text(help, R.id.tv_value_time));
        click(help, R.id.bt_next);
        ConfirmActivity confirm = next(help);
        assertEquals(when, text(confirm, R.id.tv_date) + " " + text(confirm, R.id.tv_time));
        click(confirm, R.id.tv_btn_accept);
        waitUntil(() -> dialog().contains("0243511000"));
        JsonObject sent = server.db().t("utilityRequests").get(0);
        // The server stores date and hour in the same two-digit form.
        assertEquals(when, sent.get("order_date").getAsString() + " " + sent.get("order_hour").getAsString());
    }

    @Test
    public void helpRequestNeedsEveryFieldAndSecurityTypeAndForm() {
        HelpActivity help = help(R.id.tv_security, "Chuyển phát nhanh Sông Hồng");
        page(help, R.id.view_pager, 1, "");
        // An empty address alone is refused with the "fill in all information" message.
        type(help, R.id.edyValueAddress, "");
        click(help, R.id.bt_next);
        assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
        dialogShown().dismiss();
        type(help, R.id.edyValueAddress, "Căn A-1201");
        fill(help, "Gửi hồ sơ");
        // With address, date, time and note set, the security form still needs its type and
        // transaction form.
        click(help, R.id.bt_next);
        assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
        dialogShown().dismiss();
        click(help, R.id.ll_type);
        popup(1);
        click(help, R.id.bt_next);
        assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
        dialogShown().dismiss();
        // Three refusals started no screen.
        assertNull(shadowOf(help).peekNextStartedActivity());
        click(help, R.id.ll_form);
        popup(1);
        click(help, R.id.bt_next);
        ConfirmActivity confirm = next(help);
        assertEquals("Dịch vụ: An ninh", text(confirm, R.id.tv_provide));
        // The second rows of the type and form menus read "Hàng hóa" and "Quốc tế" on the
        // confirmation.
        assertEquals("Hàng hóa Quốc tế", text(confirm, R.id.tv_type_product) + " " + text(confirm, R.id.tv_form_transaction));
    }

    @Test
    public void nearbyPharmaciesAreMarkedOnTheMapAndListedNearestFirst() {
        gps(true);
        Activity common = utility(R.id.home_function_rel_1);
        click(common, R.id.tv_water);
        ProviderActivity p = next(common);
        View page = page(p, R.id.vp_common, 1, "Nhà thuốc Minh Châu");
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        idle(10);
        List<String> marked = new ArrayList<>();
        for (MarkerOptions m : map[0].getMarkers()) marked.add(m.getTitle());
        // Within 3 km and of type pharmacy: the hospital and the pharmacy 5 km off are left out.
        assertEquals(List.of("Nhà thuốc Minh Châu", "Nhà thuốc Kim Mã", "Nhà thuốc Long Châu"), marked);
        // The camera centres on the GPS fix that gps(true) set.
        assertEquals(21.0285, map[0].getCameraTarget().latitude, 1e-9);
        String list = rows(page.findViewById(R.id.rv_place));
        // Distances are in metres and rounded, so the pattern only fixes their number of digits: a
        // few hundred metres, then over one and over two kilometres.
        assertTrue(list, list.matches("Nhà thuốc Minh Châu 12 Láng Hạ, Đống Đa 2\\d\\d m\nNhà thuốc Kim Mã 30 Kim Mã, Ba Đình 1\\d{3} m\n"
                + "Nhà thuốc Long Châu 125 Thái Hà, Đống Đa 2\\d{3} m\n"));
        ((SearchView) page.findViewById(R.id.sv_place)).setQuery("kim mã", false);
        waitUntil(() -> rows(page.findViewById(R.id.rv_place)).startsWith("Nhà thuốc Kim Mã 30 Kim Mã, Ba Đình"));
        assertFalse(rows(page.findViewById(R.id.rv_place)).contains("Minh Châu"));
    }

    @Test
    public void leavingTheNearbyScreenBeforeItsAnswerDropsItAndStopsTheLocationUpdates() throws InterruptedException {
        gps(true);
        Thread[] search = new Thread[1];
        // The nearby search's AsyncTask runs on its own thread, kept in search[0] so the test can
        // watch and join it.
        ShadowPausedAsyncTask.overrideExecutor(task -> (search[0] = new Thread(task)).start());
        Activity common = utility(R.id.home_function_rel_1);
        click(common, R.id.tv_water);
        // the server holds the nearby search while the person leaves the screen
        synchronized (server.db()) {
            ActivityController<ProviderActivity> near = Robolectric.buildActivity(ProviderActivity.class,
                    shadowOf(common).getNextStartedActivity()).setup();
            ((ViewPager) near.get().findViewById(R.id.vp_common)).setCurrentItem(1);
            // The search thread is blocked in getInputStream, waiting for the server's answer,
            // when the screen is taken through pause, stop and destroy.
            waitUntil(() -> search[0] != null && Arrays.toString(search[0].getStackTrace()).contains("getInputStream"));
            near.pause().stop().destroy();
        }
        // the answer comes to the screen that is gone
        search[0].join(10000);
        // The idle runs whatever the search posted to the main thread after the screen was
        // destroyed.
        idle(10);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // No location listener may remain registered after the nearby screen is gone.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }
}
