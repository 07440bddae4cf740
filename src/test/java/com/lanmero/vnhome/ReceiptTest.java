/*
 * Drives the receipt and payment screens end to end against a test server reached over HTTP, whose
 * database each test both seeds and inspects. A test starts from Home, reaches a screen through a
 * payment tile or an action-bar popup shortcut, and acts on rows, popups and dialogs. It then
 * checks what the screens show and what the server recorded. The helpers at the end build these
 * paths in layers: tile and shortcut open a screen, and payment ticks every board row and opens
 * PaymentActivity. web picks the first ATM bank to reach the gateway page, and finish plays the
 * browser's side of that page. Loads are asynchronous, so most steps are followed by an idle of
 * the main looper or a wait on a condition.
 */
package com.lanmero.vnhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lanmero.vnhome.activity.HomeActivity;
import com.lanmero.vnhome.activity.PaymentActivity;
import com.lanmero.vnhome.activity.PaymentWebActivity;
import com.lanmero.vnhome.activity.TotalPayActivity;
import com.lanmero.vnhome.adapter.ViewPagerAdapter;
import com.lanmero.vnhome.fragment.TotalPaidReceiptFragment;
import com.lanmero.vnhome.fragment.TotalUnPaidReceiptFragment;
import com.lanmero.vnhome.fragment.home.HomePaymentFragment;
import com.lanmero.vnhome.server.Db;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Receipts and payments. Apartment A-1201 owes the board 02/2025 and 03/2025, and two provider bills. */
public class ReceiptTest extends AppTestBase {
    // ---- jobs ----

    @Test
    public void bqlReceiptsAreListedAndTheTickedOnesSentToPayment() {
        // The tile opens the board's receipt list; its rows appear only after the server answers,
        // which rows waits for.
        Activity bql = tile(R.id.rel_1);
        List<View> rows = rows(bql, R.id.listBill);
        assertEquals(2, rows.size());
        // The expected strings join the row's texts with line breaks, so one contains check also
        // pins the order of period, fee label and amount.
        assertTrue(texts(rows.get(1)).contains("Kỳ 03/2025\nPhí quản lý\n855.000"));
        assertTrue(texts(rows.get(1)).contains("Phí bảo trì thang máy\n350.000\n2.525.000 VNĐ"));
        // Row 1 is ticked before row 0, and the ids sent to payment come out in that order, 15
        // then 14.
        rows.get(1).findViewById(R.id.cb_choose).performClick();
        rows.get(0).findViewById(R.id.cb_choose).performClick();
        click(bql, R.id.btnPayment);
        PaymentActivity pay = next(bql);
        // The sum of the ticked rows: 2.525.000 for receipt 15 plus 2.175.000 for receipt 14 gives
        // 4.700.000.
        assertEquals("4.700.000 VNĐ", text(pay, R.id.tv_money));
        assertEquals(List.of(15, 14), pay.getIntent().getIntegerArrayListExtra("PUT_PARAMS_PAYMENT"));
    }

    @Test
    public void scrolledBqlRowsShowTheirOwnFeesAndTicks() {
        // Extra receipts are seeded so the list is longer than the screen and its row views get
        // recycled while scrolling.
        copies("receipts", 15, 6);
        RecyclerView list = tile(R.id.rel_1).findViewById(R.id.listBill);
        row(list, 0).findViewById(R.id.cb_choose).performClick();
        // Walking back from row 7 forces rows to be bound again into views that already showed
        // another receipt.
        for (int i = 7; i >= 0; i--) {
            View r = row(list, i);
            // Splitting on the fee label gives exactly 2 parts when the label occurs once; a
            // recycled view that kept an earlier row's fee lines would give 3 or more.
            assertEquals(2, texts(r).split("Phí quản lý").length);
            // Only row 0 was ticked, so a tick carried into a rebound view would show here on some
            // other row.
            assertEquals(i == 0, ((CheckBox) r.findViewById(R.id.cb_choose)).isChecked());
        }
    }

