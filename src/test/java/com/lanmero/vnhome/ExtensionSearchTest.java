/*
 * Opens the local service search with an Intent, as nothing in the app does. It reads shops from
 * the category pages of its vertical pager, then narrows them through the filter dialog's area,
 * star and near-me rows. Each choice makes the screen send a new server request, whose path the
 * tests find in the server's call log. One shop is opened to check its details and the call it
 * places.
 */
package com.lanmero.vnhome;

import static com.lanmero.vnhome.ExtensionTest.idle;
import static com.lanmero.vnhome.ExtensionTest.page;
import static com.lanmero.vnhome.ExtensionTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.lanmero.vnhome.activity.SearchServiceActivity;
import com.lanmero.vnhome.activity.ServiceDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Local service search (nothing in the app starts it: opened by an Intent, as the host would). */
public class ExtensionSearchTest extends AppTestBase {
    private static SearchServiceActivity search() {
        // setup() takes the activity through create, start and resume, so its first lists start
        // loading before the test reads them.
        return Robolectric.buildActivity(SearchServiceActivity.class, new Intent(home(), SearchServiceActivity.class)).setup().get();
    }

    /** The shops of category tab `tab`, once `text` shows. */
    private static String shops(SearchServiceActivity a, int tab, String text) {
        // page waits until `text` shows, so the rows read are the loaded ones and not an empty
        // adapter.
        return rows(page(a, R.id.viewpager_vertical, tab, text).findViewById(R.id.list_shops));
    }

    /** Opens the filter dialog and taps its row `id`; gives the dialog's view. */
    private static View filter(SearchServiceActivity a, int id) {
        click(a, R.id.iv_icon_filter);
        // Rows of the filter dialog live in its own window, so they are found from its decor view.
        View d = dialogShown().getWindow().getDecorView();
        d.findViewById(id).performClick();
        idle(100);
        return d;
    }

    /** Once the list `id` of the filter dialog has rows, their texts; then taps row `pick`. */
    private static String choose(View dialog, int id, int pick) {
        AdapterView<?> l = dialog.findViewById(id);
        // The dialog's list fills asynchronously, so the rows are read only once the adapter has
        // items.
        waitUntil(() -> l.getAdapter().getCount() > 0);
        StringBuilder b = new StringBuilder();
        // Each row's texts end with '|', so two rows give "A|B|"; this is read before the click
        // changes the list.
        for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(texts(l.getAdapter().getView(i, null, l))).append('|');
        // Clicks with a null view and an id equal to the position, which is enough for the
        // screen's item listener.
        l.performItemClick(null, pick, pick);
        idle(100);
        return b.toString();
    }

    @Test
    public void shopsAreFoundByCategoryAndAreaThenOneIsOpenedAndCalled() {
        SearchServiceActivity a = search();
        assertEquals("Tìm dịch vụ", text(a, R.id.actionBarTitle));
        assertEquals("Tạp hóa Minh Anh Sảnh Tòa A 0988111222 Mở cửa 6:00 - 23:00\nGiặt là Hoàng Gia 45 Kim Mã 0988111333 Giặt khô, là hơi\n"
                + "Sửa khóa Tuấn 8 Láng Hạ 0988111444 Đánh chìa, mở khóa\n", shops(a, 0, "Sửa khóa Tuấn"));
        assertEquals("Điện lạnh Bách Khoa 20 Thái Hà 0988111555 Sửa điều hòa, tủ lạnh\n", shops(a, 1, "Điện lạnh"));
        // Two areas are offered; choosing the first leaves two of the three shops in the first
        // category.
        assertEquals("Đống Đa|Ba Đình|", choose(filter(a, R.id.rl_area), R.id.lv_area, 0));
        assertEquals("Tạp hóa Minh Anh Sảnh Tòa A 0988111222 Mở cửa 6:00 - 23:00\nSửa khóa Tuấn 8 Láng Hạ 0988111444 Đánh chìa, mở khóa\n",
                shops(a, 0, "Sửa khóa Tuấn"));
        assertTrue(server.calls.contains("GET /v1/api/shop/get-list-shop-by-area/1/1/1/1/20"));
        ExtensionTest.row(page(a, R.id.viewpager_vertical, 0, "").findViewById(R.id.list_shops), "Tạp hóa Minh Anh");
        // The row click starts the shop detail activity, taken as the next started one.
        ServiceDetailActivity shop = next(a);
        assertEquals("Tạp hóa Minh Anh Sảnh Tòa A 0988111222", text(shop, R.id.tv_name) + " " + text(shop, R.id.tv_address) + " "
                + text(shop, R.id.tv_phone));
        assertTrue(shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("Giao hàng miễn phí"));
        // CALL_PHONE is granted first, so tapping the phone places a direct ACTION_CALL and not a
        // dial.
        grant(Manifest.permission.CALL_PHONE);
        click(shop, R.id.tv_phone);
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0988111222", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void shopsAreFilteredByStarsAndByDistanceFromThePhone() {
        // The location faked in ExtensionTest.gps is what the near-me request sends.
        ExtensionTest.gps(true);
        SearchServiceActivity a = search();
        shops(a, 0, "Sửa khóa Tuấn");
        // The star rows show shop counts in parentheses. The first leaves a single shop.
        assertEquals("(2)|(1)|(1)|", choose(filter(a, R.id.rl_rate), R.id.lv_rate, 0));
        assertEquals("Giặt là Hoàng Gia 45 Kim Mã 0988111333 Giặt khô, là hơi\n", shops(a, 0, "Giặt là"));
        // Near me: within 5 km of the phone, nearest first.
        filter(a, R.id.rl_highest_visit);
        assertEquals("Tạp hóa Minh Anh Sảnh Tòa A 0988111222 Mở cửa 6:00 - 23:00\nSửa khóa Tuấn 8 Láng Hạ 0988111444 Đánh chìa, mở khóa\n",
                shops(a, 0, "Sửa khóa Tuấn"));
        // The path carries longitude then latitude, the same 105.804 and 21.0285 that gps set.
        assertTrue(server.calls.contains("GET /v1/api/shop/get-list-shop-near-me/1/1/105.804/21.0285/1/20"));
    }
}
