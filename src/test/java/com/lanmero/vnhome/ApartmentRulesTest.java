/*
 * Robolectric tests that start from the signed-in apartment information screen and check the
 * refusal paths. Switching to an apartment with no data must show each screen's empty view. An
 * account that is not the owner must see no add, edit or delete controls. Member, card and service
 * forms must turn down bad input without sending a request. The tests use the ApartmentTest
 * helpers to open screens, tap rows and choose rooms, and they read server.calls to assert that
 * nothing reached the server.
 */
package com.lanmero.vnhome;

import static com.lanmero.vnhome.ApartmentTest.agree;
import static com.lanmero.vnhome.ApartmentTest.info;
import static com.lanmero.vnhome.ApartmentTest.open;
import static com.lanmero.vnhome.ApartmentTest.pick;
import static com.lanmero.vnhome.ApartmentTest.room;
import static com.lanmero.vnhome.ApartmentTest.rows;
import static com.lanmero.vnhome.ApartmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.time.Duration;

/** Rules the apartment jobs rest on: no data, the owner's rights, the forms' own checks. */
public class ApartmentRulesTest extends AppTestBase {
    /**
     * Compares against VISIBLE, so both INVISIBLE and GONE count as hidden; the id must exist in
     * the screen's layout or the call throws a NullPointerException.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses a button guarded against double taps (1 s apart). */
    static void press(Activity a, int id) {
        // Moving the main looper clock 1001 ms puts this click past the 1 s guard since the
        // previous press, so a second press in the same test is not swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        click(a, id);
    }

    /**
     * Passes when the message appears anywhere in the text of the latest dialog, not only when it
     * is the whole text.
     */
    static void refused(Activity a, int message) {
        assertTrue(dialog().contains(a.getString(message)));
    }

    @Test
    public void switchingToApartmentWithoutDataShowsEmptyMessages() {
        Activity room = info(PHONE, PASSWORD);
        Activity members = open(room, R.id.layoutInfoMember);
        // Waiting for the first apartment's rows before switching ensures the empty view comes
        // from the switch and not from a list that is still loading.
        waitUntil(() -> rows(members, R.id.list_member).contains("Nguyễn Minh Khang"));
        click(members, R.id.layout_btn_room);
        // Row 1 of the room dialog is the second apartment, which this test expects to hold no
        // members, cards or services.
        room(1);
        waitUntil(() -> shown(members, R.id.layout_no_data));
        assertFalse(shown(members, R.id.layout_list_members));
        assertEquals(members.getString(R.string.apartment_nodata), text(members, R.id.tv_no_data));
        Activity cards = open(room, R.id.layoutInfoCard);
        // Waits for the adapter itself rather than for a row, because the step needs only that the
        // first load has finished.
        waitUntil(() -> ((ListView) cards.findViewById(R.id.listVehicle)).getAdapter() != null);
        click(cards, 2131296565);
        room(1);
        waitUntil(() -> shown(cards, R.id.viewNoData));
        assertFalse(shown(cards, R.id.listVehicle));
        assertEquals(cards.getString(R.string.emptyInformationCardAPI), text(cards, R.id.tvNoData));
        Activity services = open(room, R.id.layoutInfoService);
        waitUntil(() -> screen(services).contains("Tiền điện"));
        click(services, R.id.rl_list_room);
        room(1);
        waitUntil(() -> shown(services, R.id.layoutNoData));
        assertFalse(shown(services, R.id.listService));
        assertTrue(screen(services).contains(services.getString(R.string.text_no_data_detail)));
    }

    @Test
    public void memberWhoIsNotOwnerCannotAddOrEdit() {
        // Signs in with a second account, which the assertions below expect to be a member rather
        // than the owner.
        Activity room = info("0912345679", "binh2024");
        Activity members = open(room, R.id.layoutInfoMember);
        waitUntil(() -> rows(members, R.id.list_member).contains("Trần Thị Bình"));
        assertFalse(shown(members, R.id.btn_add_member));
        tap(members, R.id.list_member, 1);
        Activity member = next(members);
        assertFalse(shown(member, R.id.btn_update) || shown(member, R.id.btn_del));
        // Besides hiding the buttons, the detail screen disables the name field, so a non-owner
        // cannot type into it either.
        assertFalse(member.findViewById(R.id.edt_full_name).isEnabled());
        Activity cards = open(room, R.id.layoutInfoCard);
        waitUntil(() -> rows(cards, R.id.listVehicle).contains("Xe máy"));
        assertFalse(shown(cards, R.id.btnAdd));
        tap(cards, R.id.listVehicle, 0);
        Activity card = next(cards);
        assertFalse(shown(card, R.id.btn_del) || shown(card, R.id.tv_register) || shown(card, R.id.layout_remake_card));
    }

