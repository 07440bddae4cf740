/*
 * Drives the resident market screens through Robolectric against the shared `server`. Each test
 * seeds rows with server.db(), opens the store from Home through community(), reads a tab's rows
 * through list() and a sale through open(), then checks the screen text and the requests recorded
 * in server.calls. The helpers must be called in that order (community, then list, then open),
 * because each returns the activity or view the next one needs. Time moves only when the main
 * looper is idled, so delayed work runs inside idle() calls.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.community.AddSaleActivity;
import com.lanmero.vnhome.activity.community.DetailStoreActivity;
import com.lanmero.vnhome.activity.community.StoreActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.home.HomeCommunityFragment;
import com.lanmero.vnhome.imagepicker.activity.ImagePickerActivity;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

public class StoreTest extends AppTestBase {
    /** Home → the community page of the pager → a tile (rel_1..rel_4) → the screen it opens. */
    static <T extends Activity> T community(HomeActivity home, int tile) {
        // Advancing the main looper clock by 400 ms first lets work that Home posts with a delay
        // run, so the pager's fragments exist when they are searched.
        idle(400);
        Fragment main = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Only the child fragments of the main frame are searched, and every HomeCommunityFragment
        // among them gets the click; if none is found, nothing is clicked before next(home).
        for (Fragment f : main.getChildFragmentManager().getFragments())
            if (f instanceof HomeCommunityFragment) f.getView().findViewById(tile).performClick();
        return next(home);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Shows a tab of the store and waits for its list. */
    static RecyclerView list(StoreActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        // The list is read from the adapter's fragment for that tab, so it belongs to the page
        // just selected rather than to whichever page view the pager holds.
        RecyclerView l = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_news);
        // A list is taken as loaded once it has one child, so for an empty category this wait is
        // never satisfied.
        waitUntil(() -> l.getChildCount() > 0);
        return l;
    }

    /**
     * Clicks the row, then waits until a detail request is recorded and the title is filled, so
     * callers can read the comments at once; any earlier detail request also satisfies the first
     * half.
     */
    static DetailStoreActivity open(StoreActivity a, RecyclerView l, int position) {
        row(l, position).performClick();
        DetailStoreActivity d = next(a);
        waitUntil(() -> server.calls.stream().anyMatch(c -> c.startsWith("GET /v1/api/sale/get-sale-detail")) && !text(d, R.id.tv_detail_feedback_title).isEmpty());
        return d;
    }

    /**
     * Inserts a sale of the given type for idLevel3 1 and resident 2, dated minutesAgo before now:
     * 20001 gives 20001 × 60,000 = 1,200,060,000 ms back. The long literal keeps the product from
     * overflowing int, which would happen from 35,792 minutes on.
     */
    static void sale(int type, String title, int minutesAgo) {
        JsonObject r = new JsonObject();
        r.addProperty("idLevel3", 1);
        r.addProperty("idResident", 2);
        r.addProperty("saleType", type);
        r.addProperty("title", title);
        r.addProperty("content", "Liên hệ A-1201.");
        r.addProperty("at", System.currentTimeMillis() - minutesAgo * 60_000L);
        server.db().insert("sales", r);
    }

    static void agree() {
        // Clicks the agree button of the dialog that is showing; idle(0) then runs what that click
        // posted without moving the clock.
        dialogShown().findViewById(R.id.btnAgree).performClick();
        idle(0);
    }

    @Test
    public void salesShowByCategoryNewestFirstPageByPage() {
        // Sales 1..24 are 20001..20024 minutes old, so "Tin cũ 1" is the newest of them, and all
        // are older than the two seeded sales in rows 0 and 1.
        for (int i = 1; i <= 24; i++) sale(1, "Tin cũ " + i, 20000 + i);
        StoreActivity a = community(home(), R.id.rel_2);
        assertEquals("Chợ cư dân", text(a, R.id.acb_title));
        RecyclerView l = list(a, 0);
        assertEquals("Nguyễn Văn An\nKhoảng 2 giờ trước\nBán tivi Sony 43 inch\n"
                + "Tivi dùng 2 năm, còn bảo hành 6 tháng. Giá 4.500.000đ.\n3", texts(row(l, 0)));
        assertTrue(texts(row(l, 1)).contains("Khoảng 1 ngày trước\nThanh lý laptop Dell Latitude"));
        assertTrue(server.calls.contains("GET /v1/api/sale/get-list-sale/1/1/1/20"));
        // Page 2 brings the last six (the other building's electronics sale is not listed), each once.
        List<String> rows = scrolledToEnd(l);
        assertEquals(26, new HashSet<>(rows).size());
        // Rows 20..25 being "Tin cũ 19".."Tin cũ 24" means page one held the two seeded rows plus
        // "Tin cũ 1".."18", and page two held six rows.
        assertTrue(rows.get(20).contains("Tin cũ 19") && rows.get(25).contains("Tin cũ 24"));
        // The last four characters hold page/size, so ".../get-list-sale/1/1/3/20" gives "3/20";
        // this only works while the page number has one digit. A third request is expected after
        // the page that brought the last rows.
        assertEquals(List.of("1/20", "2/20", "3/20"), server.calls.stream().filter(c -> c.startsWith("GET /v1/api/sale/get-list-sale/1/1/"))
                .map(c -> c.substring(c.length() - 4)).collect(Collectors.toList()));

        // Tab index is saleType minus one, because tab 0 lists the type-1 sales seeded above;
        // list() selects each tab and waits for its rows.
        assertTrue(texts(row(list(a, 1), 0)).contains("Trần Thị Bình\nKhoảng 2 ngày trước\nNhượng gói cáp quang"));
        RecyclerView household = list(a, 2);
        assertTrue(texts(row(household, 0)).contains("Nồi chiên không dầu 5 lít"));
        assertTrue(texts(row(household, 1)).contains("Bộ bàn ăn 4 ghế gỗ sồi"));
        assertTrue(texts(row(list(a, 3), 0)).contains("Xe đạp trẻ em 16 inch"));
    }

    @Test
    public void commentIsStoredShownAtOnceAndCountedInTheList() {
        StoreActivity a = community(home(), R.id.rel_2);
        // Row 0 is the seeded sale whose list row ended in 3, its comment count.
        DetailStoreActivity d = open(a, list(a, 0), 0);
        assertTrue(screen(d).startsWith("Chi tiết tin bán\nNguyễn Văn An\nKhoảng 2 giờ trước\nBán tivi Sony 43 inch\n"
                + "Tivi dùng 2 năm, còn bảo hành 6 tháng. Giá 4.500.000đ.\nTrần"));
        // The three comments, oldest first; all loaded, so no "load more".
        assertEquals("Trần Thị Bình\nTivi còn không anh?\nKhoảng 1 giờ trước\nLê Văn Cường\nCó giao lên tầng không?\n"
                + "Khoảng 1 giờ trước\nNguyễn Văn An\nCòn nhé, tôi mang lên tận nhà.\nKhoảng 1 giờ trước", texts(d.findViewById(R.id.rv_comment)));
        assertEquals(View.GONE, d.findViewById(R.id.detail_layout_loadmore).getVisibility());

        type(d, R.id.chat_comment, "   ");
        click(d, R.id.chat_send);
        type(d, R.id.chat_comment, "Cho tôi xin giá cuối nhé.");
        click(d, R.id.chat_send);
        // Three seeded comments plus the new one; waiting on the table rather than on the view
        // makes sure the POST has been handled.
        waitUntil(() -> server.db().t("saleComments").size() == 4);
        // The blank one was not sent.
        assertEquals(1, server.calls.stream().filter(c -> c.startsWith("POST /v1/api/sale")).count());
        // Stored: the field is cleared and the comments, loaded again, end with the new one.
        RecyclerView comments = d.findViewById(R.id.rv_comment);
        assertTrue(texts(row(comments, 3)).startsWith("Nguyễn Văn An\nCho tôi xin giá cuối nhé."));
        assertEquals(4, comments.getAdapter().getItemCount());
        assertEquals("", text(d, R.id.chat_comment));
        click(d, R.id.acb_back);
        assertTrue(d.isFinishing());
        // Back in the store (result OK to request 1): the page is loaded again with the new count.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, d.getIntent());
        RecyclerView l = list(a, 0);
        // The trailing number of the row is the comment count: 3 before the comment and 4 after
        // the reload.
        waitUntil(() -> l.getChildCount() > 0 && texts(row(l, 0)).endsWith("\n4"));
    }

    /** Comments 1 to n on sale 2, oldest first, from An and Bình in turn. */
    private static void saleComments(int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject k = new JsonObject();
            k.addProperty("idSale", 2);
            // Odd i gives resident 2 and even i gives resident 1.
            k.addProperty("idResident", 1 + i % 2);
            k.addProperty("content", "Bình luận " + i);
            // Comment i is (100 - i) minutes old, so comment 1 is 99 minutes old and comment 22 is
            // 78. Higher i is newer, and every one falls under the same hour label.
            k.addProperty("at", System.currentTimeMillis() - (100 - i) * 60_000L);
            server.db().t("saleComments").add(k);
        }
    }

    @Test
    public void olderCommentsLoadAboveOnTapUntilAllAreShown() {
        saleComments(22);
        StoreActivity a = community(home(), R.id.rel_2);
        // Row 1 is the sale the seeded comments belong to, as the texts below show.
        DetailStoreActivity d = open(a, list(a, 0), 1);
        RecyclerView c = d.findViewById(R.id.rv_comment);
        waitUntil(() -> c.getAdapter().getItemCount() == 20);
        // Of 22 comments, the newest 20 (3..22) arrive first and are shown oldest first, so
        // comment 3 (odd, so resident 2) heads the list.
        assertTrue(texts(c).startsWith("Trần Thị Bình\nBình luận 3\n"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.detail_layout_loadmore).getVisibility());
        click(d, R.id.detail_layout_loadmore);
        waitUntil(() -> c.getAdapter().getItemCount() == 22);
        // The older page goes on top, oldest first like the first page.
        String t = texts(c);
        assertTrue(t.startsWith("Trần Thị Bình\nBình luận 1\n") && t.indexOf("Bình luận 2\n") < t.indexOf("Bình luận 3\n"));
        assertTrue(texts(c).endsWith("Bình luận 22\nKhoảng 1 giờ trước"));
        assertEquals(View.GONE, d.findViewById(R.id.detail_layout_loadmore).getVisibility());
        assertTrue(server.calls.contains("GET /v1/api/sale/get-sale-detail/2/2/20"));
    }

    @Test
    public void loadMoreShowsAgainAfterACommentWhileOlderOnesRemain() {
        // Exactly 20 comments fill one page, so "load more" starts hidden; this boundary is what
        // the test exercises.
        saleComments(20);
        StoreActivity a = community(home(), R.id.rel_2);
        DetailStoreActivity d = open(a, list(a, 0), 1);
        RecyclerView c = d.findViewById(R.id.rv_comment);
        View more = d.findViewById(R.id.detail_layout_loadmore);
        waitUntil(() -> c.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, more.getVisibility());
        // 21 on the server, the newest 20 shown: the oldest is reached through "load more".
        type(d, R.id.chat_comment, "Máy còn bảo hành không?");
        click(d, R.id.chat_send);
        waitUntil(() -> text(d, R.id.chat_comment).isEmpty());
        answered();
        assertEquals(View.VISIBLE, more.getVisibility());
        click(d, R.id.detail_layout_loadmore);
        waitUntil(() -> c.getAdapter().getItemCount() == 21);
        assertEquals(View.GONE, more.getVisibility());
        // Every page loaded, then one more comment: page 1 again, and "load more" back.
        type(d, R.id.chat_comment, "Cho tôi xem máy tối nay nhé.");
        click(d, R.id.chat_send);
        waitUntil(() -> text(d, R.id.chat_comment).isEmpty());
        answered();
        // Posting reloads only page 1, which drops the 21st item already loaded: the server now
        // has 22 comments and 20 are shown.
        assertEquals(20, c.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void postedSaleWithPhotosAppearsInItsCategory() throws Exception {
        StoreActivity a = community(home(), R.id.rel_2);
        list(a, 2);
        click(a, R.id.iv_add_club);
        // Unlike getNext, peek leaves the intent queued; it is kept so that the OK result at the
        // end can be returned to this same request.
        Intent toAdd = shadowOf(a).peekNextStartedActivityForResult().intent;
        AddSaleActivity add = next(a);
        assertEquals("Đăng tin bán hàng\nTiêu đề\nNội dung\nĐăng tin", screen(add));
        // Category, title and content are required.
        type(add, R.id.edt_title, "Máy lọc không khí Sharp");
        type(add, R.id.edt_content, "Dùng 1 năm, lọc HEPA mới thay. Giá 1.800.000đ.");
        // With title and content filled but no category picked, posting must bring up the dialog.
        click(add, R.id.btn_post);
        assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
        agree();

        click(add, R.id.tv_category);
        // The category choices open in a popup window, taken as the latest one the application
        // shadow recorded; grid position 2 becomes saleType 3, as the stored row shows.
        GridView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_name);
        shadowOf(kinds).performItemClick(2);
        assertEquals("Đồ gia dụng", text(add, R.id.tv_category));

        click(add, R.id.img_photo);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<Image> chosen = new ArrayList<>();
        for (String name : new String[]{"front.png", "side.png"}) {
            // Each image is a real 40×30 PNG written to the cache directory, so the paths handed
            // back point at files that can be decoded.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            chosen.add(new Image(f.getPath()));
        }
        // Delivers the picker's OK result with the two Image entries under "selectedImages", as if
        // the user had picked them.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", chosen));
        assertEquals(2, add.<GridView>findViewById(R.id.grid_images).getAdapter().getCount());

        click(add, R.id.btn_post);
        waitUntil(() -> dialog().contains("Đăng tin thành công"));
        agree();
        assertTrue(add.isFinishing());
        JsonObject stored = server.db().find("sales", "title", "Máy lọc không khí Sharp");
        assertEquals(3, Db.i(stored, "saleType"));
        // imageFile holds the stored names joined by commas, one per picked file; media counts the
        // two uploads.
        assertEquals(2, Db.s(stored, "imageFile").split(",").length);
        assertEquals(2, server.db().media.size());

        // Returning OK to the add-sale request makes the store reload, so row 0 of the household
        // tab then shows the new sale as just posted.
        shadowOf(a).receiveResult(toAdd, Activity.RESULT_OK, null);
        RecyclerView l = list(a, 2);
        waitUntil(() -> l.getChildCount() > 0 && texts(row(l, 0)).contains("Máy lọc không khí Sharp"));
        assertTrue(texts(row(l, 0)).startsWith("Nguyễn Văn An\nVừa xong\nMáy lọc không khí Sharp\nDùng 1 năm"));
    }
}
