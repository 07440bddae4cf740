/*
 * Drives the club screens. From home, community tile rel_1 opens ClubActivity, which swaps
 * fragments in the R.id.form container for the list, the detail pager, the create/edit form, news,
 * members and notifications. Helpers find views through whichever fragment is on top (top, in,
 * list), advance the main looper by set amounts with idle, and confirm dialogs by their text with
 * agree. Requests are checked through the server's call log with calls, and results through
 * server.db() rows read with Db.s and Db.i. Most tests start with open, which taps a club row and
 * selects a detail tab.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.community.ClubActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.adapter.base.BaseRecyclerViewWithFooterAdapter;
import com.lanmero.vnhome.fragment.community.club.ClubDetailNewFragment;
import com.lanmero.vnhome.fragment.community.club.CreateClubFragment;
import com.lanmero.vnhome.fragment.community.club.PostNewClubFragment;
import com.lanmero.vnhome.fragment.community.club.SendNotificationClubFragment;
import com.lanmero.vnhome.fragment.home.HomeCommunityFragment;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Clubs: community tile 1 → ClubActivity and the screens it hosts. */
public class ClubTest extends AppTestBase {
    /**
     * Prefix of every club write; a count of 0 proves that a refused form or an empty comment sent
     * nothing.
     */
    private static final String POSTS = "POST /v1/api/club/";

    /** Home → community tile 1 → the club list, loaded. */
    static ClubActivity clubs() { return clubs(home()); }

    static ClubActivity clubs(HomeActivity home) {
        // Lets the home screen's pending posts run before its community page is looked up.
        idle(400);
        // The community page may not have a view yet, so the lookup is repeated until it does.
        waitUntil(() -> community(home) != null);
        community(home).findViewById(R.id.rel_1).performClick();
        ClubActivity a = next(home);
        // Waits for real club rows, not just the loading footer.
        waitUntil(() -> items(list(a, R.id.rvSport)) > 0);
        return a;
    }

