/*
 * Exercises the sell-and-rent listings: browsing the sell and rent tabs as a guest, paging,
 * filtering and viewing another member's listing. It also covers posting, editing and deleting
 * one's own listing, and checks both the screens and the rows and media the test server stores.
 * The static helpers at the top find views by their text, click the nearest clickable parent, and
 * wait by advancing the main looper's clock, so tests read as taps on labels. Posting, editing and
 * deleting end with closed, which hands result code 600 to the screen below so it reloads. The
 * tall screen setting keeps all three seeded listings of a tab on screen at once.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.LoginActivity;
import com.lanmero.vnhome.activity.SellAndRentActivity;
import com.lanmero.vnhome.activity.SellAndRentAddActivity;
import com.lanmero.vnhome.activity.SellAndRentDetailActivity;
import com.lanmero.vnhome.activity.SellAndRentEditActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.imagepicker.activity.ImagePickerActivity;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** A phone tall enough to show the three seeded listings of a tab at once. */
@Config(qualifiers = "h720dp")
public class SellRentTest extends AppTestBase {
    /** From Home, the sell-and-rent tile; waits for the sell tab's first page. */
    static SellAndRentActivity open(Activity home) {
        // The tile is found by its label rather than by id.
        String tile = home.getString(R.string.home_info_2);
        // Home may not show its tiles at once, so this waits until the label is there.
        await(() -> find(home.getWindow().getDecorView(), tile) != null);
        click(find(home.getWindow().getDecorView(), tile));
        SellAndRentActivity a = next(home);
        // Listing rows show an area in m², so this waits until the sell tab's first rows are
        // bound.
        await(() -> page(a).contains("m²"));
        return a;
    }

    static SellAndRentActivity openLoggedIn() {
        return open(home());
    }

