/*
 * Drives the apartment information screens end to end under Robolectric, from sign-in down to what
 * the server's db stores. Each test reaches the information screen through info, opens one of its
 * sections, works the forms, then checks both the refreshed lists and the db rows. The helpers
 * below wrap lists, popups and dialogs, and idle the main looper after each action so posted work
 * has run before the next step. pick remembers in the static field shown the popup it handled, so
 * the next pick waits for a newer one. back replays a finished child's result into its parent, so
 * the parent reloads before the test waits on new rows.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.fragment.home.HomeInformationFragment;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Apartment information (owner, members, vehicles and cards, services). */
public class ApartmentTest extends AppTestBase {
    /**
     * The popup that pick handled last, compared by identity only. pick accepts only a popup that
     * differs from this one and is showing, so two picks in a row cannot act on the same menu.
     * aReusedFeeRowShowsItsOwnFeesTick also reads it to reach the fee list after picking.
     */
    private static PopupWindow shown;

    /** From the start, signed in, P1 tile 0 opens the information screen. */
    static Activity info(String phone, String password) {
        HomeActivity home = login(phone, password);
        // HomeFragment fills its pager 350 ms after its view is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // tiles stays null until the information fragment has a view, so the click on tile rel_1
        // is only tried once that view exists.
        waitUntil(() -> tiles(home) != null);
        tiles(home).findViewById(R.id.rel_1).performClick();
        // next gives the activity the click started, which is the screen whose sections the tests
        // open.
        return next(home);
    }