    @Test
    public void atmPaymentOpensTheGatewayPageOfTheServer() {
        PaymentActivity pay = payment();
        // Row 0 of the ATM popup is the first bank the server lists, and its name is written back
        // into tv_atm.
        pick(pay, R.id.tv_atm, 0);
        assertEquals("Vietcombank", text(pay, R.id.tv_atm));
        click(pay, R.id.btn_payment);
        PaymentWebActivity web = next(pay);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page loaded lives on the test server under /payment/, so the WebView opened the
        // address the server returned for this payment.
        assertTrue(url, url.startsWith(server.url() + "/payment/"));
        // Opening the gateway leaves an open payment on the server holding the sum of both
        // receipts, 4.700.000.
        assertEquals(4700000, Db.i(server.db().find("payments", "state", "open"), "amount"));
        // The same URL fetched outside the WebView checks that the page itself shows the amount.
        assertTrue(http(url, null).contains("Thanh toán 4.700.000 VND"));
    }

    @Test
    public void paidGatewayPageMarksReceiptsPaidAndTheListReloads() throws Exception {
        Activity bql = tile(R.id.rel_1);
        PaymentWebActivity web = web(bql);
        // Code "00" is the only one for which finish expects the gateway's success page.
        finish(web, "00");
        assertTrue(dialog().contains(web.getString(R.string.text_payment_success)));
        agree();
        // The screen closes with result code 600 once the dialog is agreed.
        assertEquals(600, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());
        // The method stored is that of the bank web picked, row 0 of the ATM list.
        assertEquals("VCB", Db.s(server.db().find("receipts", "id", 14), "payMethod"));
        assertTrue(server.db().find("receipts", "id", 15).has("paidDate"));
        // Robolectric does not hand a finished screen's result to the screen below it, so the
        // result is delivered by hand; the list reloads only on this result.
        shadowOf(bql).receiveResult(new Intent(bql, PaymentActivity.class), 600, null);
        waitUntil(() -> bql.findViewById(R.id.layoutTextBillStatus).getVisibility() == View.VISIBLE);
        // With both board receipts paid, the reload shows the no-bill notice.
        assertTrue(screen(bql).contains(bql.getString(R.string.notify_have_not_bill)));
    }

    @Test
    public void providerReceiptIsPaidFromItsRowAndTheListReloads() {
        Activity ncc = tile(R.id.rel_2);
        List<View> rows = rows(ncc, R.id.listBill);
        assertEquals(2, rows.size());
        // Provider rows also show the meter readings of the bill.
        assertTrue(texts(rows.get(0)).startsWith("Tiền điện\nKỳ 02/2025\n623.000 VNĐ\nChỉ số 4521 - 4817 kWh"));
        // Provider bills are paid straight from the row's button, with no PaymentActivity in
        // between.
        rows.get(0).findViewById(R.id.btn_payment).performClick();
        waitUntil(() -> dialog().contains("Thanh toán hóa đơn Tiền điện tháng 02/2025 thành công"));
        agree();
        // After the dialog is agreed, the list is asked for again, and the paid power bill drops
        // out, leaving the water bill.
        waitUntil(() -> rows(ncc, R.id.listBill).size() == 1);
        assertTrue(texts(rows(ncc, R.id.listBill).get(0)).startsWith("Tiền nước"));
        // Receipt 29 is the power bill paid from row 0.
        assertEquals("Thanh toán qua ứng dụng", Db.s(server.db().find("receipts", "id", 29), "payMethodName"));
    }

