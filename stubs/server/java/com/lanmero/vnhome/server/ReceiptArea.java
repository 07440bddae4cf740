package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: HS receipt/* and transaction/* (the receipts of the
// management board and of providers, banks, payments, the yearly chart and the payment history),
// and the card payment gateway's page: payment-bql opens a payment whose page (/payment/{ref}),
// when paid or cancelled, marks the receipts paid or not and sends the browser on to
// receipt/return-url with vnp_ResponseCode (00 = paid).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ReceiptArea extends Area {
    @Override
    public void seed(Db db) {
        db.load("seed/receipts.json");
        // Every receipt paid before has its transaction in the history.
        for (JsonObject r : db.t("receipts")) if (r.has("paidDate")) transaction(db, List.of(r), Db.s(r, "paidDate"), true);
    }

    @Override
    public void routes(ApiServer s) {
        s.get("receipt/list-receipt-pay-for-manager/{apartment}", c -> list(receipts(c, r -> manager(r) && !paid(r))));
        s.get("receipt/list-receipt-pay-for-provider/{apartment}", c -> list(receipts(c, r -> !manager(r) && !paid(r))));
        s.get("receipt/list-bank/{kind}", c -> list(c.db.where("banks", "kind", c.p("kind"))));
        s.get("receipt/list-unpaid-receipt/{apartment}", c -> {
            List<JsonObject> m = receipts(c, r -> manager(r) && !paid(r)), p = receipts(c, r -> !manager(r) && !paid(r));
            if (m.isEmpty() && p.isEmpty()) return noData();
            JsonObject o = new JsonObject();
            o.add("managerReceipts", array(m));
            o.add("providerReceipts", array(p));
            return ok(o);
        });
        s.get("receipt/list-paid-receipt/{apartment}", c -> {
            Map<String, List<JsonObject>> months = receipts(c, ReceiptArea::paid).stream()
                    .collect(Collectors.groupingBy(r -> Db.s(r, "period")));
            List<JsonObject> out = new ArrayList<>();
            for (String period : months.keySet().stream().sorted(Comparator.comparing(ReceiptArea::key).reversed()).collect(Collectors.toList())) {
                JsonObject month = new JsonObject();
                JsonArray detail = new JsonArray();
                for (JsonObject r : months.get(period)) {
                    if (manager(r)) detail.addAll(r.getAsJsonArray("detail"));
                    else detail.add(line(Db.s(r, "feeName"), r.get("amount")));
                }
                month.addProperty("month", period);
                month.add("detail", detail);
                out.add(month);
            }
            return list(out);
        });
        s.get("receipt/list-year/{apartment}", c -> {
            List<Integer> years = receipts(c, r -> true).stream().map(r -> key(Db.s(r, "period")) / 100)
                    .distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            if (years.isEmpty()) return noData();
            JsonObject o = new JsonObject();
            o.add("arr_year", array(years));
            return ok(o);
        });
        s.get("receipt/list-information-for-chart/{apartment}/{year}", c -> {
            List<JsonObject> rows = receipts(c, r -> true);
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                String period = String.format("%02d/%s", m, c.p("year"));
                JsonObject o = new JsonObject();
                o.addProperty("totalAmount", rows.stream().filter(r -> period.equals(Db.s(r, "period"))).mapToLong(ReceiptArea::amount).sum());
                months.add(o);
            }
            return ok(months);
        });
        s.get("transaction/get-list-history-transaction/{apartment}/{page}/{size}", c -> {
            apartment(c);
            List<JsonObject> rows = c.db.where("transactions", "idApartment", c.p("apartment")).stream()
                    .sorted(Comparator.comparing((JsonObject t) -> Db.s(t, "day")).thenComparing(t -> Db.i(t, "id")).reversed())
                    .collect(Collectors.toList());
            List<JsonObject> page = page(rows, c.pi("page"), c.pi("size"));
            if (page.isEmpty()) return noData();
            JsonObject o = ok(page.stream().map(t -> {
                JsonObject v = t.deepCopy();
                v.addProperty("date", LocalDate.parse(Db.s(t, "day")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                return v;
            }).collect(Collectors.toList()));
            o.addProperty("total", rows.size());
            return o;
        });

        s.post("receipt/payment-bql", c -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonArray ids = c.json().has("receipts") ? c.json().getAsJsonArray("receipts") : new JsonArray();
            for (JsonElement id : ids) rows.add(mine(c, c.db.find("receipts", "id", id.getAsInt())));
            if (rows.isEmpty()) return refuse(1, "Chưa chọn hóa đơn nào để thanh toán");
            if (rows.contains(null) || rows.stream().anyMatch(r -> !manager(r))) return refuse(1, "Hóa đơn không hợp lệ");
            if (rows.stream().anyMatch(ReceiptArea::paid)) return refuse(1, "Hóa đơn đã được thanh toán");
            long total = rows.stream().mapToLong(ReceiptArea::amount).sum();
            if (c.i("total_amount") != total) return refuse(1, "Số tiền thanh toán không khớp với hóa đơn");
            JsonObject bank = c.db.find("banks", "bankCode", c.s("bank_code"));
            if (bank == null) return refuse(1, "Phương thức thanh toán không hợp lệ");
            if (Db.i(bank, "kind") == 2) {
                // Pay later by bank transfer: the receipts wait for the transfer with this method.
                for (JsonObject r : rows) {
                    r.addProperty("payMethod", Db.s(bank, "bankCode"));
                    r.addProperty("payMethodName", Db.s(bank, "name"));
                }
                return refuse(0, "Đã ghi nhận yêu cầu thanh toán chuyển khoản. Hóa đơn sẽ được xác nhận khi ban quản lý nhận được tiền.");
            }
            if (c.db.find("level2", "vnpTmnCode", c.s("vnp_tmncode")) == null)
                return refuse(1, "Ban quản lý chưa kết nối cổng thanh toán");
            JsonObject pay = new JsonObject(), p = new JsonObject();
            pay.addProperty("ref", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            pay.add("receipts", ids);
            pay.addProperty("amount", total);
            pay.add("bank", bank);
            pay.addProperty("state", "open");
            c.db.insert("payments", pay);
            p.addProperty("url", "http://" + c.ex.getRequestHeaders().getFirst("Host") + "/payment/" + Db.s(pay, "ref"));
            p.addProperty("content", info(rows));
            return ok(p);
        });
        s.post("receipt/payment-provider", c -> {
            JsonObject r = mine(c, c.db.find("receipts", "id", c.i("id_receipt")));
            if (r == null || manager(r)) return refuse(1, "Hóa đơn không hợp lệ");
            if (paid(r)) return refuse(1, "Hóa đơn đã được thanh toán");
            if (c.s("total_amount") == null || Double.parseDouble(c.s("total_amount")) != r.get("amount").getAsDouble())
                return refuse(1, "Số tiền thanh toán không khớp với hóa đơn");
            if (c.s("customer_code") != null && !c.s("customer_code").equals(Db.s(r, "customerCode")))
                return refuse(1, "Mã khách hàng không đúng");
            pay(c.db, List.of(r), "APP", "Thanh toán qua ứng dụng");
            return refuse(0, "Thanh toán hóa đơn " + Db.s(r, "feeName") + " tháng " + Db.s(r, "period") + " thành công");
        });

        // The card payment gateway's pages, opened in the app's WebView.
        s.get("/payment/{ref}", c -> {
            JsonObject pay = c.db.find("payments", "ref", c.p("ref"));
            if (pay == null || !"open".equals(Db.s(pay, "state"))) return page("Giao dịch không tồn tại hoặc đã kết thúc", "");
            return page("Thanh toán " + String.format(Locale.ROOT, "%,d", Db.i(pay, "amount")).replace(',', '.') + " VND",
                    "<p>" + Db.s(pay.getAsJsonObject("bank"), "name") + "</p><form method=\"post\">"
                            + "<button name=\"code\" value=\"00\">Thanh toán</button> <button name=\"code\" value=\"24\">Hủy giao dịch</button></form>");
        });
        s.post("/payment/{ref}", c -> {
            JsonObject pay = c.db.find("payments", "ref", c.p("ref"));
            if (pay == null || !"open".equals(Db.s(pay, "state"))) return page("Giao dịch không tồn tại hoặc đã kết thúc", "");
            // Any answer other than "00" becomes "24", so this page only ever reports paid or
            // cancelled; the gateway it imitates also has other response codes for failed
            // payments.
            String code = "00".equals(c.s("code")) ? "00" : "24";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : pay.getAsJsonArray("receipts")) rows.add(c.db.find("receipts", "id", id.getAsInt()));
            JsonObject bank = pay.getAsJsonObject("bank");
            if (code.equals("00")) pay(c.db, rows, Db.s(bank, "bankCode"), Db.s(bank, "name"));
            else transaction(c.db, rows, LocalDate.now().toString(), false);
            pay.addProperty("state", code);
            // The return URL built here carries only vnp_Amount, vnp_BankCode, vnp_TxnRef and
            // vnp_ResponseCode; the card gateway whose vnp_ parameters this page imitates also
            // adds other fields and a vnp_SecureHash signature that the return page can check.
            String back = "http://" + c.ex.getRequestHeaders().getFirst("Host") + "/v1/api/receipt/return-url?vnp_Amount="
                    + Db.i(pay, "amount") + "00&vnp_BankCode=" + Db.s(bank, "bankCode") + "&vnp_TxnRef=" + Db.s(pay, "ref") + "&vnp_ResponseCode=" + code;
            return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"></head></html>";
        });
        s.get("receipt/return-url", c -> page("00".equals(c.q("vnp_ResponseCode")) ? "Giao dịch thành công" : "Giao dịch không thành công", ""));
    }

    /** The receipts of the apartment {apartment} that pass the filter, oldest period first. */
    private static List<JsonObject> receipts(Call c, Predicate<JsonObject> filter) {
        return c.db.where("receipts", "idApartment", apartment(c)).stream().filter(filter)
                .sorted(Comparator.comparing(r -> key(Db.s(r, "period")))).collect(Collectors.toList());
    }

    /** The apartment {apartment}, when the signed-in resident lives there (401 without a session). */
    private static int apartment(Call c) {
        int id = c.pi("apartment");
        return c.db.where("members", "idResident", Db.i(c.user(), "id")).stream().anyMatch(m -> Db.i(m, "idApartment") == id) ? id : -1;
    }

    /** The receipt when it is one of the signed-in resident's apartments, else null. */
    private static JsonObject mine(Call c, JsonObject r) {
        int resident = Db.i(c.user(), "id");
        return r != null && c.db.where("members", "idResident", resident).stream()
                .anyMatch(m -> Db.i(m, "idApartment") == Db.i(r, "idApartment")) ? r : null;
    }

    private static Object list(List<JsonObject> rows) { return rows.isEmpty() ? noData() : ok(rows); }

    private static boolean manager(JsonObject r) { return "manager".equals(Db.s(r, "kind")); }

    private static boolean paid(JsonObject r) { return r.has("paidDate"); }

    /** What is charged: a manager receipt's total (each counted in whole dong), a provider's amount. */
    private static long amount(JsonObject r) { return (long) r.get(manager(r) ? "totalAmount" : "amount").getAsDouble(); }

    /** "MM/yyyy" as yyyyMM, for sorting. */
    private static int key(String period) { return Integer.parseInt(period.substring(3)) * 100 + Integer.parseInt(period.substring(0, 2)); }

    private static JsonObject line(String feeName, JsonElement amount) {
        JsonObject o = new JsonObject();
        o.addProperty("feeName", feeName);
        o.add("amount", amount);
        return o;
    }

    private static String info(List<JsonObject> rows) {
        return Db.s(rows.get(0), "feeName") + " tháng " + rows.stream().map(r -> Db.s(r, "period")).collect(Collectors.joining(", "));
    }

    /** Marks the receipts paid today with the method, and keeps the payment in the history. */
    private static void pay(Db db, List<JsonObject> rows, String method, String methodName) {
        for (JsonObject r : rows) {
            r.addProperty("paidDate", LocalDate.now().toString());
            r.addProperty("payMethod", method);
            r.addProperty("payMethodName", methodName);
        }
        transaction(db, rows, LocalDate.now().toString(), true);
    }

    private static void transaction(Db db, List<JsonObject> rows, String day, boolean ok) {
        JsonObject t = new JsonObject();
        t.addProperty("idApartment", Db.i(rows.get(0), "idApartment"));
        t.addProperty("title", "Thanh toán " + info(rows));
        t.addProperty("day", day);
        t.addProperty("totalAmount", rows.stream().mapToLong(ReceiptArea::amount).sum());
        t.addProperty("status", ok ? "1" : "2");
        t.addProperty("statusName", ok ? "Thành công" : "Thất bại");
        db.insert("transactions", t);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