    @Test
    public void memberFormsCheckTheirFields() {
        Activity members = open(info(PHONE, PASSWORD), R.id.layoutInfoMember);
        waitUntil(() -> rows(members, R.id.list_member).contains("Nguyễn Minh Khang"));
        Activity add = open(members, R.id.btn_add_member);
        // An empty form is refused first with the generic missing-input message.
        press(add, R.id.btnContinue);
        refused(add, R.string.text_error_input_information);
        type(add, R.id.edt1, "Hoa 2");
        click(add, R.id.iconGetRelationship);
        // Choosing a relationship fills the last required choice, so the next refusal comes from
        // the name check on a name containing a digit.
        pick(1);
        press(add, R.id.btnContinue);
        refused(add, R.string.text_error_wrong_user_name);
        type(add, R.id.edt1, "Phạm Thị Hoa");
        type(add, R.id.edt3, "12345");
        press(add, R.id.btnContinue);
        refused(add, R.string.text_error_wrong_phone);
        // The phone is cleared again so that only the e-mail check can fail on the next press.
        type(add, R.id.edt3, "");
        type(add, R.id.edt4, "hoa@");
        press(add, R.id.btnContinue);
        refused(add, R.string.text_error_wrong_email);
        type(add, R.id.edt4, "");
        // Opening the vehicle section and typing a plate without choosing a fee gives the no-fee
        // refusal.
        click(add, R.id.cbOpenVehicle);
        type(add, R.id.addVehicleNumber, "30A-111.11");
        press(add, R.id.btnContinue);
        refused(add, R.string.no_fee);
        // After every refusal above, no create-member request was ever recorded.
        assertFalse(server.calls.toString().contains("create-member"));

        tap(members, R.id.list_member, 1);
        Activity edit = next(members);
        type(edit, R.id.edt_full_name, "");
        click(edit, R.id.btn_update);
        refused(edit, R.string.text_error_input_information);
        type(edit, R.id.edt_full_name, "Nguyễn Minh Khang");
        // Gives the member the account's own phone; the server rejects it, and after the dialog is
        // acknowledged the edit screen stays open.
        type(edit, R.id.edt_phone, PHONE);
        click(edit, R.id.btn_update);
        agree("Số điện thoại đã được sử dụng");
        assertFalse(edit.isFinishing());
    }

    @Test
    public void cardAndServiceFormsNeedTheirChoices() {
        Activity room = info(PHONE, PASSWORD);
        Activity cards = open(room, R.id.layoutInfoCard);
        waitUntil(() -> rows(cards, R.id.listVehicle).contains("Xe máy"));
        Activity add = open(cards, R.id.btnAdd);
        click(add, R.id.tv_type_vehicle);
        // Asking for the vehicle type before choosing a category is refused.
        refused(add, R.string.chose_info_before);
        click(add, R.id.tv_vehicle_and_service_type_value);
        pick(0);
        type(add, R.id.edt_vehicle_card_number, "30G-456.78");
        // A plate is typed but no fee is chosen, so registration is refused with the missing-card
        // message.
        press(add, R.id.tv_registration);
        refused(add, R.string.alert_missing_vehicle_card);
        assertFalse(server.calls.toString().contains("create-vehicle"));

        Activity services = open(room, R.id.layoutInfoService);
        waitUntil(() -> screen(services).contains("PD0012345"));
        android.support.v7.widget.RecyclerView rv = services.findViewById(R.id.listService);
        // The service list is a RecyclerView, so the row's inner layout_parent is clicked instead
        // of calling performItemClick.
        rv.getChildAt(0).findViewById(R.id.layout_parent).performClick();
        Activity service = next(services);
        // Agree is pressed once with the code unchanged and once with it emptied; neither press
        // may send update-service.
        click(service, R.id.btnAgree);
        type(service, R.id.edtCode, "");
        click(service, R.id.btnAgree);
        assertFalse(server.calls.toString().contains("update-service"));
    }
}