    @Test
    public void unpaidReceiptsOfBothKindsArePaidFromTheTotalScreen() {
        AppCompatActivity total = shortcut(R.id.btn_total_pay);
        View page = page(total, TotalUnPaidReceiptFragment.class);
        // The unpaid page keeps one container per kind of receipt, and each child is one receipt.
        ViewGroup ncc = page.findViewById(R.id.frm_un_paid_list_ncc_id), bql = page.findViewById(R.id.frm_un_paid_list_bql_id);
        // Only the board list is waited for; by then the provider list is expected to hold its two
        // bills as well.
        waitUntil(() -> bql.getChildCount() == 2);
        assertEquals(2, ncc.getChildCount());
        assertTrue(texts(bql.getChildAt(1)).contains("Phí tháng 03/2025\nPhí quản lý\n855.000"));
        // Child 1 of the provider list is the water bill.
        ncc.getChildAt(1).findViewById(R.id.item_un_paid_service_tv_pay_btn_id).performClick();
        waitUntil(() -> dialog().contains("Tiền nước tháng 02/2025 thành công"));
        agree();
        // Paying a provider bill reloads that list, which keeps only the power bill.
        waitUntil(() -> ncc.getChildCount() == 1);
        // Board receipts still go through PaymentActivity, here with receipt 14 alone and its
        // 2.175.000.
        bql.getChildAt(0).findViewById(R.id.item_un_paid_service_tv_pay_btn_id).performClick();
        PaymentActivity pay = next(total);
        assertEquals("2.175.000 VNĐ", text(pay, R.id.tv_money));
        assertEquals(List.of(14), pay.getIntent().getIntegerArrayListExtra("PUT_PARAMS_PAYMENT"));
    }

