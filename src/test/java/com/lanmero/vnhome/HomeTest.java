/*
 * Tests HomeActivity under Robolectric: the header and slide pager, the four tile pages, the
 * drawer menu, the action-bar popup and notification badge, and the building switch. It also
 * covers the fragments HomeActivity hosts when started with a PUT_HOME_ACTIVITY function number.
 * Tests log in through the base class's home() or login(). open() then builds a fresh HomeActivity
 * from an Intent carrying the function number. shown() idles the main looper before it reads
 * main_frame, so pending fragment transactions have run. Launched screens are checked through the
 * shadow's next started Intent; a started activity is only run where next() moves on to it.
 */
package com.lanmero.vnhome;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.*;
import com.lanmero.vnhome.activity.community.ChatPartnerActivity;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.activity.community.StoreActivity;
import com.lanmero.vnhome.activity.extension.CallInternallyActivity;
import com.lanmero.vnhome.activity.extension.RentPlaceActivity;
import com.lanmero.vnhome.activity.extension.common.CommonExtensionActivity;
import com.lanmero.vnhome.activity.wallet.WalletActivity;
import com.lanmero.vnhome.fragment.ShareFragment;
import com.lanmero.vnhome.fragment.UpdateVersionFragment;
import com.lanmero.vnhome.fragment.camera.InfoCameraFragment;
import com.lanmero.vnhome.fragment.home.*;
import com.lanmero.vnhome.fragment.wallet_manager.CreateWalletFragment;
import com.lanmero.vnhome.fragment.wallet_manager.DetailWalletFragment;
import com.lanmero.vnhome.sharedpref.SharePref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Home, its drawer, tiles and action bar, and the screens HomeActivity hosts. */
public class HomeTest extends AppTestBase {
    /**
     * The building name expected both in the title bar and in the resident's address.
     */
    private static final String BUILDING = "Chung cư Sông Hồng Park View";

    private static void idle() {
        // 400 ms lets delayed posts and fragment transitions finish. This is much longer than the
        // 20 ms frame FeedbackTest uses.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Logs in, then opens home on a screen as the host would, through PUT_HOME_ACTIVITY. */
    private static HomeActivity homeWith(int function) {
        return open(home(), function);
    }

    private static HomeActivity open(Activity from, int function) {
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist on return.
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(from, HomeActivity.class).putExtra("PUT_HOME_ACTIVITY", function)).setup().get();
    }