    static View community(HomeActivity home) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The community page is a child fragment of the fragment in main_frame, so the search goes
        // through that fragment's child manager.
        if (f != null) for (Fragment p : f.getChildFragmentManager().getFragments())
            if (p instanceof HomeCommunityFragment && p.getView() != null) return p.getView();
        return null;
    }

    static Fragment top(ClubActivity a) {
        // Runs tasks already due, so a fragment transaction posted by the last tap is committed
        // before the lookup.
        idle(0);
        return a.getSupportFragmentManager().findFragmentById(R.id.form);
    }

    /**
     * Looks up the top fragment again on every call, so a view found earlier belongs to whatever
     * fragment was on top at that time.
     */
    static View in(ClubActivity a, int id) { return top(a).getView().findViewById(id); }

    static RecyclerView list(ClubActivity a, int id) { return (RecyclerView) in(a, id); }

    /**
     * Advances the main looper clock by ms and runs the tasks due within it; idle(0) runs only
     * those already due.
     */
    static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Rows of a list, the loading footer left out. */
    static int items(RecyclerView l) {
        int n = 0;
        while (((BaseRecyclerViewWithFooterAdapter<?, ?, ?>) l.getAdapter()).getItem(n) != null) n++;
        return n;
    }

    static void tap(View v) {
        v.performClick();
        // Idles right after the click, so transactions and dialogs the click posted are in place
        // when the test looks.
        idle(0);
    }

    /** Taps the club at `position` of the list; gives the page of tab `tab` of its detail, loaded. */
    static View open(ClubActivity a, int position, int tab) {
        tap(row(list(a, R.id.rvSport), position));
        // Gives the detail fragment's posts 150 ms of looper time before its pager is read.
        idle(150);
        ViewPager pager = (ViewPager) in(a, R.id.viewPager);
        pager.setCurrentItem(tab);
        idle(20);
        // Returns the view of the fragment the adapter gives for that tab, which is null if the
        // fragment has no view yet.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    static void agree(String message) {
        waitUntil(() -> dialog().contains(message));
        // The wait continues until the newest showing dialog contains the message; only then is
        // its btnAgree tapped.
        tap(dialogShown().findViewById(R.id.btnAgree));
    }

    static void type(View v, String text) { ((TextView) v).setText(text); }

    static String text(View v) { return ((TextView) v).getText().toString(); }

    static String title(ClubActivity a) { return text(a, R.id.acb_title); }

    /**
     * Counts by prefix like the base's call log checks, narrowed to int.
     */
    static int calls(String prefix) { return (int) server.calls.stream().filter(c -> c.startsWith(prefix)).count(); }

    @Test
    public void listShowsTheBuildingsClubsAndCreateAddsOneWithTypeAndAvatar() {
        ClubActivity a = clubs();
        assertEquals("Câu lạc bộ", title(a));
        // The four seed clubs appear in list order as consecutive lines.
        assertTrue(screen(a).contains("CLB Cầu lông Park View\nCLB Yoga buổi sáng\nCLB Cờ tướng\nCLB Bơi lội thiếu nhi"));

        tap(in(a, R.id.ivAddClub));
        assertTrue(top(a) instanceof CreateClubFragment);
        assertEquals("Tạo câu lạc bộ", title(a));
        tap(in(a, R.id.iv_avatar));
        // The avatar picker offers six choices. Row 2 is the third, which is why the stored avatar
        // ends in avatar-3.
        waitUntil(() -> list(a, R.id.rv_avatar).getChildCount() == 6);
        tap(row(list(a, R.id.rv_avatar), 2));
        assertTrue(top(a) instanceof CreateClubFragment);
        // The type list must be loaded before the dropdown opens; exactly one request for building
        // 1 is expected.
        waitUntil(() -> calls("GET /v1/api/club/get-list-club-type/1") == 1);
        answered();
        tap(in(a, R.id.ll_type));
        // The dropdown is the latest popup window. Its grid is found by a numeric view id, and
        // item 1 is chosen.
        GridView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(2131296832);
        shadowOf(types).performItemClick(1);
        assertEquals("Văn hóa - Nghệ thuật", ((TextView) in(a, R.id.tv_type)).getText().toString());
        type(in(a, R.id.edt_address), "Phòng sinh hoạt chung tầng 2, tòa B");
        type(in(a, R.id.edt_fee), "Miễn phí");
        type(in(a, R.id.edt_des), "Hát karaoke và tập hợp xướng tối thứ sáu.");
        // The name is left empty: refused on the screen, nothing is sent.
        tap(in(a, R.id.btn_continue));
        agree(a.getString(R.string.text_error_input_information));
        assertEquals(0, calls(POSTS));

        type(in(a, R.id.edt_clubName), "CLB Hát cho nhau nghe");
        tap(in(a, R.id.btn_continue));
        agree("Tạo câu lạc bộ thành công");
        // The new club lands after the four seed clubs.
        waitUntil(() -> screen(a).contains("CLB Bơi lội thiếu nhi\nCLB Hát cho nhau nghe"));
        assertEquals("Câu lạc bộ", title(a));
        JsonObject club = server.db().find("clubs", "name", "CLB Hát cho nhau nghe");
        // Four stored values read as one string: the avatar picked, type id 2 from the grid item
        // chosen, admin 1 and building 1.
        assertEquals("/club/avatar-3.png 2 1 1", Db.s(club, "avartar") + " " + Db.i(club, "typeID") + " "
                + Db.i(club, "idAdmin") + " " + Db.i(club, "idLevel3"));
    }

    @Test
    public void adminEditsTheClubFromTheActionBar() {
        ClubActivity a = clubs();
        open(a, 0, 0);
        assertEquals("CLB Cầu lông Park View", title(a));
        // Row 0 is a club this resident administers: the members action is hidden, and the edit
        // action is used.
        assertEquals(View.GONE, a.findViewById(R.id.acb_member).getVisibility());
        tap(a.findViewById(R.id.acb_edit));
        assertEquals("Sửa câu lạc bộ", title(a));
        TextView name = (TextView) in(a, R.id.edt_clubName);
        // The form is filled from a request, so the wait is on the name field's text.
        waitUntil(() -> name.getText().toString().equals("CLB Cầu lông Park View"));
        // Type, fee and the button label that marks edit mode, checked in a single comparison.
        assertEquals("Thể thao 100.000 đ/tháng Cập nhật", text(in(a, R.id.tv_type)) + " " + text(in(a, R.id.edt_fee))
                + " " + text(in(a, R.id.btn_continue)));
        type(name, "CLB Cầu lông Sông Hồng");
        type(in(a, R.id.edt_fee), "120.000 đ/tháng");
        tap(in(a, R.id.btn_continue));
        agree("Cập nhật câu lạc bộ thành công");
        // After the update the detail keeps its edit action, and going back shows the list with
        // the new name.
        assertEquals(View.VISIBLE, a.findViewById(R.id.acb_edit).getVisibility());
        tap(a.findViewById(R.id.acb_back));
        waitUntil(() -> screen(a).contains("CLB Cầu lông Sông Hồng\nCLB Yoga buổi sáng"));
        JsonObject club = server.db().find("clubs", "id", 1);
        // The avatar is unchanged, since the form's avatar was never touched.
        assertEquals("CLB Cầu lông Sông Hồng 120.000 đ/tháng /club/avatar-1.png",
                Db.s(club, "name") + " " + Db.s(club, "fee") + " " + Db.s(club, "avartar"));
    }

    @Test
    public void nonMemberSeesTheClubAndAsksToJoin() {
        ClubActivity a = clubs();
        View info = open(a, 2, 0);
        // Row 2 is a club this resident has not joined; its info tab fills from a request, so the
        // wait is on a name in it.
        waitUntil(() -> texts(info).contains("Lê Văn Cường"));
        assertTrue(texts(info).contains("Văn hóa - Nghệ thuật\nĐịa điểm\nSảnh tầng 1, tòa A\nPhí tham gia\n50.000 đ/tháng"));
        assertTrue(texts(info).contains("0987654321"));
        View register = info.findViewById(R.id.btn_register);
        // Register starts enabled and is turned off once the join request succeeds. The stored
        // membership then has approve "2", the waiting state.
        assertTrue(register.isEnabled());
        tap(register);
        agree("Đã gửi yêu cầu tham gia, vui lòng chờ quản trị viên duyệt");
        assertFalse(register.isEnabled());
        assertEquals("2", Db.s(server.db().find("clubMembers", "idClub", 3), "approve"));
    }

    @Test
    public void joiningTwiceIsRefusedAndAWaitingRequestDisablesRegister() {
        HomeActivity home = home();
        // This info tab stays open while a second ClubActivity joins the same club.
        View before = open(clubs(home), 2, 0).findViewById(R.id.btn_register);
        // The same resident registers from a second club screen meanwhile.
        ClubActivity second = clubs(home);
        tap(open(second, 2, 0).findViewById(R.id.btn_register));
        agree("Đã gửi yêu cầu tham gia");
        // The outdated first screen still sends a request. The server refuses it with its own
        // message, the button stays enabled, and only one membership row exists.
        tap(before);
        agree("Bạn đã gửi yêu cầu tham gia câu lạc bộ này, vui lòng chờ duyệt");
        assertTrue(before.isEnabled());
        assertEquals(1, server.db().where("clubMembers", "idClub", 3).size());
        // Back on the list the club is waiting for approval (type 3): register is off.
        tap(second.findViewById(R.id.acb_back));
        // Three list loads in total: one for each ClubActivity opened and one after going back.
        waitUntil(() -> calls("GET /v1/api/club/get-list-club/1/1/1/20") == 3);
        // The reloaded list marks the club as waiting, so its detail opens with register disabled.
        assertFalse(open(second, 2, 0).findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void adminApprovesWaitingMemberAndRemovesAnother() {
        ClubActivity a = clubs();
        RecyclerView members = (RecyclerView) open(a, 0, 0).findViewById(R.id.rv_member);
        waitUntil(() -> items(members) == 2);
        // In the admin's view each member row has one button, btnAccept, whose label shows the
        // action: approve for a waiting member, delete for an approved one.
        assertEquals("Trần Thị Bình\n0912345679\nDuyệt", texts(row(members, 0)));
        assertEquals("Lê Văn Cường\n0987654321\nXóa", texts(row(members, 1)));
        tap(row(members, 0).findViewById(R.id.btnAccept));
        agree("Đã duyệt thành viên");
        // Approval rebinds the same row in place, which now offers delete.
        assertEquals("Trần Thị Bình\n0912345679\nXóa", texts(row(members, 0)));
        tap(row(members, 1).findViewById(R.id.btnAccept));
        agree("Đã xóa thành viên khỏi câu lạc bộ");
        // Removing drops both the row and the stored membership, leaving only the approved member
        // with approve "1".
        waitUntil(() -> items(members) == 1);
        assertEquals("1", Db.s(server.db().find("clubMembers", "idClub", 1), "approve"));
        assertEquals(1, server.db().where("clubMembers", "idClub", 1).size());
    }

    @Test
    public void memberSeesOnlyApprovedMembersFromTheActionBar() {
        ClubActivity a = clubs();
        open(a, 1, 0);
        // Row 1 is a club where the resident is a member but not the admin, so there is no edit
        // action.
        assertEquals(View.GONE, a.findViewById(R.id.acb_edit).getVisibility());
        tap(a.findViewById(R.id.acb_member));
        assertEquals("Thành viên", title(a));
        RecyclerView members = (RecyclerView) in(a, R.id.rv_member);
        waitUntil(() -> items(members) == 1);
        // The list from the action bar numbers its rows and holds only the approved member, with a
        // header above.
        assertEquals("1\nNguyễn Văn An\n0912345678", texts(row(members, 0)));
        assertEquals(View.VISIBLE, in(a, R.id.ll_header).getVisibility());
    }

    @Test
    public void memberReadsNewsAndCommentsButNotAnEmptyComment() {
        ClubActivity a = clubs();
        View news = open(a, 0, 1);
        RecyclerView rows = news.findViewById(R.id.rvNews);
        // Tab 1 is news, for which the seed gives two items.
        waitUntil(() -> items(rows) == 2);
        assertTrue(texts(row(rows, 0)).contains("Giải cầu lông cư dân\nĐăng ký thi đấu"));
        tap(row(rows, 0));
        assertTrue(top(a) instanceof ClubDetailNewFragment);
        assertEquals("Chi tiết", title(a));
        View detail = top(a).getView();
        waitUntil(() -> texts(detail).contains("Có giải cho người mới chơi không ạ?"));
        assertTrue(texts(detail).contains("Tôi đăng ký nội dung đôi nam."));
        // With only two comments, the load-more bar stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.detailLayoutLoadmore).getVisibility());

        type(detail.findViewById(R.id.chatComment), "   ");
        tap(detail.findViewById(R.id.btnSend));
        idle(200);
        // A spaces-only comment is kept back on the screen, and no club POST goes out at all.
        assertEquals(0, calls(POSTS));
        type(detail.findViewById(R.id.chatComment), "Tôi đăng ký đơn nam.");
        tap(detail.findViewById(R.id.btnSend));
        // The field clears once the comment is accepted, which is the signal that the list has it.
        waitUntil(() -> text(detail.findViewById(R.id.chatComment)).isEmpty());
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        // The new comment comes last, after the two seed comments, stored under resident id 1.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertTrue(texts(row(comments, 2)).contains("Tôi đăng ký đơn nam."));
        assertEquals(1, Db.i(server.db().find("clubComments", "content", "Tôi đăng ký đơn nam."), "idResident"));
    }

    @Test
    public void olderCommentsLoadAboveOldestFirst() {
        for (int i = 1; i <= 20; i++) {
            // Twenty newer comments, a minute apart, on the news opened below. With the seed's two
            // that makes 22, so the first page of 20 leaves the two oldest for load-more.
            JsonObject k = new JsonObject();
            k.addProperty("idClubNew", 2);
            k.addProperty("idResident", 4);
            k.addProperty("content", "Bình luận " + i);
            k.addProperty("posted", String.format("2024-03-07 08:%02d", i));
            server.db().insert("clubComments", k);
        }
        ClubActivity a = clubs();
        tap(row(open(a, 0, 1).findViewById(R.id.rvNews), 0));
        View detail = top(a).getView();
        RecyclerView c = detail.findViewById(R.id.rvComment);
        waitUntil(() -> c.getAdapter().getItemCount() == 20);
        tap(detail.findViewById(R.id.detailLayoutLoadmore));
        // Load-more brings in the remaining two, 22 in all.
        waitUntil(() -> c.getAdapter().getItemCount() == 22);
        // The seed's two go on top, oldest first like the first page.
        assertTrue(texts(row(c, 0)).contains("Tôi đăng ký nội dung đôi nam."));
        assertTrue(texts(row(c, 1)).contains("Có giải cho người mới chơi không ạ?"));
        assertTrue(texts(row(c, 2)).contains("Bình luận 1\n"));
        assertTrue(texts(row(c, 21)).contains("Bình luận 20"));
    }

    @Test
    public void newsWithoutPhotosHasNoImageArea() {
        ClubActivity a = clubs();
        RecyclerView rows = open(a, 0, 1).findViewById(R.id.rvNews);
        tap(row(rows, 0));
        View detail = top(a).getView();
        waitUntil(() -> texts(detail).contains("Giải cầu lông cư dân"));
        // News without photos hides its image area entirely.
        assertEquals(View.GONE, detail.findViewById(R.id.rlt_images).getVisibility());
        // The news with two photos keeps its slider.
        tap(a.findViewById(R.id.acb_back));
        tap(row(rows, 1));
        View photos = top(a).getView();
        waitUntil(() -> texts(photos).contains("Lịch tập tháng 3"));
        assertEquals(View.VISIBLE, photos.findViewById(R.id.rlt_images).getVisibility());
        // The slider adapter counts one page per photo.
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.slideImage)).getAdapter().getCount());
    }

    @Test
    public void adminPostsNewsWithPhotosThroughThePicker() throws Exception {
        ClubActivity a = clubs();
        View news = open(a, 0, 1);
        tap(news.findViewById(R.id.ivAddClub));
        assertTrue(top(a) instanceof PostNewClubFragment);
        assertEquals("Đăng tin", title(a));
        tap(in(a, R.id.sellAndRentAddImage));
        // The picker itself never runs; its result is delivered straight to the activity, with two
        // JPEG files made by photos.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, photos("a.jpg", "b.jpg"));
        // The add-image grid shows both picked images.
        assertEquals(2, ((GridView) in(a, R.id.sellAndRentAddListImage)).getAdapter().getCount());
        type(in(a, R.id.edtTitle), "Ảnh giao lưu cuối tuần");
        type(in(a, R.id.edtDes), "Cảm ơn mọi người đã tham gia buổi giao lưu.");
        tap(in(a, R.id.btnContinue));
        agree("Đăng tin thành công");
        RecyclerView rows = news.findViewById(R.id.rvNews);
        // The new post comes first in the list and brings it to three items.
        waitUntil(() -> items(rows) == 3 && texts(row(rows, 0)).contains("Ảnh giao lưu cuối tuần"));
        // Stored file names are separated by commas. The server's media map holds non-empty bytes
        // for the first name, so the upload carried content.
        String[] files = Db.s(server.db().find("clubNews", "title", "Ảnh giao lưu cuối tuần"), "image_file").split(",");
        assertEquals(2, files.length);
        assertTrue(server.db().media.get(files[0]).length > 0);
    }

    static Intent photos(String... names) throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        for (String n : names) {
            // Writes small real JPEG files to the cache directory, so each Image points at a file
            // that exists; the extra's key is the one the app's result handler reads.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), n);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            images.add(new Image(f.getPath()));
        }
        return new Intent().putParcelableArrayListExtra("selectedImages", images);
    }

    @Test
    public void adminSendsANotificationToTheApprovedMembers() {
        ClubActivity a = clubs();
        open(a, 0, 0);
        // The send action on the club's detail opens the notification form.
        tap(a.findViewById(R.id.acb_send));
        assertTrue(top(a) instanceof SendNotificationClubFragment);
        assertEquals("Gửi thông báo", title(a));
        type(in(a, R.id.edtTitle), "Nghỉ tập tối thứ năm");
        type(in(a, R.id.edtDes), "Sân bảo trì nên buổi tập tối thứ năm tạm nghỉ.");
        tap(in(a, R.id.btnContinue));
        // Sent to one member, the approved one; the stored notification lists a single resident id
        // as its recipient.
        agree("Đã gửi thông báo tới 1 thành viên");
        assertEquals("CLB Cầu lông Park View", title(a));
        JsonObject n = server.db().find("clubNotifications", "idClub", 1);
        assertEquals("Nghỉ tập tối thứ năm [4]", Db.s(n, "title") + " " + Db.s(n, "to"));
    }
}