    @Test
    public void totalScreenComesBackWhenTheSystemRecreatesIt() {
        AppCompatActivity total = shortcut(R.id.btn_total_pay);
        page(total, TotalUnPaidReceiptFragment.class);
        // recreate is driven through an ActivityController, so a second instance of the screen is
        // built from the same intent.
        ActivityController<TotalPayActivity> c = Robolectric.buildActivity(TotalPayActivity.class, total.getIntent()).setup();
        // as on a rotation: the state is saved, the screen destroyed and built again from that state
        c.recreate();
        // the page on screen, not the one that the system restored beside it; it fills 350 ms after it shows
        Fragment shown = ((ViewPagerAdapter) ((ViewPager) c.get().findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // Moves the clock past the page's 350 ms delay so the recreated page starts its load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup bql = shown.getView().findViewById(R.id.frm_un_paid_list_bql_id);
        // If the recreated page had not loaded again, this list would stay empty and the wait
        // would time out.
        waitUntil(() -> bql.getChildCount() == 2);
    }

    @Test
    public void payingTheLastUnpaidBillLeavesOnlyTheNoBillNotice() {
        // The board's receipts and the power bill are paid already: the water bill is the last one.
        for (int id : new int[]{14, 15, 29}) server.db().find("receipts", "id", id).addProperty("paidDate", "2025-03-02");
        AppCompatActivity total = shortcut(R.id.btn_total_pay);
        View page = page(total, TotalUnPaidReceiptFragment.class);
        ViewGroup ncc = page.findViewById(R.id.frm_un_paid_list_ncc_id);
        // Only the water bill is still unpaid, so the provider list has a single child.
        waitUntil(() -> ncc.getChildCount() == 1);
        ncc.getChildAt(0).findViewById(R.id.item_un_paid_service_tv_pay_btn_id).performClick();
        waitUntil(() -> dialog().contains("Tiền nước tháng 02/2025 thành công"));
        agree();
        // After the last bill is paid, the notify layout is shown in place of the lists.
        waitUntil(() -> page.findViewById(R.id.frm_receipt_layout_notify_id).getVisibility() == View.VISIBLE);
        // The page's whole text equals the notice, so no header or list from before may remain on
        // screen.
        assertEquals(total.getString(R.string.notify_have_not_bill), texts(page));
    }

    @Test
    public void paidReceiptsShowOneTabPerMonthWithTheirFees() {
        AppCompatActivity total = shortcut(R.id.btn_total_pay);
        ((ViewPager) total.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = page(total, TotalPaidReceiptFragment.class);
        ViewPager months = page.findViewById(R.id.view_pager);
        // The month pager gets its adapter only after the server answers.
        waitUntil(() -> months.getAdapter() != null);
        // One tab per month that has paid receipts, 13 in the seeded data.
        assertEquals(13, months.getAdapter().getCount());
        // Tabs start with the newest month and go back from there.
        assertTrue(texts(page.findViewById(R.id.tabs)).startsWith("Tháng 01/2025\nTháng 12/2024"));
        // The first page the pager laid out, that of the first tab.
        List<View> fees = rows((RecyclerView) months.getChildAt(0).findViewById(R.id.list_unpaid_bill));
        assertEquals("Phí quản lý\n855.000 VNĐ", texts(fees.get(0)));
        assertEquals("Tiền điện\n701.000 VNĐ", texts(fees.get(3)));
    }

    @Test
    public void chartShowsTheMonthlyTotalsOfTheChosenYear() {
        Activity chart = shortcut(R.id.btn_chart_by_month);
        LineChart line = chart.findViewById(R.id.lineChart1);
        // The chart gets its data only after the server answers.
        waitUntil(() -> line.getData() != null);
        assertEquals("2025", text(chart, R.id.txtYear));
        // Entry indexes are months from 0; each point is the total of that month's receipts.
        assertEquals(2876000f, y(line, 0), 0);
        // A month with two receipts plots their sum.
        assertEquals(2798000f + 186000f, y(line, 1), 0);
        assertEquals(2525000f, y(line, 2), 0);
        // A month without receipts still has an entry, plotted at 0.
        assertEquals(0f, y(line, 3), 0);
        click(chart, R.id.blockYear);
        // Row 1 of the year dialog is the year before the one shown.
        choose(1);
        // The wait is on a value that only the newly chosen year has, so it cannot pass on the old
        // data.
        waitUntil(() -> y(line, 6) == 2175000f + 1187000f);
        assertEquals("2024", text(chart, R.id.txtYear));
        assertEquals(2175000f + 612000f, y(line, 0), 0);
        // The second data set holds one entry for each of the 12 months.
        assertEquals(12, line.getData().getDataSets().get(1).getEntryCount());
    }

    @Test
    public void historyLoadsPagesWhileScrollingAndRefreshesOnPull() throws Exception {
        Activity history = shortcut(R.id.btn_history_pay);
        RecyclerView list = history.findViewById(R.id.listHistory);
        // The first page holds 20 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // bound reads rows that may be off screen without scrolling to them.
        assertEquals("Thanh toán Phí dịch vụ tháng 01/2025\nThành công\n06/01/2025\n2.175.000 VNĐ", texts(bound(list, 1)));
        assertTrue(texts(bound(list, 2)).startsWith("Thanh toán Phí dịch vụ tháng 01/2025\nThất bại"));
        // Showing the last loaded row makes the list ask for the next page; rows idles the looper
        // so the scroll is handled.
        list.scrollToPosition(19);
        rows(list);
        // Page 2 adds 7 rows, fewer than a full page of 20.
        waitUntil(() -> list.getAdapter().getItemCount() == 27);
        assertTrue(texts(bound(list, 26)).startsWith("Thanh toán Phí dịch vụ tháng 01/2024"));
        list.scrollToPosition(0);
        rows(list);
        // Calls are cleared so only the refresh's own requests are checked.
        server.calls.clear();
        pull(history.findViewById(R.id.swipe_refresh));
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Refresh asks for page 1 again and nothing more, and the 20 rows show that page 2's rows
        // were dropped.
        assertEquals(List.of("GET /v1/api/transaction/get-list-history-transaction/1/1/20"), server.calls);
    }

    @Test
    public void historyEmptyLastPageTakesTheLoadingRowAway() {
        RecyclerView list = shortcut(R.id.btn_history_pay).findViewById(R.id.listHistory);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Reaching row 19 loads page 2.
        scrollNow(list, 19);
        waitUntil(() -> list.getAdapter().getItemCount() == 27);
        // Scrolling to the new end, row 26, would be the point where a further page is asked for.
        scrollNow(list, 26);
        answered();
        // 27 rows fit in two pages of 20, so no page 3 is asked for
        assertFalse(server.calls.contains("GET /v1/api/transaction/get-list-history-transaction/1/3/20"));
        // view type 0 is the loading row
        for (View row : rows(list)) assertEquals(1, list.getChildViewHolder(row).getItemViewType());
    }

    @Test
    public void historyRefreshWhileTheNextPageLoadsShowsPageOneAgain() throws Exception {
        Activity history = shortcut(R.id.btn_history_pay);
        RecyclerView list = history.findViewById(R.id.listHistory);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        refreshWhileTheNextPageLoads(list, history.findViewById(R.id.swipe_refresh));
    }

    // ---- rules and error paths ----

    @Test
    public void payingWithNothingPickedSendsNothing() {
        // Nothing is ticked in this test before the payment button is tapped.
        Activity bql = tile(R.id.rel_1);
        // The list is waited for, so the tap below meets a loaded list rather than an empty
        // screen.
        rows(bql, R.id.listBill);
        click(bql, R.id.btnPayment);
        // With no receipt ticked, no payment screen is opened.
        assertNull(shadowOf(bql).peekNextStartedActivity());
        PaymentActivity pay = payment(bql);
        // The call count before the tap is kept so that any request the tap sends would show.
        int calls = server.calls.size();
        // No payment method was picked, so the tap must neither open a screen nor reach the
        // server.
        click(pay, R.id.btn_payment);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void refusedPaymentShowsTheServerMessageAndStays() {
        PaymentActivity pay = payment();
        // Row 0 of the card list is picked, as ATM banks are picked elsewhere.
        pick(pay, R.id.tv_visa, 0);
        // Meanwhile another member of the household paid 02/2025.
        server.db().find("receipts", "id", 14).addProperty("paidDate", "2025-03-02");
        // The server refuses the payment because receipt 14 is already paid.
        click(pay, R.id.btn_payment);
        // The dialog shows the server's own message.
        waitUntil(() -> dialog().contains("Hóa đơn đã được thanh toán"));
        assertNull(shadowOf(pay).peekNextStartedActivity());
        // The screen stays open so another choice can be made.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void failedGatewayPaymentLeavesReceiptsUnpaid() throws Exception {
        PaymentWebActivity web = web(tile(R.id.rel_1));
        // Any code other than "00" takes the gateway's failure page.
        finish(web, "24");
        assertTrue(dialog().contains(web.getString(R.string.text_error_payment_failed)));
        agree();
        assertTrue(web.isFinishing());
        // The receipts keep no paid date.
        assertFalse(server.db().find("receipts", "id", 14).has("paidDate"));
        // The failed attempt is still recorded as a transaction whose title names both periods.
        assertEquals("Thất bại", Db.s(server.db().find("transactions", "title", "Thanh toán Phí dịch vụ tháng 02/2025, 03/2025"), "statusName"));
    }

    @Test
    public void payLaterShowsTheBankAccountsAndRecordsTheTransfer() {
        Activity bql = tile(R.id.rel_1);
        PaymentActivity pay = payment(bql);
        pick(pay, R.id.tv_pay_later, 0);
        // Picking pay later shows the board's bank account in a dialog.
        assertTrue(dialog().contains("STK: 0011004123456\nBQL CHUNG CU SONG HONG PARK VIEW\nVietcombank"));
        // The payment button's label switches to the pay-later confirmation.
        assertEquals(pay.getString(R.string.btn_confirm_pay_later), text(pay, R.id.btn_payment));
        // The dialog is dismissed so the button tap reaches the screen beneath it.
        dialogShown().dismiss();
        click(pay, R.id.btn_payment);
        waitUntil(() -> dialog().contains("Đã ghi nhận yêu cầu thanh toán chuyển khoản"));
        agree();
        // Recording the transfer closes the screen with result code 600, as a paid gateway does.
        assertEquals(600, shadowOf(pay).getResultCode());
        shadowOf(bql).receiveResult(new Intent(bql, PaymentActivity.class), 600, null);
        // the receipts wait for the transfer: their method shows instead of a tick box
        waitUntil(() -> texts(rows(bql, R.id.listBill).get(1)).startsWith("Kỳ 03/2025\nChuyển khoản ngân hàng"));
        // A receipt awaiting transfer can no longer be ticked.
        assertEquals(View.GONE, rows(bql, R.id.listBill).get(1).findViewById(R.id.cb_choose).getVisibility());
    }

    @Test
    public void aReloadedListStartsWithNothingTicked() {
        Activity bql = tile(R.id.rel_1);
        // Both rows are ticked before the apartment is switched.
        for (View row : rows(bql, R.id.listBill)) row.findViewById(R.id.cb_choose).performClick();
        click(bql, R.id.txtListRoom);
        // Row 1 of the room dialog is an apartment with no receipts.
        choose(1);
        waitUntil(() -> bql.findViewById(R.id.layoutTextBillStatus).getVisibility() == View.VISIBLE);
        click(bql, R.id.btnPayment);
        // The ticks of the old list do not survive the reload, so the payment tap opens nothing.
        assertNull(shadowOf(bql).peekNextStartedActivity());
        RecyclerView list = bql.findViewById(R.id.listBill);
        // The adapter is kept so that the wait below can tell when the list was rebuilt.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(bql, R.id.txtListRoom);
        // Switching back to the first apartment loads its receipts into a new adapter.
        choose(0);
        waitUntil(() -> list.getAdapter() != before);
        // Only row 0 is ticked this time.
        rows(list).get(0).findViewById(R.id.cb_choose).performClick();
        click(bql, R.id.btnPayment);
        // Only receipt 14 is sent; had the earlier ticks lasted, receipt 15 would be sent too.
        assertEquals(List.of(14), next(bql).getIntent().getIntegerArrayListExtra("PUT_PARAMS_PAYMENT"));
    }

    @Test
    public void apartmentWithoutReceiptsShowsNoBill() {
        Activity bql = tile(R.id.rel_1);
        rows(bql, R.id.listBill);
        click(bql, R.id.txtListRoom);
        choose(1);
        // The no-bill notice shows for the apartment without receipts.
        waitUntil(() -> bql.findViewById(R.id.layoutTextBillStatus).getVisibility() == View.VISIBLE);
        // The list layout is hidden at the same time.
        assertEquals(View.GONE, bql.findViewById(R.id.layoutBillList).getVisibility());
        // The empty result came from a real request for the chosen apartment.
        assertTrue(server.calls.contains("GET /v1/api/receipt/list-receipt-pay-for-manager/2"));
    }

    // ---- helpers ----

    /** A tile of Home's payment page: rel_1 the board's receipts, rel_2 the providers'. */
    private static <T extends Activity> T tile(int rel) {
        HomeActivity home = home();
        // The tile is a view on Home's payment page, found through the fragment manager.
        page(home, HomePaymentFragment.class).findViewById(rel).performClick();
        return next(home);
    }

    /** A shortcut of the action bar's popup menu. */
    private static <T extends Activity> T shortcut(int id) {
        HomeActivity home = home();
        // The option button opens a popup window, and the last popup opened is the one searched.
        click(home, R.id.actionbar_option_btn);
        popup().getContentView().findViewById(id).performClick();
        return next(home);
    }

    /** PaymentActivity for both unpaid board receipts. */
    private static PaymentActivity payment() {
        return payment(tile(R.id.rel_1));
    }

    private static PaymentActivity payment(Activity bql) {
        // Ticks every row, so the payment screen gets both unpaid board receipts.
        for (View row : rows(bql, R.id.listBill)) row.findViewById(R.id.cb_choose).performClick();
        click(bql, R.id.btnPayment);
        return next(bql);
    }

    /** The gateway page for both unpaid board receipts, paid with the first ATM card. */
    private static PaymentWebActivity web(Activity bql) {
        PaymentActivity pay = payment(bql);
        // Row 0 of the ATM list, then the payment button, leads to the gateway page.
        pick(pay, R.id.tv_atm, 0);
        click(pay, R.id.btn_payment);
        return next(pay);
    }

    /** The browser's part: answers the gateway page with a response code and shows where it leads. */
    private static void finish(PaymentWebActivity web, String code) throws Exception {
        WebView view = web.findViewById(R.id.webView);
        // The form is posted as the gateway page would post it; the regex keeps only the address
        // after url=, up to the next double quote, which is the page the gateway leads to.
        String back = http(shadowOf(view).getLastLoadedUrl(), "code=" + code).replaceAll("(?s).*url=([^\"]+).*", "$1");
        // The page behind that address must match the code: success text only for "00".
        assertTrue(http(back, null).contains(code.equals("00") ? "Giao dịch thành công" : "Giao dịch không thành công"));
        // The WebView loads nothing by itself, so its client is told that the return page
        // finished, which is how the screen learns the outcome.
        shadowOf(view).getWebViewClient().onPageFinished(view, back);
    }

    /** Opens a payment method's list (from the server) and picks a row. */
    private static void pick(Activity pay, int method, int row) {
        click(pay, method);
        // The popup opens only once the server's list for that method has come back.
        waitUntil(() -> popup() != null && popup().isShowing());
        AdapterView<?> grid = popup().getContentView().findViewById(R.id.lv_name);
        // A null view is passed because the list's listener gets the row from the position.
        grid.performItemClick(null, row, row);
    }

    /** Picks a row of the list dialog shown (RoomDialog, RoundDialog). */
    private static void choose(int row) {
        AdapterView<?> list = dialogShown().findViewById(R.id.list_item_dialog);
        list.performItemClick(null, row, row);
    }

    private static void agree() {
        dialogShown().findViewById(R.id.btnAgree).performClick();
        // Runs whatever the agree tap posted, such as a reload or a finish, before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // The latest popup of the whole application, which can be one left over from an earlier
        // step; pick checks isShowing for that reason.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View page(AppCompatActivity a, Class<?> type) {
        // A one-slot array, because the lambda can only write to an effectively final variable.
        View[] found = new View[1];
        // Lets a pager create its fragments before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitUntil(() -> (found[0] = find(a.getSupportFragmentManager(), type)) != null);
        // pager pages fill 350 ms after they show
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return found[0];
    }

    /**
     * Searches depth-first through child fragment managers, since pages sit inside other
     * fragments; a fragment of the type that has no view yet is passed over.
     */
    private static View find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
            View v = find(f.getChildFragmentManager(), type);
            if (v != null) return v;
        }
        return null;
    }

    /** The rows of a list once its answer came and it is laid out. */
    private static List<View> rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A list gets its adapter only when the server's answer is bound.
        waitUntil(() -> list.getAdapter() != null);
        return rows(list);
    }

    private static List<View> rows(RecyclerView list) {
        // Lets delayed loads and layout finish before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        List<View> out = new ArrayList<>();
        // Only the children attached to the list, that is the rows on screen, not every adapter
        // item.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    /** Row i of a list as its adapter shows it. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // A fresh holder of the row's own view type, bound to position i, so rows off screen can
        // be read without scrolling; the holder is never added to the list.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    private static float y(LineChart chart, int month) {
        // Only the first data set is read, and the entry index is the month index.
        ILineDataSet set = chart.getData().getDataSets().get(0);
        return set.getEntryForIndex(month).getY();
    }

    /** A finger drawn down from the list's top edge; the spinner's animation (drawn by a screen) would then call the listener. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // All events share one timestamp, and the finger moves down from y 10 to 600 in steps of
        // 60 pixels.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        // The gesture must have set the spinner running.
        assertTrue(swipe.isRefreshing());
        // Calls the refresh listener, as the spinner's animation would have done on screen.
        refresh(swipe);
    }

    /** A GET, or a form POST, as the WebView's browser would send it. */
    private static String http(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The form is written as UTF-8 bytes with the URL-encoded content type.
                try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
            }
            // An error status makes getInputStream throw, so that also fails the test.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