    private static Fragment shown(HomeActivity home) {
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static Intent started(Activity a) {
        // Each call takes the next queued launch off the shadow's queue, so successive checks see
        // launches in the order they happened.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", i != null);
        return i;
    }

    private static void assertStarted(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), started(a).getComponent().getClassName());
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // Runs the click through the adapter view's item-click listener, then idles so posted work
        // runs.
        shadowOf(list).performItemClick(position);
        shadowOf(getMainLooper()).idle();
    }

    private static View tile(HomeActivity home, Class<?> page, int id) {
        // Searches the child fragments of the fragment shown in main_frame for an instance of the
        // page class. A page whose fragment is not among them fails the test.
        for (Fragment f : shown(home).getChildFragmentManager().getFragments()) if (page.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError("no page " + page);
    }

    /** Clicks each tile of a page of the home pager and checks the screen each one opens. */
    private static void tiles(HomeActivity home, Class<?> page, int[] ids, Class<?>... screens) {
        // ids[i] is paired with screens[i], so both arrays must be in the same order.
        for (int i = 0; i < ids.length; i++) {
            tile(home, page, ids[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertStarted(home, screens[i]);
        }
    }

    @Test
    public void homeComesBackWhenTheSystemRecreatesIt() {
        // A second activity is built from the first one's Intent, so it has the same login and
        // extras.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, home().getIntent()).setup();
        idle();
        // as on a rotation: the state is saved, the screen destroyed and built again from that state
        c.recreate();
        idle();
        answered();
        // After being rebuilt from saved state, the screen must show HomeFragment again.
        assertTrue(shown(c.get()) instanceof HomeFragment);
    }

    @Test
    public void homeShowsUserBuildingSlidesAndFourTilePages() {
        HomeActivity home = home();
        idle();
        assertEquals(BUILDING, text(home, R.id.actionbar_title_text));
        // The four header fields are joined with spaces: name, phone, room and address.
        assertEquals("Nguyễn Văn An 0912345678 A-1201 " + BUILDING, text(home, R.id.tv_name) + " " + text(home, R.id.tv_phone)
                + " " + text(home, R.id.tv_room) + " " + text(home, R.id.tv_address));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.slideImage)).getAdapter().getCount());
        // Two slides in the slide pager and four tile pages: payment, information, utilities and
        // community.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.vp_home)).getAdapter().getCount());
        assertTrue(screen(home).contains("Phí quản lý\nPhí tiện ích"));
    }

    @Test
    public void eachTilePageOpensItsScreens() {
        HomeActivity home = home();
        tiles(home, HomePaymentFragment.class, new int[]{R.id.rel_1, R.id.rel_2}, PaymentForBQLActivity.class, PaymentForNCCActivity.class);
        tiles(home, HomeInformationFragment.class, new int[]{R.id.rel_1, R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6},
                InformationRoomActivity.class, SellAndRentActivity.class, NewsActivity.class, UpdateVersionActivity.class,
                FeedbackActivity.class, SurveyActivity.class);
        tiles(home, HomeUtilitiesFragment.class, new int[]{R.id.home_function_rel_1, R.id.home_function_rel_2, R.id.home_function_rel_3},
                CommonExtensionActivity.class, RentPlaceActivity.class, CallInternallyActivity.class);
        tiles(home, HomeCommunityFragment.class, new int[]{R.id.rel_1, R.id.rel_2, R.id.rel_3},
                ClubActivity.class, StoreActivity.class, ChatPartnerActivity.class);
        // The fourth community tile is checked only for its GO_TO_SPORT extra, not for the screen
        // it opens.
        tile(home, HomeCommunityFragment.class, R.id.rel_4).performClick();
        assertTrue(started(home).getBooleanExtra("GO_TO_SPORT", false));
    }

    private static void notice(int id, String to, int value) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("kind", 0);
        // `to` names the audience field, either the building (idLevel3) or an apartment
        // (idApartment), and `value` is that id.
        n.addProperty(to, value);
        server.db().t("notifications").add(n);
    }

    @Test
    public void badgeCountsUnreadNotificationsAndHidesAtZero() {
        // Clears the seeded notifications so the badge counts only the three added below.
        server.db().t("notifications").clear();
        notice(901, "idLevel3", 1);
        notice(902, "idApartment", 2);
        notice(903, "idApartment", 3);
        HomeActivity home = home();
        View badge = home.findViewById(R.id.actionbar_notification_number);
        // Only two of the three notifications count: 901 is for building 1 and 902 for apartment
        // 2. Apartment 3 is not among the logged-in resident's apartments.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && text(home, R.id.actionbar_notification_number).equals("2"));
        for (int id : new int[]{901, 902}) {
            JsonObject r = new JsonObject();
            r.addProperty("idNotification", id);
            r.addProperty("idResident", 1);
            // Marks both counted notifications as read by resident 1, which brings the unread
            // count to zero.
            server.db().t("notificationReads").add(r);
        }
        // A push with screenType 0 makes home count again. At zero the badge must be hidden, not
        // show "0".
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("pushNotification").putExtra("message", "{\"screenType\":0}"));
        waitUntil(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void switchingBuildingRestartsHomeOnTheChosenManager() {
        HomeActivity home = home();
        click(home, R.id.tv_switching);
        ListView managers = home.findViewById(R.id.lv_id_manager);
        assertEquals(View.VISIBLE, managers.getVisibility());
        // The manager list takes the menu's place while it is open.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.lv_home_menu).getVisibility());
        assertEquals("Công ty Dịch vụ Sông Hồng", texts(managers.getAdapter().getView(1, null, managers)));
        clickRow(managers, 0);
        // Row 0 is the manager already in use, so choosing it starts nothing.
        assertNull(shadowOf(home).peekNextStartedActivity());
        clickRow(managers, 1);
        HomeActivity again = next(home);
        idle();
        assertTrue(home.isFinishing());
        // The chosen row's index is saved, and the restarted home reads it to show the other
        // manager's slide, hotline and room.
        assertEquals(1, new SharePref(again).getInt("SHAREPREF_INDEX_MANAGER", 0));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.slideImage)).getAdapter().getCount());
        assertEquals("Hotline ban quản lý: 02438255678", text(again, R.id.bottom));
        assertEquals("A-1201", text(again, R.id.tv_room));
    }

    @Test
    public void switchingBuildingShowsTheFirstRoomOfAResidentOfOneApartment() {
        HomeActivity home = login("0912345679", "binh2024");
        click(home, R.id.tv_switching);
        clickRow(home.findViewById(R.id.lv_id_manager), 1);
        HomeActivity again = next(home);
        // A resident with one apartment sees that apartment as the room after the switch.
        assertEquals("A-1201", text(again, R.id.tv_room));
        assertEquals("Hotline ban quản lý: 02438255678", text(again, R.id.bottom));
    }

    @Test
    public void roomDialogReloadsTheOwnerScreenForTheChosenApartment() {
        HomeActivity home = home();
        tile(home, HomeInformationFragment.class, R.id.rel_1).performClick();
        Activity room = next(home);
        click(room, R.id.layoutInfoResident);
        Activity owner = next(room);
        assertTrue(text(owner, R.id.tv_list_room).endsWith("A-1201 - Tòa A"));
        click(owner, R.id.rlc_room);
        Dialog d = dialogShown();
        ListView rooms = d.findViewById(R.id.list_item_dialog);
        // The logged-in resident has two apartments. Choosing the second closes the dialog,
        // updates the room label and requests owner info for apartment id 2.
        assertEquals(2, rooms.getAdapter().getCount());
        clickRow(rooms, 1);
        assertFalse(d.isShowing());
        assertTrue(text(owner, R.id.tv_list_room).endsWith("A-0805 - Tòa A"));
        waitUntil(() -> server.calls.contains("GET /v1/api/apartment/get-info-owner-by-id-apartment/2"));
    }

    @Test
    public void optionPopupOpensTotalPayChartAndHistory() {
        HomeActivity home = home();
        int[] buttons = {R.id.btn_total_pay, R.id.btn_chart_by_month, R.id.btn_history_pay};
        Class<?>[] screens = {TotalPayActivity.class, ChargeChartActivity.class, HistoryPaymentActivity.class};
        // The popup is opened again each time because each button closes it.
        for (int i = 0; i < 3; i++) {
            click(home, R.id.actionbar_option_btn);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(texts(popup.getContentView()).contains("Tổng hợp hóa đơn\nBiểu đồ chi phí\nLịch sử thanh toán"));
            popup.getContentView().findViewById(buttons[i]).performClick();
            assertFalse(popup.isShowing());
            assertStarted(home, screens[i]);
        }
    }

    @Test
    public void introductionShowsSixPagesAndClosesThenBackAsksBeforeExit() {
        HomeActivity home = home();
        clickRow(home.findViewById(R.id.lv_home_menu), 1);
        IntroduceActivity intro = next(home);
        idle();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        Set<Integer> images = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            images.add(shadowOf(pager.getChildAt(i).findViewById(R.id.iv_introduce).getBackground()).getCreatedFromResId());
        assertEquals(Set.of(R.mipmap.introduce_1, R.mipmap.introduce_2, R.mipmap.introduce_3, R.mipmap.introduce_4,
                R.mipmap.introduce_5, R.mipmap.introduce_6), images);
        // The pager may start at any multiple of six. It only has to start on the first image.
        assertEquals(0, pager.getCurrentItem() % 6);
        click(intro, R.id.ib_close_splash);
        assertTrue(intro.isFinishing());

        home.onBackPressed();
        // Back on home does not finish at once; a confirmation dialog must appear first.
        assertTrue(dialog().contains("Bạn có muốn thoát ứng dụng?\nCó"));
        dialogShown().findViewById(R.id.btnAgree).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void shareAsksStoragePermissionThenSendsChooserAndShareFragmentShares() {
        HomeActivity home = home();
        ListView menu = home.findViewById(R.id.lv_home_menu);
        clickRow(menu, 3);
        // Drawer row 3 first requests the storage permission, which shows up as a started
        // permission Intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(home).getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Allowing the permission answers with the request's own code, and the share goes on.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting answers with the request's own code; a different code would not resume the
        // share.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The chooser wraps the ACTION_SEND Intent in EXTRA_INTENT. That Intent carries the text,
        // which ends with the app's package id, and a stream attachment.
        Intent send = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lanmero.vnhome"));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // Function 7 opens ShareFragment, whose grid offers eight targets. Row 0 shares the text
        // "Xin chào".
        HomeActivity share = open(home, 7);
        assertTrue(shown(share) instanceof ShareFragment);
        assertEquals(home.getString(R.string.share), text(share, R.id.actionbar_title_text));
        GridView grid = share.findViewById(R.id.grid_list_social);
        assertEquals(8, grid.getAdapter().getCount());
        clickRow(grid, 0);
        assertEquals("Xin chào", ((Intent) started(share).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateVersionPageFromTileAndFragmentThenBackToHome() {
        HomeActivity home = home();
        // The fourth information tile opens the update-version page as its own activity.
        tile(home, HomeInformationFragment.class, R.id.rel_4).performClick();
        Activity page = next(home);
        assertEquals("Cập nhật phiên bản\nỨng dụng đã được cập nhật lên phiên bản mới nhất.", screen(page));

        // Function 4 shows the same content as a fragment. Back must return to HomeFragment and
        // restore the building title.
        HomeActivity update = open(home, 4);
        assertTrue(shown(update) instanceof UpdateVersionFragment);
        update.onBackPressed();
        assertTrue(shown(update) instanceof HomeFragment);
        assertEquals(BUILDING, text(update, R.id.actionbar_title_text));
    }

    @Test
    public void walletCreateOpensDetailWithMonthTabs() {
        // Function 2 starts on wallet creation. Pressing create replaces it with the detail
        // fragment, which has three month tabs and no transactions.
        HomeActivity home = homeWith(2);
        assertEquals("Tạo ví", text(home, R.id.actionbar_title_text));
        assertTrue(shown(home) instanceof CreateWalletFragment);
        click(home, R.id.btn_Create);
        Fragment detail = shown(home);
        assertTrue(detail instanceof DetailWalletFragment);
        TabLayout tabs = detail.getView().findViewById(R.id.tl_month);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tháng 2 Tháng 3 Tháng 4", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertTrue(screen(home).contains("Chưa có giao dịch"));

        // WalletActivity is built on its own, with no extras.
        Activity wallet = Robolectric.buildActivity(WalletActivity.class, new Intent(home, WalletActivity.class)).setup().get();
        assertTrue(screen(wallet).startsWith("Ví của tôi"));
    }

    @Test
    public void camerasListOpensLinksAndStreamAndBackRestoresName() {
        // Function 5 lists the three seeded cameras. The first camera has two stream links, and
        // choosing the second loads it into InfoCameraFragment's WebView.
        HomeActivity home = homeWith(5);
        assertEquals("Camera", text(home, R.id.actionbar_title_text));
        RecyclerView list = home.findViewById(R.id.rv_camera);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        idle();
        row(list, 0).performClick();
        CameraActivity camera = next(home);
        idle();
        assertEquals("Sảnh tòa A", text(camera, R.id.acb_title));
        RecyclerView links = camera.findViewById(R.id.rvCamera);
        assertEquals(2, links.getAdapter().getItemCount());
        row(links, 1).performClick();
        idle();
        Fragment info = camera.getSupportFragmentManager().findFragmentById(R.id.camera_detail);
        assertTrue(info instanceof InfoCameraFragment);
        assertEquals("https://camera.residence-portal.example/live/a-lobby-2",
                shadowOf((WebView) info.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // While the stream is shown the title reads "Chi tiết", and back restores the camera's
        // name.
        assertEquals("Chi tiết", text(camera, R.id.acb_title));
        click(camera, R.id.btn_back);
        assertEquals("Sảnh tòa A", text(camera, R.id.acb_title));

        // With the cameras table empty, a newly opened camera screen must show its empty view.
        server.db().t("cameras").clear();
        HomeActivity none = open(home, 5);
        idle();
        waitUntil(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountAddShowsCardTypePicker() {
        HomeActivity home = home();
        Activity add = Robolectric.buildActivity(AccountAddActivity.class, new Intent(home, AccountAddActivity.class)).setup().get();
        assertEquals("Thêm tài khoản\nLoại thẻ", screen(add));
        click(add, R.id.txtCardStyle);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView cards = popup.getContentView().findViewById(R.id.lv_name);
        assertEquals(4, cards.getAdapter().getCount());
        assertTrue(texts(popup.getContentView()).contains("Thẻ nội địa"));
        // Card type 3 writes its name into the field.
        clickRow(cards, 3);
        assertFalse(popup.isShowing());
        assertEquals("Thẻ nội địa", text(add, R.id.txtCardStyle));
        click(add, R.id.txtCardStyle);
        clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_name), 2);
        TextView field = add.findViewById(R.id.txtCardStyle);
        // Card type 2 leaves the field's text empty and shows its choice as the left drawable
        // instead.
        assertEquals("", field.getText().toString());
        assertEquals(R.drawable.ic_samsung, shadowOf(field.getCompoundDrawables()[0]).getCreatedFromResId());
    }
}
