/*
 * Drives the rent and sport place screens from the home tiles, where a list leads to a detail
 * screen and then to a booking or registration form on the same activity. The helpers find the
 * topmost fragment's view, tap and let the main looper run, and confirm values in the date dialog.
 * They also wait for the server's answer dialog, whose button must finish the activity. The tests
 * check list rows, the title as screens are pushed and popped, and the required fields. They also
 * check the orders the inherited test server stored, using shared helpers from ExtensionTest and
 * the base class.
 */
package com.lanmero.vnhome;

import static com.lanmero.vnhome.ExtensionTest.idle;
import static com.lanmero.vnhome.ExtensionTest.rows;
import static com.lanmero.vnhome.ExtensionTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.fragment.home.HomeCommunityFragment;
import com.lanmero.vnhome.fragment.home.HomeUtilitiesFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Book a rent place, register for a sport place, call internally. */
public class ExtensionPlacesTest extends AppTestBase {
    /** The view of the fragment shown last in the activity. */
    private static View top(Activity a) {
        // Takes the last fragment in the manager's list as the one on screen, so after each tap it
        // yields the newest detail or form view. An empty fragment list would throw here.
        List<Fragment> f = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1).getView();
    }

    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        // 100 ms of main-looper time lets the click's posted work and any fragment transaction run
        // before the next lookup.
        idle(100);
    }

    /** Picks a date or time in the date dialog that `id` opens: the one it shows, or the one given (ExtensionTest.set). */
    private static void pick(View v, int id, int... value) {
        // With no values the dialog keeps what it shows: today's date or the current time. Unlike
        // ExtensionTest.pickIn, there is no wait for another dialog first.
        tap(v, id);
        ExtensionTest.set(dialogShown(), value);
        tap(dialogShown().getWindow().getDecorView(), R.id.btnDial);
    }

    /** The rent (Utilities tile 2) or sport (community tile 4) places, once listed; opens the one showing `place`. */
    private static Activity place(boolean sport, String place) {
        // The sport list comes from community tile rel_4 and the rent list from Utilities tile
        // home_function_rel_2.
        Activity a = sport ? tile(HomeCommunityFragment.class, R.id.rel_4) : tile(HomeUtilitiesFragment.class, R.id.home_function_rel_2);
        // Waiting for `place` in the rows only proves the list has loaded; callers still open a
        // row themselves.
        waitUntil(() -> rows(a.findViewById(R.id.rv_place)).contains(place));
        return a;
    }

    /** The server's answer is shown; its button closes the screen. */
    private static void done(Activity a, String message) {
        // The answer dialog comes after an asynchronous request, so its text is polled before its
        // agree button is pressed.
        waitUntil(() -> dialog().contains(message));
        dialogShown().findViewById(R.id.btnAgree).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rentPlaceIsBookedFromTheUtilitiesTile() {
        Activity a = place(false, "Phòng họp nhỏ");
        assertEquals("Thuê cơ sở", text(a, R.id.acb_title));
        // Each row's texts are joined by spaces; rent rows end with the floor area.
        assertEquals("Phòng sinh hoạt cộng đồng Phòng 80 chỗ có máy chiếu 500.000đ/giờ 0912000111 120 m²\n"
                + "Phòng họp nhỏ Phòng 12 chỗ 200.000đ/giờ 0912000112 30 m²\n", rows(a.findViewById(R.id.rv_place)));
        ExtensionTest.row(a.findViewById(R.id.rv_place), "Phòng sinh hoạt cộng đồng");
        View detail = top(a);
        assertTrue(texts(detail).contains("Diện tích\n120 m²\nPhù hợp tiệc sinh nhật, họp cư dân.\nĐặt phòng"));
        // The phone view starts an activity whose data is a tel: URI of the place's own number.
        tap(detail, R.id.view_phone);
        assertEquals("tel:0912000111", shadowOf(a).getNextStartedActivity().getDataString());
        tap(detail, R.id.btn_book);
        View book = top(a);
        // Date, time and purpose are needed before the booking is sent.
        pick(book, R.id.view_date);
        // With only a date picked the send is refused with the fill-all dialog, which is dismissed
        // so the same form can be completed.
        tap(book, R.id.btn_book);
        assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
        dialogShown().dismiss();
        pick(book, R.id.view_time);
        ((TextView) book.findViewById(R.id.edt_target)).setText("Sinh nhật");
        tap(book, R.id.btn_book);
        // The expected date is today's because the date was confirmed unchanged. The time is read
        // back from the form because the clock moves during the test.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        String time = ((TextView) book.findViewById(R.id.tv_value_time)).getText().toString();
        done(a, "Đặt chỗ thành công: Phòng sinh hoạt cộng đồng lúc " + time + " ngày " + date);
        // The name and phone in the stored order come from the signed-in account, not the form.
        // base_type 1 marks a rent booking, against 2 for sport.
        JsonObject order = server.db().t("placeOrders").get(0);
        assertEquals("Nguyễn Văn An 0912345678 1 Sinh nhật sukien@mail.example", String.join(" ", order.get("customer_name").getAsString(),
                order.get("phone_number").getAsString(), order.get("base_type").getAsString(), order.get("detail").getAsString(),
                order.get("email").getAsString()));
    }

    @Test
    public void bookingReadsThePickedDateAndTimeWithTwoDigits() {
        // Uses 5 March of next year and 9:05 to show that single-digit day, month, hour and minute
        // are zero-padded to "05/03/<year> 09:05". Month 3 becomes DatePicker's zero-based 2 in
        // ExtensionTest.set.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Activity a = place(false, "Phòng họp nhỏ");
        ExtensionTest.row(a.findViewById(R.id.rv_place), "Phòng họp nhỏ");
        tap(top(a), R.id.btn_book);
        View book = top(a);
        pick(book, R.id.view_date, year, 3, 5);
        pick(book, R.id.view_time, 9, 5);
        assertEquals("05/03/" + year + " 09:05", texts(book.findViewById(R.id.tv_value_date)) + " " + texts(book.findViewById(R.id.tv_value_time)));
        ((TextView) book.findViewById(R.id.edt_target)).setText("Họp nhóm");
        tap(book, R.id.btn_book);
        done(a, "Đặt chỗ thành công: Phòng họp nhỏ lúc 09:05 ngày 05/03/" + year);
    }

    @Test
    public void sportPlaceIsRegisteredFromCommunityTileFour() {
        Activity a = place(true, "Bể bơi bốn mùa");
        assertEquals("Thể thao", text(a, R.id.acb_title));
        // The sport list must have been fetched with this exact request path.
        assertTrue(server.calls.contains("GET /v1/api/rentBase/getListBase/1/2/1/20"));
        // Sport rows show the address in place of the floor area.
        assertEquals("Sân tennis Sông Hồng Sân cứng có đèn 150.000đ/giờ 0912000113 Khuôn viên phía Đông\n"
                + "Bể bơi bốn mùa Bể nước ấm 60.000đ/lượt 0912000114 Tầng 5, Tòa B\n", rows(a.findViewById(R.id.rv_place)));
        ExtensionTest.row(a.findViewById(R.id.rv_place), "Sân tennis");
        View detail = top(a);
        assertTrue(texts(detail).contains("Địa chỉ\nKhuôn viên phía Đông\nMở cửa 5:00 - 22:00.\nĐăng ký"));
        tap(detail, R.id.btn_book);
        View register = top(a);
        ((TextView) register.findViewById(R.id.edt_name)).setText("Trần Thị Bình");
        ((TextView) register.findViewById(R.id.edt_phone)).setText("0912345679");
        // Sport registration takes the typed name and phone, and those, not the account's, are
        // what the stored order holds.
        tap(register, R.id.btn_register);
        done(a, "Đăng ký thành công: Sân tennis Sông Hồng");
        JsonObject order = server.db().t("placeOrders").get(0);
        assertEquals("Trần Thị Bình 0912345679 2", String.join(" ", order.get("customer_name").getAsString(),
                order.get("phone_number").getAsString(), order.get("base_type").getAsString()));
    }

    @Test
    public void titleFollowsTheScreenShownAndComesBackWithTheList() {
        // Each entry holds the row to open, the list's title, and the form's title.
        String[][] places = {{"Phòng họp nhỏ", "Thuê cơ sở", "Đặt chỗ"}, {"Sân tennis", "Thể thao", "Đăng ký"}};
        // One HomeActivity is reused, so the second place type is opened from the same home after
        // the first loop pass.
        HomeActivity home = home();
        for (String[] p : places) {
            // The identity test p == places[0] picks the tile by loop position.
            Activity a = p == places[0] ? tile(home, HomeUtilitiesFragment.class, R.id.home_function_rel_2)
                    : tile(home, HomeCommunityFragment.class, R.id.rel_4);
            ExtensionTest.row(a.findViewById(R.id.rv_place), p[0]);
            assertEquals("Chi tiết", text(a, R.id.acb_title));
            tap(top(a), R.id.btn_book);
            assertEquals(p[2], text(a, R.id.acb_title));
            // Each back pops one screen: the form first, restoring the detail title, then the
            // detail, restoring the list title.
            click(a, R.id.back);
            assertEquals("Chi tiết", text(a, R.id.acb_title));
            click(a, R.id.back);
            assertEquals(p[1], text(a, R.id.acb_title));
        }
    }

    @Test
    public void sportRegistrationNeedsNameAndPhone() {
        Activity a = place(true, "Sân tennis");
        ExtensionTest.row(a.findViewById(R.id.rv_place), "Sân tennis");
        tap(top(a), R.id.btn_book);
        View register = top(a);
        // Each input leaves the name, the phone or both empty.
        String[][] inputs = {{"", ""}, {"Trần Thị Bình", ""}, {"", "0912345679"}};
        for (String[] in : inputs) {
            ((TextView) register.findViewById(R.id.edt_name)).setText(in[0]);
            ((TextView) register.findViewById(R.id.edt_phone)).setText(in[1]);
            tap(register, R.id.btn_register);
            assertTrue(dialog().contains("Vui lòng nhập đầy đủ thông tin"));
            dialogShown().dismiss();
        }
        // No order was posted and the screen stayed open, so the check happens before any request.
        assertFalse(server.calls.contains("POST /v1/api/rentBase/postOrderBase"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void callInternallyListsTheRoomsAndItsButtonsDoNothing() {
        // Utilities tile home_function_rel_3 opens the internal call list.
        Activity a = tile(HomeUtilitiesFragment.class, R.id.home_function_rel_3);
        String list = rows(a.findViewById(R.id.rv_user));
        // The whole list is the failure message, so a mismatch shows every row.
        assertTrue(list, list.startsWith("2000-Trần Minh Khoa\n2001-Trần Minh Khoa\n"));
        assertTrue(list.endsWith("2009-Trần Minh Khoa\n"));
        // Exactly ten rows, numbered 2000 to 2009.
        assertEquals(10, list.split("\n").length);
        int[] buttons = {R.id.btn_call, R.id.call_external, R.id.call_internal};
        for (int b : buttons) click(a, b);
        // None of the three buttons started an activity.
        assertNull(shadowOf(a).peekNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