    /**
     * The tiles sit one level down, as children of home's fragments, so searching only the
     * top-level fragment list would never find them.
     */
    static View tiles(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof HomeInformationFragment && c.getView() != null) return c.getView();
        // A null result keeps info's waitUntil polling.
        return null;
    }

    /** Clicks a view and gives the screen it opens. */
    static <T extends Activity> T open(Activity a, int id) {
        click(a, id);
        // next is asked only after the click, so it returns the activity this click started.
        return next(a);
    }

    /** The texts of every row of a list. */
    static String rows(Activity a, int id) {
        // Each row is built with the adapter's getView and no recycled view, so rows off screen
        // are read too. A row's texts are followed by a newline, which lets tests match one row by
        // its lines, e.g. "Nguyễn Minh Khang\nCon".
        AdapterView<?> l = a.findViewById(id);
        StringBuilder b = new StringBuilder();
        // With no adapter set yet the loop does not run and the result is empty, so a waitUntil on
        // it just stays false.
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++)
            b.append(texts(l.getAdapter().getView(i, null, l))).append('\n');
        return b.toString();
    }

    static void tap(Activity a, int list, int row) {
        AdapterView<?> l = a.findViewById(list);
        // The freshly built row view goes to performItemClick, and the position doubles as the id.
        // The idle lets the started activity settle before next reads it.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the list of the dialog shown last (the room dialog). */
    static void room(int row) {
        AdapterView<?> l = dialogShown().findViewById(R.id.list_item_dialog);
        // No view is passed, so the dialog's listener must work from the position alone; row 1 is
        // the second room.
        l.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog holding the text, then presses its agree button. */
    static void agree(String text) {
        // Used for both questions and result messages: deleting a member takes two calls, first
        // the question, then the success text.
        waitUntil(() -> dialog().contains(text));
        dialogShown().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a new popup menu (the app shows some 300 ms late) and picks rows; several rows = multi-choice. */
    static void pick(int... rows) {
        // Each round advances the looper by 100 ms, so a popup shown about 300 ms late turns up
        // after a few rounds. Requiring a popup other than shown that is also showing skips the
        // menu of the previous pick, which can still be the latest popup.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p != shown && p.isShowing();
        });
        shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = shown.getContentView();
        AdapterView<?> l = v.findViewById(R.id.lv_name);
        // Without btn_choose the menu is single-choice: only rows[0] is clicked and any further
        // rows are ignored.
        if (v.findViewById(R.id.btn_choose) == null) {
            l.performItemClick(null, rows[0], rows[0]);
        } else {
            // Multi-choice ticks each given row's checkbox and then confirms with btn_choose. For
            // example, pick(0, 1) on the fee menu is stored as fees ["1","2"] in
            // addMemberWithVehicleAndAppAccount.
            for (int r : rows) l.getAdapter().getView(r, null, l).findViewById(R.id.cbChoose).performClick();
            v.findViewById(R.id.btn_choose).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child screen closed with result 600: its parent gets the result (and reloads). */
    static void back(Activity child, Activity parent) {
        // The child must have finished with code 600. Robolectric does not deliver activity
        // results on its own, so receiveResult passes that code to the parent. Without it, the
        // parent's later waits on reloaded rows would not be met.
        assertTrue(child.isFinishing());
        assertEquals(600, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(child.getIntent(), 600, null);
    }

    @Test
    public void ownerOfEachApartment() {
        // The four section titles must appear on the screen before any section is opened.
        Activity room = info(PHONE, PASSWORD);
        String s = screen(room);
        for (int id : new int[]{R.string.information_resident, R.string.list_member, R.string.informationCard, R.string.thong_tin_dich_vu})
            assertTrue(s.contains(room.getString(id)));
        Activity owner = open(room, R.id.layoutInfoResident);
        // Rows read as label and value lines in pairs, e.g. the full_name label followed by the
        // owner's name.
        waitUntil(() -> rows(owner, R.id.lsv_information).contains("A-1201"));
        assertTrue(rows(owner, R.id.lsv_information).contains(owner.getString(R.string.full_name) + "\nNguyễn Văn An\n"
                + owner.getString(R.string.phone_number) + "\n0912345678"));
        // rlc_room opens the room dialog; choosing its second row switches to A-0805, and both the
        // list and the room label must follow.
        click(owner, R.id.rlc_room);
        room(1);
        waitUntil(() -> rows(owner, R.id.lsv_information).contains("A-0805"));
        assertTrue(text(owner, R.id.tv_list_room).contains("A-0805"));
    }

    @Test
    public void editMemberStoredAndShownAgain() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoMember);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang\nCon"));
        assertTrue(rows(list, R.id.list_member).contains("Trần Thị Bình\nVợ/Chồng"));
        // The owner is not listed among the members.
        assertTrue(!rows(list, R.id.list_member).contains("Nguyễn Văn An"));
        // Row 1 is Khang, as the detail screen's name confirms.
        tap(list, R.id.list_member, 1);
        Activity detail = next(list);
        assertEquals("Nguyễn Minh Khang", text(detail, R.id.edt_full_name));
        click(detail, R.id.edt_relationship);
        // Row 2 of the relationship menu is the one the list later shows as "Bố/Mẹ".
        pick(2);
        type(detail, R.id.edt_email, "khang@mail.example");
        click(detail, R.id.btn_update);
        agree("Cập nhật thông tin thành viên thành công");
        back(detail, list);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang\nBố/Mẹ"));
        // Reading resident 3 straight from the db shows the update reached the server, not only
        // the screen.
        assertEquals("khang@mail.example", Db.s(server.db().find("residents", "id", 3), "email"));
    }

    @Test
    public void deleteMemberAfterConfirm() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoMember);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang"));
        tap(list, R.id.list_member, 1);
        Activity detail = next(list);
        // btn_del asks first; nothing is deleted until that question is agreed to.
        click(detail, R.id.btn_del);
        // The question is the message, the agree button says so.
        assertEquals(detail.getString(R.string.message_del_member), dialogText(R.id.tvMess));
        assertEquals(detail.getString(R.string.agree), dialogText(R.id.btnAgree));
        agree(detail.getString(R.string.message_del_member));
        // The second agree waits for the result message, which only comes after the server
        // answered the delete.
        agree("Xóa thành viên thành công");
        back(detail, list);
        waitUntil(() -> !rows(list, R.id.list_member).contains("Nguyễn Minh Khang"));
        // Only the chosen member is gone; the other member stays listed.
        assertTrue(rows(list, R.id.list_member).contains("Trần Thị Bình"));
    }

    static String dialogText(int id) {
        // Reads a TextView of the dialog shown last, e.g. its message or the agree button's label.
        return ((android.widget.TextView) dialogShown().findViewById(id)).getText().toString();
    }

    @Test
    public void addMemberWithVehicleAndAppAccount() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoMember);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang"));
        Activity add = open(list, R.id.btn_add_member);
        type(add, R.id.edt1, "Phạm Thị Hoa");
        type(add, R.id.edt3, "0987000111");
        click(add, R.id.iconGetRelationship);
        // Row 3 of the relationship menu is shown as "Người thuê nhà" in the refreshed list.
        pick(3);
        // cbOpenVehicle and cbOpenAddAppService open the vehicle and app-account parts of the
        // form; their fields are filled only after that.
        click(add, R.id.cbOpenVehicle);
        click(add, R.id.iconVehicleType);
        pick(0);
        click(add, R.id.iconVehicleFee);
        pick(0, 1);
        type(add, R.id.addVehicleNumber, "30A-999.99");
        click(add, R.id.cbOpenAddAppService);
        click(add, R.id.iconAccServiceType);
        pick(0);
        click(add, R.id.iconAccServiceFee);
        pick(0);
        type(add, R.id.addPhonenumberApp, "0987000111");
        click(add, R.id.btnContinue);
        agree("Thêm thành viên thành công");
        back(add, list);
        waitUntil(() -> rows(list, R.id.list_member).contains("Phạm Thị Hoa\nNgười thuê nhà"));
        // The new resident is found by phone and the vehicle by its plate in info1. The next two
        // checks link both to the same resident id and to the two ticked fees.
        JsonObject r = server.db().find("residents", "phone", "0987000111"), v = server.db().find("vehicles", "info1", "30A-999.99");
        assertEquals(Db.i(r, "id"), Db.i(v, "idResident"));
        assertEquals("[\"1\",\"2\"]", Db.s(v, "fees"));
        // The app account is looked up by the new resident's id.
        assertEquals("APP_VNHOME", Db.s(server.db().find("appAccounts", "idResident", Db.i(r, "id")), "service_code_app"));
    }

    /** A ticked fee row that the list reuses for another fee shows that fee unticked. */
    @Test
    public void aReusedFeeRowShowsItsOwnFeesTick() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoMember);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang"));
        Activity add = open(list, R.id.btn_add_member);
        click(add, R.id.cbOpenVehicle);
        click(add, R.id.iconVehicleType);
        pick(0);
        click(add, R.id.iconVehicleFee);
        pick(0);
        // shown still holds the fee popup whose row 0 pick just ticked.
        AdapterView<?> l = shown.getContentView().findViewById(R.id.lv_name);
        View first = l.getAdapter().getView(0, null, l);
        assertTrue(((CheckBox) first.findViewById(R.id.cbChoose)).isChecked());
        // Passing row 0's ticked view as the convert view for row 1 makes the adapter reuse it.
        // Row 1 must come back unticked, so the adapter has to set the box from its own fee.
        assertFalse(((CheckBox) l.getAdapter().getView(1, first, l).findViewById(R.id.cbChoose)).isChecked());
    }

    /** Deleting a listed vehicle keeps the one the form still shows, which is then sent. */
    @Test
    public void deletingVehicleRowKeepsTheOneInProgress() {
        Activity room = info(PHONE, PASSWORD), list = open(room, R.id.layoutInfoMember);
        waitUntil(() -> rows(list, R.id.list_member).contains("Nguyễn Minh Khang"));
        Activity add = open(list, R.id.btn_add_member);
        type(add, R.id.edt1, "Phạm Thị Hoa");
        type(add, R.id.edt3, "0987000111");
        click(add, R.id.iconGetRelationship);
        pick(3);
        click(add, R.id.cbOpenVehicle);
        // The first plate is added to the listed vehicles with imageADDVehicle, while the last
        // plate is left in the form.
        for (String plate : new String[]{"30A-111.11", "30A-222.22"}) {
            click(add, R.id.iconVehicleType);
            pick(0);
            click(add, R.id.iconVehicleFee);
            pick(0);
            type(add, R.id.addVehicleNumber, plate);
            if (!plate.equals("30A-222.22")) click(add, R.id.imageADDVehicle);
        }
        ((ViewGroup) add.findViewById(R.id.listLayoutParentServiceInAddServiceTap)).getChildAt(0)
                .findViewById(R.id.btnDeleteItemMember).performClick();
        // Child 0 of the list, 30A-111.11, was deleted just above, so only the plate still in the
        // form should be sent with the member.
        click(add, R.id.btnContinue);
        agree("Thêm thành viên thành công");
        int id = Db.i(server.db().find("residents", "phone", "0987000111"), "id");
        assertEquals(id, Db.i(server.db().find("vehicles", "info1", "30A-222.22"), "idResident"));
        assertNull(server.db().find("vehicles", "info1", "30A-111.11"));

        // The card screen: A and C listed, B in progress, A deleted: C and B are sent.
        Activity cards = open(room, R.id.layoutInfoCard);
        Activity card = open(cards, R.id.btnAdd);
        click(card, R.id.tv_vehicle_and_service_type_value);
        pick(0);
        // Here two plates are listed (111.11, 333.33) and 222.22 stays in the form; deleting child
        // 0 then removes 111.11.
        for (String plate : new String[]{"29X1-111.11", "29X1-333.33", "29X1-222.22"}) {
            click(card, R.id.tv_type_vehicle);
            pick(0);
            click(card, R.id.tv_fee_vehicle);
            pick(0);
            type(card, R.id.edt_vehicle_card_number, plate);
            if (!plate.equals("29X1-222.22")) click(card, R.id.btn_add_vehicle_card);
        }
        ((ViewGroup) card.findViewById(R.id.layout_list_vehicle_card)).getChildAt(0)
                .findViewById(R.id.btn_delete_vehicle_card).performClick();
        // Registration sends the remaining listed plate plus the one in the form, as the three db
        // checks below show.
        click(card, R.id.tv_registration);
        agree("Đăng ký thành công");
        assertNull(server.db().find("vehicles", "info1", "29X1-111.11"));
        assertNotNull(server.db().find("vehicles", "info1", "29X1-333.33"));
        assertNotNull(server.db().find("vehicles", "info1", "29X1-222.22"));
    }

    @Test
    public void registerVehicle() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoCard);
        // Each row reads type, plate and status lines.
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Xe máy\n29B1-123.45\nĐang sử dụng"));
        assertTrue(rows(list, R.id.listVehicle).contains("Thẻ thang máy\nChờ cấp lại"));
        Activity add = open(list, R.id.btnAdd);
        click(add, R.id.tv_vehicle_and_service_type_value);
        // Row 0 of the category menu is vehicles and row 1 of the type menu is the type later
        // listed as "Ô tô".
        pick(0);
        click(add, R.id.tv_type_vehicle);
        pick(1);
        click(add, R.id.tv_fee_vehicle);
        pick(0);
        type(add, R.id.edt_vehicle_card_number, "30G-456.78");
        type(add, R.id.edt_vehicle_card_automaker, "Toyota");
        click(add, R.id.tv_registration);
        agree("Đăng ký thành công");
        back(add, list);
        // The new vehicle is listed with its pending status once back has made the list reload.
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Ô tô\n30G-456.78\nChờ duyệt"));
    }

    @Test
    public void registerListedVehicleAndCard() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoCard);
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Đang sử dụng"));
        Activity add = open(list, R.id.btnAdd);
        click(add, R.id.tv_vehicle_and_service_type_value);
        pick(0);
        click(add, R.id.tv_type_vehicle);
        pick(0);
        type(add, R.id.edt_vehicle_card_number, "29X1-555.66");
        click(add, R.id.tv_fee_vehicle);
        pick(0);
        click(add, R.id.btn_add_vehicle_card);
        // Adding the vehicle to the list shows it as type and plate joined by " - ".
        assertEquals("Xe máy - 29X1-555.66", texts(add.findViewById(R.id.layout_list_vehicle_card)));
        click(add, R.id.tv_registration);
        agree("Đăng ký thành công");
        back(add, list);
        // pick(0) on the fee menu is stored as fees ["1"].
        assertEquals("[\"1\"]", Db.s(server.db().find("vehicles", "info1", "29X1-555.66"), "fees"));

        Activity card = open(list, R.id.btnAdd);
        click(card, R.id.tv_vehicle_and_service_type_value);
        // Row 1 of the category menu switches the form to its service fields (tv_type_service,
        // tv_fee_service).
        pick(1);
        click(card, R.id.tv_type_service);
        pick(0);
        click(card, R.id.tv_fee_service);
        pick(0);
        click(card, R.id.btn_add_service_card);
        // A service card is listed by its name alone, with no plate.
        assertEquals("Thẻ thang máy", texts(card.findViewById(R.id.layout_list_vehicle_card)));
        click(card, R.id.tv_registration);
        agree("Đăng ký thành công");
        back(card, list);
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Thẻ thang máy\nChờ duyệt"));
    }

    @Test
    public void reissueAndCancelVehicleOrCard() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoCard);
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Đang sử dụng"));
        tap(list, R.id.listVehicle, 0);
        Activity detail = next(list);
        assertEquals("29B1-123.45", text(detail, R.id.tv_vehicle_plate));
        // Ticking cb_remake makes tv_register send a reissue request; the row's status then
        // changes to "Chờ cấp lại".
        click(detail, R.id.cb_remake);
        click(detail, R.id.tv_register);
        agree("Đã gửi yêu cầu cấp lại thẻ");
        back(detail, list);
        waitUntil(() -> rows(list, R.id.listVehicle).contains("Xe máy\n29B1-123.45\nChờ cấp lại"));
        tap(list, R.id.listVehicle, 1);
        Activity card = next(list);
        assertEquals("Tran Thi Binh", text(card, R.id.tv_name_card));
        click(card, R.id.btn_del);
        // Cancelling a card asks first, with an agree button labelled with the del string.
        assertEquals(card.getString(R.string.del), dialogText(R.id.btnAgree));
        agree(card.getString(R.string.warning_delete_vehicle_card));
        agree("Hủy thẻ thành công");
        back(card, list);
        // After the cancel the card row is gone from the list.
        waitUntil(() -> !rows(list, R.id.listVehicle).contains("Thẻ thang máy"));
    }

    @Test
    public void setServiceCustomerCode() {
        Activity list = open(info(PHONE, PASSWORD), R.id.layoutInfoService);
        // The screen reads service name, then code; water's name directly follows electricity's
        // code, so it has no code yet.
        waitUntil(() -> screen(list).contains("Tiền điện\nPD0012345\nTiền nước"));
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.listService);
        // getChildAt only reaches laid-out rows; child 1 is the water row.
        rv.getChildAt(1).findViewById(R.id.layout_parent).performClick();
        Activity detail = next(list);
        type(detail, R.id.edtCode, "PN7788");
        click(detail, R.id.btnAgree);
        agree("Cập nhật mã khách hàng thành công");
        back(detail, list);
        // The code typed on the detail screen is now shown under water.
        waitUntil(() -> screen(list).contains("Tiền nước\nPN7788"));
    }
}
