/*
 * Drives the resident feedback screens end to end under Robolectric: the paged list with its
 * category filter and pull-to-refresh, and creating, opening, commenting on, editing and deleting
 * a feedback. Each test first adds rows to the fake server's database through feedback() and
 * comment(), then reaches the list from home in list(). It then works the views with the base
 * class's click, type and wait helpers. Screens started for a result are joined by back(), which
 * passes the finished screen's result to the screen that started it, and agree() closes each
 * message dialog. Assertions check the visible views and also server.calls or the stored database
 * rows.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.FeedbackActivity;
import com.lanmero.vnhome.activity.FeedbackAddActivity;
import com.lanmero.vnhome.activity.FeedbackDetailActivity;
import com.lanmero.vnhome.activity.FeedbackEditActivity;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.imagepicker.activity.ImagePickerActivity;
import com.lanmero.vnhome.imagepicker.model.Image;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class FeedbackTest extends AppTestBase {
    /**
     * LIFT and BIKES are exact titles of seeded feedbacks, and open() finds them at list positions
     * 0 and 2. CONTENT passes the description check that refuses the short text "Tối quá" in the
     * creation test.
     */
    private static final String LIFT = "Thang máy số 2 tòa A kêu to", BIKES = "Xe đạp để lấn lối đi hầm B1",
            CONTENT = "Đèn hành lang tầng 3 tòa A tắt từ tối qua, rất tối.";

    @Test
    public void listShowsWhatTheResidentMaySeePageByPageAndRefreshes() throws Exception {
        // The 21 added rows plus the four seeded rows this resident may see make 25. That is one
        // more than a page of 20, so a second page exists. They are 9000 to 9020 minutes old,
        // about six days, so they sort below anything newer.
        for (int i = 0; i < 21; i++) feedback("Ý kiến cũ số " + i, 9000 + i);
        FeedbackActivity list = list();
        // Only page one (20 rows) is loaded at first. Scrolling to its last row is what asks for
        // page two.
        waitUntil(() -> rows(list) == 20);
        ((RecyclerView) list.findViewById(R.id.list_feedback)).scrollToPosition(19);
        // 21 + the seed's 4 that An may see: not Bình's private one.
        waitUntil(() -> rows(list) == 25);
        // Posted one minute ago, so it is the newest row. After the refresh it must appear at the
        // top of a reloaded page one, and the count drops back from 25 to 20.
        feedback("Đèn hành lang tầng 3 hỏng", 1);
        refresh(list.findViewById(R.id.swipe_refresh));
        waitUntil(() -> rows(list) == 20);
        ((RecyclerView) list.findViewById(R.id.list_feedback)).scrollToPosition(0);
        // Lets the list bind the rows after the scroll, so screen() reads the row views and not
        // stale ones.
        layout();
        assertTrue(screen(list).contains("Đèn hành lang tầng 3 hỏng"));
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        for (int i = 0; i < 21; i++) feedback("Ý kiến cũ số " + i, 9000 + i);
        FeedbackActivity list = list();
        waitUntil(() -> rows(list) == 20);
        RecyclerView l = list.findViewById(R.id.list_feedback);
        // The base-class helper gets both the list and its swipe layout; the outcome it checks is
        // the one the test name states.
        refreshWhileTheNextPageLoads(l, list.findViewById(R.id.swipe_refresh));
    }

    @Test
    public void lastPageLeavesNoLoadingRowAndKeepsThePostTimes() {
        // These 30 rows are 10 to 39 minutes old, so every time should read in minutes. With the
        // four seeded rows that makes 34: page one holds 20 and page two 14, and since 14 < 20 no
        // third page should be requested.
        for (int i = 0; i < 30; i++) feedback("Ý kiến cũ số " + i, 10 + i);
        FeedbackActivity list = list();
        RecyclerView l = list.findViewById(R.id.list_feedback);
        // 30 + the seed's 4 fit in two pages of 20: no page 3 is asked for, not even after scrolling up and down again
        assertEquals(34, scrolledToEnd(l).size());
        // Scrolling back to the top and down again checks that a second pass also stops after page
        // two.
        scrollNow(l, 0);
        List<String> rows = scrolledToEnd(l);
        assertEquals(34, rows.size());
        // This is the request for page 3 with no category, as opposed to the filtered request
        // "/1/1/6/1/20" checked in the filter test.
        assertFalse(server.calls.contains("GET /v1/api/feedback/get-list-feedback/1/1/0/3/20"));
        // Row 0 must show a relative time in minutes, and no row may mention years. On failure the
        // message shows the last row.
        assertTrue(rows.get(33), rows.get(0).contains("phút trước") && !String.join("\n", rows).contains("năm"));
    }

    @Test
    public void commentPushWhileTheNextPageLoadsUpdatesNothingElse() {
        for (int i = 0; i < 21; i++) feedback("Ý kiến cũ số " + i, 9000 + i);
        FeedbackActivity list = list();
        waitUntil(() -> rows(list) == 20);
        // Starts page two, so the loading row sits at the end while the push arrives.
        scrollNow(list.findViewById(R.id.list_feedback), 19);
        // a comment on a feedback that is not in the list, while the loading row is the last row
        push(list, "{\"screenType\":1,\"commentList\":[{\"idFeedback\":999,\"totalComments\":1}]}");
        answered();
        // 25 = 21 + 4 rows, with no loading row left behind and no extra row created by the push
        // for feedback 999.
        assertEquals(25, rows(list));
    }

    @Test
    public void aNewFeedbackReloadsPageOneWithItOnTop() {
        for (int i = 0; i < 21; i++) feedback("Ý kiến cũ số " + i, 9000 + i);
        FeedbackActivity list = list();
        ((RecyclerView) list.findViewById(R.id.list_feedback)).scrollToPosition(19);
        waitUntil(() -> rows(list) == 25);
        // Category and group are chosen before typing because posting without them is refused, as
        // the next test shows.
        FeedbackAddActivity add = add(list);
        choose(add, R.id.tv_c_f_a_category, "Điện nước");
        choose(add, R.id.tv_c_f_a_group_name, "Cư dân tòa A");
        type(add, R.id.edt_c_f_a_title, "Đèn hành lang hỏng");
        type(add, R.id.edt_c_f_a_content, CONTENT);
        click(add, R.id.tv_c_f_a_btn_post);
        agree(add.getString(R.string.create_feedback_success));
        // The list only reloads once the add screen's result reaches it.
        back(add, list);
        answered();
        // 20, not 26: only page one is reloaded, and the new feedback is row 0.
        assertEquals(20, rows(list));
        assertTrue(texts(row(list.findViewById(R.id.list_feedback), 0)).contains("Đèn hành lang hỏng"));
    }

    @Test
    public void filterReloadsWithTheChosenCategoryOrShowsNoData() {
        FeedbackActivity list = list();
        // With no filter, the seed gives four visible rows.
        waitUntil(() -> rows(list) == 4);
        click(list, R.id.tvCategory);
        // The filter dialog's rows are matched by pick(), which compares against the item's quoted
        // name.
        pick(dialogShown().findViewById(R.id.lv_filter), "Thang máy");
        waitUntil(() -> rows(list) == 1);
        assertTrue(screen(list).contains(LIFT));
        click(list, R.id.tvCategory);
        pick(dialogShown().findViewById(R.id.lv_filter), "Khác");
        waitUntil(() -> screen(list).contains(list.getString(R.string.no_feedback)));
        // After "Khác" is chosen, the request carries 6 in the category position and asks for page
        // 1 with size 20.
        assertTrue(server.calls.contains("GET /v1/api/feedback/get-list-feedback/1/1/6/1/20"));
    }

    @Test
    public void createPostsTextCategoryGroupAndPhotos() throws Exception {
        FeedbackActivity list = list();
        FeedbackAddActivity add = add(list);
        choose(add, R.id.tv_c_f_a_category, "Điện nước");
        choose(add, R.id.tv_c_f_a_group_name, "Cư dân tòa A");
        type(add, R.id.edt_c_f_a_title, "Đèn hành lang hỏng");
        type(add, R.id.edt_c_f_a_content, CONTENT);
        click(add, R.id.img_c_f_a_photo);
        // The picker is not run. Its Intent is captured so that a result can be delivered for it
        // directly.
        Intent picker = shadowOf(add).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, photos("a.jpg", "b.jpg"));
        click(add, R.id.tv_c_f_a_btn_post);
        agree(add.getString(R.string.create_feedback_success));
        back(add, list);
        waitUntil(() -> screen(list).contains("Đèn hành lang hỏng"));
        JsonObject f = server.db().find("feedbacks", "title", "Đèn hành lang hỏng");
        assertEquals(CONTENT, Db.s(f, "content"));
        // The stored feedback must carry code 3 for "Điện nước", group 1 for "Cư dân tòa A", and
        // isManager 0 because it is not private.
        assertEquals(3, Db.i(f, "code"));
        assertEquals(1, Db.i(f, "idGroup"));
        assertEquals(0, Db.i(f, "isManager"));
        // feedbackImage holds the uploaded paths joined by commas, so two photos give two entries.
        String[] paths = Db.s(f, "feedbackImage").split(",");
        assertEquals(2, paths.length);
        // A JPEG file begins with byte 0xFF, so this shows the stored media is the picked JPEG
        // content.
        assertEquals((byte) 0xFF, server.db().media.get(paths[1])[0]);
    }

    @Test
    public void createRefusesMissingFieldsAndPrivateDropsTheGroup() {
        FeedbackAddActivity add = add(list());
        String missing = add.getString(R.string.text_error_input_information);
        // The first post has no category, so it must be refused with the missing-information
        // message.
        type(add, R.id.edt_c_f_a_title, "Đèn hỏng");
        type(add, R.id.edt_c_f_a_content, CONTENT);
        click(add, R.id.tv_c_f_a_btn_post);
        agree(missing);
        // Now a category is set but the title is empty. The next attempt has a title but empty
        // content.
        choose(add, R.id.tv_c_f_a_category, "Điện nước");
        type(add, R.id.edt_c_f_a_title, "");
        click(add, R.id.tv_c_f_a_btn_post);
        agree(missing);
        type(add, R.id.edt_c_f_a_title, "Đèn hỏng");
        type(add, R.id.edt_c_f_a_content, "");
        click(add, R.id.tv_c_f_a_btn_post);
        agree(missing);
        // All fields are filled, but "Tối quá" is too short, so the error switches to the
        // description message.
        type(add, R.id.edt_c_f_a_content, "Tối quá");
        click(add, R.id.tv_c_f_a_btn_post);
        agree(add.getString(R.string.text_error_missing_description_information));
        // None of the refused attempts may reach the server.
        assertFalse(server.calls.toString().contains("create-feedback"));

        choose(add, R.id.tv_c_f_a_group_name, "Cư dân tòa B");
        // Marking the feedback private must clear the group just chosen. It is then stored with
        // isManager 1 and idGroup 0, and with no images because none were picked.
        click(add, R.id.cb_c_f_a_private);
        assertEquals("", text(add, R.id.tv_c_f_a_group_name));
        type(add, R.id.edt_c_f_a_content, CONTENT);
        click(add, R.id.tv_c_f_a_btn_post);
        agree(add.getString(R.string.create_feedback_success));
        JsonObject f = server.db().find("feedbacks", "title", "Đèn hỏng");
        assertEquals(1, Db.i(f, "isManager"));
        assertEquals(0, Db.i(f, "idGroup"));
        assertEquals(null, Db.s(f, "feedbackImage"));
    }

    @Test
    public void detailShowsFeedbackAndLoadsOlderCommentsOnDemand() {
        // Twenty comments, 1 to 20 minutes old, all newer than the seed's three on feedback 1.
        // They therefore fill the first comment page by themselves and push the seed's comments
        // behind load-more.
        for (int i = 1; i <= 20; i++) comment(1, "Bình luận mới " + i, i);
        FeedbackDetailActivity detail = open(list(), LIFT, 0);
        waitUntil(() -> screen(detail).contains("Bình luận mới 20"));
        assertTrue(screen(detail).contains(LIFT));
        // A seeded comment must stay hidden until older comments are requested.
        assertFalse(screen(detail).contains("Thang số 2 đúng là kêu to"));
        // Feedback 1 is not the logged-in resident's own, so edit and delete stay hidden. For
        // feedback 2 the menu shows in the edit test.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
        click(detail, R.id.layout_loadmore);
        waitUntil(() -> screen(detail).contains("Thang số 2 đúng là kêu to"));
        // Only three older comments come back, fewer than a page, so load-more disappears.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_loadmore).getVisibility());
    }

    @Test
    public void olderCommentsLoadAboveOldestFirst() {
        for (int i = 1; i <= 20; i++) comment(1, "Bình luận mới " + i, i);
        FeedbackDetailActivity detail = open(list(), LIFT, 0);
        RecyclerView c = detail.findViewById(R.id.list_comment);
        // Page one shows exactly the 20 newest comments; after load-more the count is 20 + 3 = 23.
        waitUntil(() -> c.getAdapter().getItemCount() == 20);
        click(detail, R.id.layout_loadmore);
        waitUntil(() -> c.getAdapter().getItemCount() == 23);
        // The seed's three (2 h, 90 min, 30 min ago) go on top, oldest first like page 1 (20 min … 1 min ago).
        assertTrue(texts(row(c, 0)).contains("Thang số 2 đúng là kêu to"));
        assertTrue(texts(row(c, 1)).contains("Sáng nay thang còn dừng lệch tầng."));
        assertTrue(texts(row(c, 2)).contains("Cảm ơn mọi người đã xác nhận."));
        assertTrue(texts(row(c, 3)).contains("Bình luận mới 20"));
        // The trailing newline keeps this from matching "Bình luận mới 10" to "Bình luận mới 19".
        assertTrue(texts(row(c, 22)).contains("Bình luận mới 1\n"));
    }

    @Test
    public void commentPushAfterLeavingAndComingBackIsAddedOnce() {
        FeedbackDetailActivity detail = open(list(), LIFT, 0);
        RecyclerView c = detail.findViewById(R.id.list_comment);
        waitUntil(() -> c.getAdapter().getItemCount() == 3);
        // the resident leaves the screen and comes back to it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        // Pausing and resuming must not leave two push receivers. If it did, one push would add
        // the comment twice and give 5 rows instead of 4.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        push(detail, "{\"screenType\":1,\"commentList\":[{\"idFeedback\":1,\"content\":\"Kỹ thuật đã lên kiểm tra.\"}]}");
        layout();
        assertEquals(4, c.getAdapter().getItemCount());
    }

    @Test
    public void commentAppearsAndEmptyCommentIsRefused() {
        FeedbackDetailActivity detail = open(list(), BIKES, 2);
        click(detail, R.id.btn_send);
        type(detail, R.id.edt_comment, "   ");
        click(detail, R.id.btn_send);
        waitUntil(() -> dialog().contains("Nội dung bình luận không được để trống"));
        // Between the send with an empty field and the send with only spaces, exactly one
        // create-feedback-comment request is expected.
        assertEquals(1, server.calls.stream().filter(c -> c.contains("create-feedback-comment")).count());
        type(detail, R.id.edt_comment, "Tôi sẽ nhắc bảo vệ xếp lại xe.");
        click(detail, R.id.btn_send);
        // The input clears only after the comment is accepted, so this is the signal that the list
        // can be checked.
        waitUntil(() -> text(detail, R.id.edt_comment).isEmpty());
        layout();
        assertTrue(texts(detail.findViewById(R.id.list_comment)).contains("Tôi sẽ nhắc bảo vệ xếp lại xe."));
        // The comment is stored under resident 1, the resident the base class logs in.
        assertEquals(1, Db.i(server.db().find("feedbackComments", "content", "Tôi sẽ nhắc bảo vệ xếp lại xe."), "idResident"));
    }

    @Test
    public void editOwnFeedbackReplacesTextAndPhotos() throws Exception {
        FeedbackDetailActivity detail = open(list(), BIKES, 2);
        // Feedback 2 belongs to the logged-in resident, so its edit and delete menu is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_menu_feedback_detail).getVisibility());
        click(detail, R.id.btn_edit);
        FeedbackEditActivity edit = next(detail);
        assertEquals(BIKES, text(edit, R.id.edt_title));
        type(edit, R.id.edt_title, "Xe đạp chắn lối đi hầm B1");
        layout();
        ((ViewGroup) edit.findViewById(R.id.gr_image)).getChildAt(0).findViewById(R.id.mImgDel).performClick();
        click(edit, R.id.img_photo);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, photos("c.jpg"));
        click(edit, R.id.btn_post);
        agree("Cập nhật phản ánh thành công");
        back(edit, detail);
        waitUntil(() -> screen(detail).contains("Xe đạp chắn lối đi hầm B1"));
        String images = Db.s(server.db().find("feedbacks", "id", 2), "feedbackImage");
        // Exactly one path of the form "/feedback/<digits>-file0.jpg" must remain, so the old
        // photo is replaced and not kept alongside the new one.
        assertTrue(images, images.matches("/feedback/\\d+-file0\\.jpg"));
    }

    @Test
    public void deleteOwnFeedbackAfterConfirmation() {
        FeedbackActivity list = list();
        FeedbackDetailActivity detail = open(list, BIKES, 2);
        click(detail, R.id.btn_delete);
        Dialog confirm = dialogShown();
        assertEquals(detail.getString(R.string.warn_delete_feed), ((TextView) confirm.findViewById(R.id.tvMess)).getText().toString());
        assertEquals(detail.getString(R.string.dlg_button_yes), ((TextView) confirm.findViewById(R.id.btnAgree)).getText().toString());
        confirm.findViewById(R.id.btnAgree).performClick();
        agree("Xóa phản ánh thành công");
        back(detail, list);
        // Four seeded rows minus the deleted one leaves three.
        waitUntil(() -> rows(list) == 3);
        assertFalse(screen(list).contains(BIKES));
        // Deleting a feedback must also remove its comments.
        assertEquals(null, server.db().find("feedbackComments", "idFeedback", 2));
    }

    /** Home, then the feedback tile (function 4) of the information page. */
    private static FeedbackActivity list() {
        HomeActivity home = home();
        layout();
        // Finds the first view whose tag is the Integer 4. The tag is compared with equals, so a
        // tag of any other type never matches.
        find(home.getWindow().getDecorView(), v -> Integer.valueOf(4).equals(v.getTag())).performClick();
        FeedbackActivity list = next(home);
        // The list is returned only after its first rows are in.
        waitUntil(() -> rows(list) > 0);
        return list;
    }

    private static FeedbackAddActivity add(FeedbackActivity list) {
        click(list, R.id.icon_add);
        return next(list);
    }

    private static FeedbackDetailActivity open(FeedbackActivity list, String title, int position) {
        ((RecyclerView) list.findViewById(R.id.list_feedback)).scrollToPosition(position);
        // Matches the whole text exactly, so a longer title that merely contains `title` is not
        // taken.
        java.util.function.Supplier<View> shown = () -> find(list.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(title));
        waitUntil(() -> {
            // Each poll lays the list out again, because rows are bound only during layout.
            layout();
            return shown.get() != null;
        });
        View row = shown.get();
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        FeedbackDetailActivity detail = next(list);
        // The detail content becomes visible once the feedback has loaded; the tests read it only
        // after that.
        waitUntil(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static int rows(FeedbackActivity list) {
        // Without a layout pass the adapter count can lag behind changes that are still posted.
        layout();
        return ((RecyclerView) list.findViewById(R.id.list_feedback)).getAdapter().getItemCount();
    }

    /** A push that comes while the app is in the foreground, as FirebaseMessagingService hands it on. */
    private static void push(Activity to, String message) {
        // Sent through LocalBroadcastManager, so only receivers registered in this process under
        // the action "pushNotification" get it, with the JSON in the "message" extra.
        LocalBroadcastManager.getInstance(to).sendBroadcast(new Intent("pushNotification").putExtra("message", message));
    }

    /** Lets the main looper draw a frame (lays out lists and pagers). */
    private static void layout() {
        // 20 ms is enough for one frame, and far shorter than HomeTest's 400 ms idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Opens a popup list of the form and taps the row with `name`. */
    private static void choose(Activity a, int id, String name) {
        // Remembering the current popup lets the wait below tell that this click opened a new
        // popup, and not catch one left from an earlier choose().
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(a, id);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        pick(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_name), name);
        // The form field must then show exactly the chosen name.
        assertEquals(name, text(a, id));
    }

    private static void pick(View list, String name) {
        AdapterView<?> v = (AdapterView<?>) list;
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            // The name is matched with quotes around it against the item's text, so "Cư dân tòa A"
            // does not also match a longer name that begins the same way.
            if (v.getAdapter().getItem(i).toString().contains("\"" + name + "\"")) {
                // The row view is passed as null; position and id are both i.
                v.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails at once when no row matches, instead of waiting.
        throw new AssertionError("no row " + name);
    }

    /** Waits for the message dialog and taps its button. */
    private static void agree(String message) {
        // Waits for the dialog text first, because the message can arrive after a server reply.
        waitUntil(() -> dialog().contains(message));
        dialogShown().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of the finished screen back to the one that started it. */
    private static void back(Activity from, Activity to) {
        // A screen only has a final result after it has called finish.
        assertTrue(from.isFinishing());
        // The result is delivered against the starter's Intent, so the starter's onActivityResult
        // sees its own request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The picker's answer: real JPEG files of the device. */
    private static Intent photos(String... names) throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        for (String n : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), n);
            // Each file is a 64×48 bitmap in one colour, compressed as a JPEG at quality 90. It
            // starts with the byte checked in the creation test.
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            images.add(new Image(f.getPath()));
        }
        // The picked paths are returned under "selectedImages", the extra read by the add and edit
        // screens.
        return new Intent().putParcelableArrayListExtra("selectedImages", images);
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        // The search is depth first, checking a parent before its children. It returns the first
        // match in child order, or null if nothing matches.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A public feedback of Bình (resident 2), posted `ago` minutes before. */
    private static void feedback(String title, int ago) {
        JsonObject f = new JsonObject();
        f.addProperty("idLevel3", 1);
        f.addProperty("idResident", 2);
        // Code 6 is the category that the "Khác" filter asks for, and no seeded row uses it in the
        // filter test.
        f.addProperty("code", 6);
        f.addProperty("title", title);
        f.addProperty("content", CONTENT);
        // The age is computed in long milliseconds. For example, 9000 minutes is 540,000,000 ms,
        // about six days and six hours before now.
        f.addProperty("created", System.currentTimeMillis() - ago * 60000L);
        server.db().insert("feedbacks", f);
    }

    private static void comment(int idFeedback, String content, int ago) {
        JsonObject k = new JsonObject();
        k.addProperty("idFeedback", idFeedback);
        // All added comments come from resident 4, never from the logged-in resident.
        k.addProperty("idResident", 4);
        k.addProperty("content", content);
        k.addProperty("created", System.currentTimeMillis() - ago * 60000L);
        server.db().insert("feedbackComments", k);
    }
}
