/*
 * Tests of the notification screen and its two tabs (0 public, 1 bills): newest-first paging,
 * switching apartment, marking as read, sending feedback and its validation, an empty building,
 * refresh racing paging, and paying bills. The static helpers are shared with PushTest. open goes
 * from home through the bell and waits for tab 0. loaded lets the lazy pages start and then waits
 * for rows. list finds the right RecyclerView, whose id differs per tab. calls filters the server
 * call log by prefix so a test can count requests.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.NotificationActivity;
import com.lanmero.vnhome.activity.NotificationDetailActivity;
import com.lanmero.vnhome.activity.NotificationFeedbackActivity;
import com.lanmero.vnhome.activity.PaymentActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class NotificationTest extends AppTestBase {
    /**
     * In these tests the segment after this prefix is 0 for requests from the public tab and 1 for
     * requests from the bill tab.
     */
    private static final String LIST = "GET /v1/api/notification/get-list-notification/";

    /** Home → the bell → NotificationActivity, its pages loaded. */
    static NotificationActivity open() {
        HomeActivity home = home();
        click(home, R.id.actionbar_notification_btn);
        NotificationActivity a = next(home);
        loaded(a, 0);
        return a;
    }

    /** Lets the lazy pages start (350 ms) and waits for the list of a tab (0 public, 1 bill) to fill. */
    static RecyclerView loaded(NotificationActivity a, int tab) {
        // Idling 400 ms goes past the 350 ms lazy start, so the page has created its list before
        // the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A child count above zero means at least one row has been laid out, not merely that data
        // arrived.
        waitUntil(() -> list(a, tab).getChildCount() > 0);
        return list(a, tab);
    }

    static RecyclerView list(NotificationActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        View page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        // Tab 0 uses listNotification and every other value uses list_notification, so an index
        // above 1 silently gives the bill list.
        return page.findViewById(tab == 0 ? R.id.listNotification : R.id.list_notification);
    }

    static void clickIn(View v, int id) {
        v.findViewById(id).performClick();
        // Idling after the click runs the work the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void agree() {
        dialogShown().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> calls(String prefix) {
        List<String> l = new ArrayList<>();
        // Keeps matching calls in the order the server received them, so the size gives the number
        // of requests.
        for (String c : server.calls) if (c.startsWith(prefix)) l.add(c);
        return l;
    }

    @Test
    public void publicNotificationsShowNewestFirstPageByPageAndPerApartment() {
        NotificationActivity a = open();
        RecyclerView l = list(a, 0);
        assertTrue(text(a, R.id.tv_list_room).endsWith("A-1201 - Tòa A"));
        String first = texts(row(l, 0)), second = texts(row(l, 1));
        // The first row opens with the date header, while the second, from the same day, starts
        // with its time only, so the header appears only on a day's first row.
        assertTrue(first.startsWith("Thứ ba 12/03/2024\n14:00\nLịch sửa chống thấm trần căn hộ A-1201"));
        assertTrue(second.startsWith("08:00\nKiểm tra đồng hồ nước"));
        // Exactly 20 items means only the first page has loaded.
        assertEquals(20, l.getAdapter().getItemCount());

        // Scrolling to the last of the 20 rows triggers the next page, which brings the total to
        // 23.
        l.scrollToPosition(19);
        waitUntil(() -> l.getAdapter().getItemCount() == 23);
        assertTrue(server.calls.contains(LIST + "0/1/1/2/20"));

        click(a, R.id.tv_list_room);
        ListView rooms = dialogShown().findViewById(R.id.list_item_dialog);
        // Picks the second apartment in the dialog; the list must reload with that apartment's
        // notifications.
        rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);
        RecyclerView l2 = loaded(a, 0);
        assertTrue(text(a, R.id.tv_list_room).endsWith("A-0805 - Tòa A"));
        assertTrue(texts(row(l2, 0)).contains("Bàn giao thẻ từ căn hộ A-0805"));
        assertTrue(texts(row(l2, 1)).contains("Kiểm tra đồng hồ nước"));
        assertTrue(server.calls.contains(LIST + "0/2/1/1/20"));
    }

    @Test
    public void readingMarksReadAndShowsHtmlContent() {
        NotificationActivity a = open();
        View r = row(list(a, 0), 0);
        // The unread marker is visible before the detail is opened and gone after it, and the
        // server records exactly one read for notification 31.
        assertEquals(View.VISIBLE, r.findViewById(R.id.ntp_tvSeen).getVisibility());
        clickIn(r, R.id.ntp_tvDetail);
        assertEquals(View.GONE, r.findViewById(R.id.ntp_tvSeen).getVisibility());
        NotificationDetailActivity d = next(a);
        WebView web = d.findViewById(R.id.web_view);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>9h ngày 14/03</b>"));
        assertEquals(1, server.db().where("notificationReads", "idNotification", 31).size());
    }

    @Test
    public void answerIsStoredAndClosesTheScreen() {
        NotificationActivity a = open();
        RecyclerView l = list(a, 0);
        // Row 1's feedback button is invisible, so only some notifications accept an answer.
        assertEquals(View.INVISIBLE, row(l, 1).findViewById(R.id.ntp_tvFeedback).getVisibility());
        clickIn(row(l, 0), R.id.ntp_tvFeedback);
        NotificationFeedbackActivity f = next(a);
        assertEquals("Lịch sửa chống thấm trần căn hộ A-1201", text(f, R.id.tv_title_content_feedback));
        type(f, R.id.edt_content_feedback, "Sáng 14/03 nhà tôi có người ở nhà.");
        click(f, R.id.btn_send_feedback);
        waitUntil(() -> dialog().contains("Cảm ơn bạn đã gửi phản hồi"));
        agree();
        // Agreeing to the thanks dialog must close the feedback screen.
        assertTrue(f.isFinishing());
        assertEquals("Sáng 14/03 nhà tôi có người ở nhà.",
                Db.s(server.db().find("notificationFeedback", "idNotification", 31), "content"));
    }

    @Test
    public void emptyAnswerIsRefusedByTheScreenBlankOneByTheServer() {
        NotificationActivity a = open();
        clickIn(row(list(a, 0), 0), R.id.ntp_tvFeedback);
        NotificationFeedbackActivity f = next(a);
        click(f, R.id.btn_send_feedback);
        // An empty field is refused locally and sends no POST, while whitespace only gets past
        // this check and is refused by the server; either way nothing is stored and the screen
        // stays open.
        assertTrue(dialog().contains(f.getString(R.string.text_error_empty_content)));
        assertTrue(calls("POST /v1/api/notification").isEmpty());
        type(f, R.id.edt_content_feedback, "   ");
        click(f, R.id.btn_send_feedback);
        waitUntil(() -> dialog().contains("Nội dung phản hồi không được để trống"));
        agree();
        assertFalse(f.isFinishing());
        assertTrue(server.db().t("notificationFeedback").isEmpty());
    }

    @Test
    public void buildingWithoutNotificationsShowsNoDataOnBothTabs() {
        // The table is cleared before home opens, so both tabs get empty lists from the server.
        server.db().t("notifications").clear();
        HomeActivity home = home();
        click(home, R.id.actionbar_notification_btn);
        NotificationActivity a = next(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil(() -> screen(a).contains(a.getString(R.string.message_no_notification_page_public)));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil(() -> screen(a).contains(a.getString(R.string.str_no_data_transection)));
        // Exactly two list requests, one per tab, so neither empty tab asks again.
        assertEquals(2, calls(LIST).size());
    }

    @Test
    public void refreshWhileTheNextPageLoadsShowsPageOneAgainOnBothTabs() throws Exception {
        // Adds 20 bills for apartment 1; together with the existing ones, the bill tab then has
        // more than one page of 20, so it also has a next page for the refresh to race.
        for (int i = 0; i < 20; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("kind", 1);
            n.addProperty("idApartment", 1);
            n.addProperty("title", "Hóa đơn tiền nước tháng " + (i + 1));
            n.addProperty("content", "<p>Tiền nước.</p>");
            n.addProperty("sent", String.format("2023-01-%02d 08:00", i + 1));
            n.addProperty("paymentType", 1);
            n.addProperty("amount", 100000);
            n.addProperty("isPay", "1");
            server.db().insert("notifications", n);
        }
        NotificationActivity a = open();
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            RecyclerView l = loaded(a, tab);
            refreshWhileTheNextPageLoads(l, ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.swipe_refresh));
        }
    }

    @Test
    public void billsPayByProviderOrOpenBqlPaymentThenReload() {
        NotificationActivity a = open();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView l = loaded(a, 1);
        // Row 1 offers no payment. Row 2 pays through the provider with one POST, and after the
        // dialog is agreed the bill list is requested a second time.
        assertEquals(View.GONE, row(l, 1).findViewById(R.id.nt_tvPayment).getVisibility());
        clickIn(row(l, 2), R.id.nt_tvPayment);
        waitUntil(() -> !dialog().isEmpty());
        assertEquals(1, calls("POST /v1/api/receipt/payment-provider").size());
        agree();
        waitUntil(() -> calls(LIST + "1/1/1/1/20").size() == 2);
        answered();

        // Row 0 instead opens PaymentActivity for a result, carrying the BQL type, the amount
        // 2175000 and the id list [14].
        clickIn(row(loaded(a, 1), 0), R.id.nt_tvPayment);
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("TYPE_PAYMENT_FOR_BQL", pay.getStringExtra("PUT_PAYMENT_TYPE"));
        assertEquals(2175000, pay.getIntExtra("PUT_PAYMENT_MONEY", 0));
        assertEquals(List.of(14), pay.getIntegerArrayListExtra("PUT_PARAMS_PAYMENT"));
        // Back from a paid PaymentActivity (result 600): both pages are made again, the public one shown.
        shadowOf(a).receiveResult(pay, NotificationActivity.INT_RESULT_CODE, null);
        // Both pages are made again, so each is waited for; the third bill request is the one made
        // for the rebuilt tab.
        loaded(a, 0);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        loaded(a, 1);
        assertEquals(3, calls(LIST + "1/1/1/1/20").size());
    }
}