    static View tab(SellAndRentActivity a) {
        ViewPager pager = a.findViewById(R.id.viewpager_horizontal);
        // The fragment of the current page; its view is null until the pager has created it.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The texts of the tab shown. */
    static String page(SellAndRentActivity a) {
        // An empty string instead of an exception, so an await keeps polling while the tab is not
        // yet built.
        return tab(a) == null ? "" : texts(tab(a));
    }

    static void showTab(SellAndRentActivity a, int i, String expected) {
        ((TabLayout) a.findViewById(R.id.tablayout_horizontal)).getTabAt(i).select();
        await(() -> page(a).contains(expected));
    }

    static View find(View v, String text) {
        // The whole text must match exactly, and the first match in tree order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the view, or the first of its parents that takes clicks. */
    static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and its clock (delayed loads, frames) until the condition holds. */
    static void await(BooleanSupplier condition) {
        // At most 100 rounds, each advancing the looper 100 ms and sleeping 20 ms of real time so
        // that work off the main thread, such as server answers, can finish.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with a clear message if the condition never held.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the dialog's agree button. */
    static void agree() {
        dialogShown().findViewById(R.id.btnAgree).performClick();
        // Runs what the tap posted, such as the dialog's follow-up action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the listing of that row in the detail screen. */
    static SellAndRentDetailActivity detail(SellAndRentActivity a, String row) {
        // Clicks the row that holds that text.
        click(find(tab(a), row));
        return next(a);
    }

    /** Picks the item of the popup list (category, room) that the view opens. */
    static void pick(Activity a, int id, int position) {
        click(a, id);
        // No wait here: the popup is expected to be open right after the click.
        AdapterView<?> list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_name);
        list.performItemClick(null, position, position);
    }

    /** Hands back photos from the picker the view opens, as real image files. */
    static void photos(Activity a, int id, String... names) throws Exception {
        click(a, id);
        // The picker intent is taken from the queue, and its class is checked before a result is
        // faked.
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Image> images = new ArrayList<>();
        for (String n : names) {
            File f = new File(a.getCacheDir(), n);
            // Real 40 by 30 pixel PNG files, so the upload has bytes to send.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
            images.add(new Image(f.getPath()));
        }
        // The picked images are handed back under the selectedImages extra, as the picker's
        // result.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", images));
    }

    /** The screen closed with 600 and the one below took it. */
    static void closed(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // 600 is the result code these screens close with after a change.
        assertEquals(600, shadowOf(child).getResultCode());
        // Robolectric does not pass a result on by itself, so the screen below is given it here.
        shadowOf(parent).receiveResult(child.getIntent(), 600, null);
    }

    @Test
    public void guestBrowsesSellAndRentTabsButCannotPost() {
        LoginActivity login = startApp();
        // Guest login skips sign-in and opens Home.
        click(login, R.id.tvLoginGuest);
        SellAndRentActivity a = open(next(login));
        String sell = page(a);
        // The seeded listings keep a fixed order within the sell tab.
        assertTrue(sell, sell.indexOf("A-0805 - Tòa A") < sell.indexOf("B-0502 - Tòa B"));
        // A bargain listing shows "Thỏa thuận" in place of a price, and areas keep their decimal.
        assertTrue(sell.contains("3.200.000.000 VNĐ") && sell.contains("Thỏa thuận") && sell.contains("85.5 m²"));
        // Rent prices do not appear on the sell tab.
        assertFalse(sell.contains("12.000.000 VNĐ"));
        showTab(a, 1, "12.000.000 VNĐ");
        assertTrue(page(a).contains("8.500.000 VNĐ"));
        // The guest request differs from the logged-in ones, which carry the user's phone in the
        // path.
        assertTrue(server.calls.contains("GET /v1/api/info-buy-apartment/get-list-info-buy-apartment/0/0/2/-1/1/20"));
        // A guest cannot post, so the post button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.iv_post_bill).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Enough extra listings for more than one page.
        copies("sellrent", 3, 25);
        SellAndRentActivity a = openLoggedIn();
        RecyclerView list = tab(a).findViewById(R.id.sell_and_rent_list);
        // The first page holds 20 listings.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling far past the end makes the list ask for the next page.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 28);
        // The request path ends with page 2 and size 20.
        assertTrue(server.calls.contains("GET /v1/api/info-buy-apartment/get-list-info-buy-apartment/0912345678/1/1/-1/2/20"));
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        copies("sellrent", 3, 25);
        SellAndRentActivity a = openLoggedIn();
        RecyclerView list = tab(a).findViewById(R.id.sell_and_rent_list);
        refreshWhileTheNextPageLoads(list, tab(a).findViewById(R.id.swipe_refresh));
    }

    @Test
    public void filterReloadsTheTabWithTheChosenCode() {
        SellAndRentActivity a = openLoggedIn();
        click(a, R.id.iv_icon_filter);
        await(() -> dialog().contains("Giá thỏa thuận"));
        Dialog d = dialogShown();
        // The text color of the selected filter; "Tất cả" is selected when the dialog first opens.
        int primary = ((TextView) find(d.getWindow().getDecorView(), "Tất cả")).getCurrentTextColor();
        // An unselected filter is drawn in a different color.
        assertTrue(primary != ((TextView) find(d.getWindow().getDecorView(), "Dưới 3 tỷ")).getCurrentTextColor());
        View row = find(d.getWindow().getDecorView(), "Từ 3 tỷ trở lên");
        AdapterView<?> list = d.findViewById(R.id.lv_filter);
        // The row's own view and its position are passed, as a real tap on the list would pass
        // them.
        list.performItemClick(row, list.getPositionForView(row), 0);

        answered();
        // Only listings priced at 3 billion or more remain.
        await(() -> page(a).contains("3.200.000.000 VNĐ") && !page(a).contains("2.150.000.000 VNĐ"));
        // Bargain listings have no price, so this filter drops them too.
        assertFalse(page(a).contains("Thỏa thuận"));
        assertTrue(server.calls.contains("GET /v1/api/info-buy-apartment/get-list-info-buy-apartment/0912345678/1/1/12/1/20"));
        click(a, R.id.iv_icon_filter);
        // The wait is for a new dialog, not for the one already closed.
        await(() -> dialogShown() != d && dialog().contains("Giá thỏa thuận"));
        View root = dialogShown().getWindow().getDecorView();
        // The dialog remembers the chosen filter and draws it in the selected color.
        assertEquals(primary, ((TextView) find(root, "Từ 3 tỷ trở lên")).getCurrentTextColor());
        // A filter that matches nothing shows the empty message.
        server.db().t("sellrent").removeIf(r -> Db.i(r, "isBargain") == 1);
        // The bargain filter is taken from the newly opened dialog.
        View deal = find(root, "Giá thỏa thuận");
        AdapterView<?> filters = dialogShown().findViewById(R.id.lv_filter);
        // With no bargain rows left on the server, this filter matches nothing.
        filters.performItemClick(deal, filters.getPositionForView(deal), 0);
        await(() -> page(a).contains(a.getString(R.string.no_sell_and_rent)));
    }

    @Test
    public void viewOthersListingAndCallTheSeller() {
        SellAndRentDetailActivity d = detail(openLoggedIn(), "B-0502 - Tòa B");
        String s = screen(d);
        assertTrue(s, s.contains("Thỏa thuận") && s.contains("Bán gấp căn 2 phòng ngủ tầng trung, view hồ, giá thương lượng."));
        // The listing has a single photo, so the slider holds one page.
        assertEquals(1, ((ViewPager) d.findViewById(R.id.slide_image)).getAdapter().getCount());
        // Another member's listing shows neither edit nor delete.
        assertEquals(View.GONE, d.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_del).getVisibility());
        click(d, R.id.btn_contact);
        Intent call = shadowOf(d).getNextStartedActivity();
        // The contact button calls the seller straight away with ACTION_CALL, not a dialer screen.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0987654321", call.getDataString());
    }

    @Test
    public void postListingWithPhotosAppearsInItsTab() throws Exception {
        SellAndRentActivity a = openLoggedIn();
        click(a, R.id.iv_post_bill);
        SellAndRentAddActivity add = next(a);
        // Row 1 of the category list and row 1 of the room list.
        pick(add, R.id.tv_category, 1);
        pick(add, R.id.tv_room, 1);
        // The phone field is filled in from the logged-in user.
        assertEquals("0912345678", text(add, R.id.edt_phone));
        type(add, R.id.edt_price, "15000000");
        // The price is shown with dot separators as it is typed, though the server gets plain
        // digits.
        assertEquals("15.000.000", text(add, R.id.edt_price));
        type(add, R.id.edt_description, "Cho thuê căn A-0805 đầy đủ nội thất, vào ở ngay.");
        photos(add, R.id.img_photo, "a.png", "b.png");
        click(add, R.id.btn_post);
        await(() -> dialog().contains("Đăng tin thành công"));
        JsonObject r = server.db().find("sellrent", "description", "Cho thuê căn A-0805 đầy đủ nội thất, vào ở ngay.");
        // One joined string checks five stored fields at once and shows all of them if any
        // differs.
        assertEquals("2|2|15000000|0|0912345678", Db.s(r, "type") + "|" + Db.s(r, "idApartment") + "|" + Db.s(r, "price")
                + "|" + Db.s(r, "isBargain") + "|" + Db.s(r, "createdBy"));
        // Two photos are stored as two paths joined by a comma.
        assertEquals(2, Db.s(r, "image").split(",").length);
        // The first path has bytes in the server's media store, so the upload really happened.
        assertTrue(server.db().media.get(Db.s(r, "image").split(",")[0]).length > 0);
        agree();
        closed(add, a);
        // The new listing shows in the rent tab after the reload.
        showTab(a, 1, "15.000.000 VNĐ");
    }

    @Test
    public void postKeepsThePhoneTypedBeforeTheRoomIsPicked() throws Exception {
        SellAndRentActivity a = openLoggedIn();
        click(a, R.id.iv_post_bill);
        SellAndRentAddActivity add = next(a);
        pick(add, R.id.tv_category, 0);
        type(add, R.id.edt_phone, "0909876543");
        // Picking a room after typing a phone must not overwrite the phone.
        pick(add, R.id.tv_room, 1);
        assertEquals("A-0805|0909876543", text(add, R.id.tv_room) + "|" + text(add, R.id.edt_phone));
        type(add, R.id.edt_price, "2500000000");
        type(add, R.id.edt_description, "Bán căn A-0805 hai phòng ngủ, sổ hồng chính chủ.");
        photos(add, R.id.img_photo, "e.png");
        click(add, R.id.btn_post);
        await(() -> dialog().contains("Đăng tin thành công"));
        JsonObject r = server.db().find("sellrent", "description", "Bán căn A-0805 hai phòng ngủ, sổ hồng chính chủ.");
        // The stored phone is the typed one.
        assertEquals("2|0909876543", Db.s(r, "idApartment") + "|" + Db.s(r, "phonenumber"));
    }

    @Test
    public void postReturnsToItsTabAndEachTabKeepsItsFilter() throws Exception {
        SellAndRentActivity a = openLoggedIn();
        click(a, R.id.iv_icon_filter);
        await(() -> dialog().contains("Dưới 3 tỷ"));
        View low = find(dialogShown().getWindow().getDecorView(), "Dưới 3 tỷ");
        AdapterView<?> filters = dialogShown().findViewById(R.id.lv_filter);
        // This filter applies to the sell tab only.
        filters.performItemClick(low, filters.getPositionForView(low), 0);
        // The request for the sell tab carries the chosen filter.
        await(() -> server.calls.contains("GET /v1/api/info-buy-apartment/get-list-info-buy-apartment/0912345678/1/1/11/1/20"));
        answered();
        showTab(a, 1, "12.000.000 VNĐ");
        click(a, R.id.iv_post_bill);
        SellAndRentAddActivity add = next(a);
        // Category row 1 while the rent tab is shown.
        pick(add, R.id.tv_category, 1);
        type(add, R.id.edt_price, "9000000");
        type(add, R.id.edt_description, "Cho thuê căn A-1201 ba phòng ngủ, nội thất đầy đủ.");
        photos(add, R.id.img_photo, "f.png");
        click(add, R.id.btn_post);
        await(() -> dialog().contains("Đăng tin thành công"));
        agree();
        closed(add, a);
        // After the post, the rent tab reloads and shows the new listing.
        await(() -> page(a).contains("9.000.000 VNĐ"));
        // The rent listings that were there before stay.
        assertTrue(page(a).contains("12.000.000 VNĐ") && page(a).contains("8.500.000 VNĐ"));
        // The screen stays on the tab the post started from.
        assertEquals(1, ((TabLayout) a.findViewById(R.id.tablayout_horizontal)).getSelectedTabPosition());
        showTab(a, 0, "2.150.000.000 VNĐ");
        // The sell tab kept its filter, so the 3.2 billion listing is still absent.
        assertFalse(page(a).contains("3.200.000.000 VNĐ"));
    }

    @Test
    public void postChecksFieldsCategoryPhonePhotosAndDescription() throws Exception {
        SellAndRentActivity a = openLoggedIn();
        click(a, R.id.iv_post_bill);
        SellAndRentAddActivity add = next(a);
        // The generic missing-information message, expected in more than one step.
        String missing = add.getString(R.string.text_error_input_information);
        type(add, R.id.edt_description, "Căn hộ đẹp, giá tốt, liên hệ chính chủ.");
        // With no category picked, posting fails with the generic message.
        click(add, R.id.btn_post);
        assertTrue(dialog().contains(missing));
        agree();
        pick(add, R.id.tv_category, 0);
        type(add, R.id.edt_phone, "");
        click(add, R.id.btn_post);
        assertTrue(dialog().contains(missing));
        agree();
        // A phone that is too short gets its own message.
        type(add, R.id.edt_phone, "12345");
        click(add, R.id.btn_post);
        assertTrue(dialog().contains(add.getString(R.string.text_error_wrong_phone)));
        agree();
        type(add, R.id.edt_phone, "0912345678");
        click(add, R.id.btn_post);
        // Without a photo, posting fails with the missing-image message.
        assertTrue(dialog().contains(add.getString(R.string.text_error_missing_image_information)));
        agree();
        photos(add, R.id.img_photo, "c.png");
        // A description this short gets its own message.
        type(add, R.id.edt_description, "Căn hộ đẹp");
        click(add, R.id.btn_post);
        assertTrue(dialog().contains(add.getString(R.string.text_error_missing_description_information)));
        agree();
        type(add, R.id.edt_description, "Căn hộ đẹp, giá tốt, liên hệ chính chủ.");
        click(add, R.id.btn_post);
        // Every field checked so far is filled and the form still fails with the generic message;
        // tv_room was never picked in this test.
        assertTrue(dialog().contains(missing));
        // None of the failed attempts sent a create request to the server.
        assertTrue(server.calls.stream().noneMatch(c -> c.contains("create-info-buy-apartment")));
    }

    @Test
    public void editOwnListing() throws Exception {
        SellAndRentActivity a = openLoggedIn();
        SellAndRentDetailActivity d = detail(a, "A-1201 - Tòa A");
        // The owner's own listing shows the edit button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_edit).getVisibility());
        click(d, R.id.btn_edit);
        SellAndRentEditActivity edit = next(d);
        // The edit screen opens with the stored category, room and formatted price.
        assertEquals("Bán|A-1201|3.200.000.000", text(edit, R.id.tv_category) + "|" + text(edit, R.id.tv_room) + "|" + text(edit, R.id.edt_price));
        AdapterView<?> grid = edit.findViewById(R.id.gv_image);
        // The delete mark of the first photo is tapped on a view built from the grid's adapter.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.mImgDel).performClick();
        photos(edit, R.id.img_photo, "d.png");
        type(edit, R.id.edt_price, "3100000000");
        click(edit, R.id.btn_post);
        await(() -> dialog().contains("Cập nhật tin thành công"));
        JsonObject r = server.db().find("sellrent", "id", 1);
        assertEquals("3100000000", Db.s(r, "price"));
        // The stored images keep the listing's second photo and add the new upload, whose name has
        // a number in front.
        assertTrue(Db.s(r, "image"), Db.s(r, "image").matches("/sellrent/1-b.jpg,/sellrent/\\d+-file0.jpg"));
        agree();
        // The result goes back through the detail screen to the list, which then reloads.
        closed(edit, d);
        closed(d, a);
        await(() -> page(a).contains("3.100.000.000 VNĐ"));
    }

    @Test
    public void deleteOwnListing() {
        SellAndRentActivity a = openLoggedIn();
        SellAndRentDetailActivity d = detail(a, "A-0805 - Tòa A");
        // The first agree confirms the deletion; the second closes the success dialog.
        click(d, R.id.btn_del);
        agree();
        await(() -> dialog().contains("Đã xóa tin đăng"));
        // The row is gone from the server.
        assertNull(server.db().find("sellrent", "id", 3));
        agree();
        closed(d, a);
        // After the reload, the deleted listing no longer shows in the tab.
        await(() -> !page(a).contains("A-0805 - Tòa A"));
    }
}
