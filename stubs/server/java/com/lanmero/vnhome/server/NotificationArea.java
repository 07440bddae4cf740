package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP notification/* (the public and bill notifications
// of an apartment, page by page, read state per resident, one notification's content, answers to a
// notification, the unread count). A notification is sent to one apartment (idApartment) or to the
// whole building (idLevel3); kind 0 = public, 1 = bill. A bill is payable while isPay is "1" and its
// receipt (table "receipts") carries no payMethod.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NotificationArea extends Area {
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy"), TIME = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] DAYS = {"Thứ hai", "Thứ ba", "Thứ tư", "Thứ năm", "Thứ sáu", "Thứ bảy", "Chủ nhật"};

    @Override
    public void seed(Db db) { db.load("seed/notifications.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("notification/get-list-notification/{kind}/{apartment}/{resident}/{page}/{size}", c -> {
            c.session();
            JsonObject a = c.db.find("apartments", "id", c.pi("apartment"));
            if (a == null || c.db.where("members", "idApartment", c.pi("apartment")).stream()
                    .noneMatch(m -> Db.i(m, "idResident") == c.pi("resident")))
                return refuse(1, "Bạn không thuộc căn hộ này");
            List<JsonObject> rows = c.db.t("notifications").stream()
                    .filter(n -> Db.i(n, "kind") == c.pi("kind") && (n.has("idApartment")
                            ? Db.i(n, "idApartment") == Db.i(a, "id") : Db.i(n, "idLevel3") == Db.i(a, "idLevel3")))
                    .sorted(Comparator.comparing((JsonObject n) -> Db.s(n, "sent")).reversed())
                    .collect(Collectors.toList());
            List<JsonObject> page = page(rows, c.pi("page"), c.pi("size"));
            if (page.isEmpty()) return noData();
            JsonArray items = new JsonArray();
            for (JsonObject n : page) items.add(item(c, n, c.pi("resident")));
            JsonObject p = new JsonObject();
            p.add("notification", items);
            JsonObject o = ok(p);
            o.addProperty("total", rows.size());
            return o;
        });
        s.get("notification/get-notification-by-id/{id}/{resident}", c -> {
            c.session();
            JsonObject n = visible(c, c.db.find("notifications", "id", c.pi("id")), c.pi("resident"));
            if (n == null) return refuse(1, "Thông báo không tồn tại");
            if (!read(c, n, c.pi("resident"))) {
                JsonObject r = new JsonObject();
                r.addProperty("idNotification", c.pi("id"));
                r.addProperty("idResident", c.pi("resident"));
                c.db.t("notificationReads").add(r);
            }
            JsonObject item = item(c, n, c.pi("resident"));
            item.addProperty("content", Db.s(n, "content"));
            return ok(item);
        });
        s.post("notification/create-notification-feedback", c -> {
            JsonObject user = c.user();
            JsonObject n = visible(c, c.db.find("notifications", "id", c.i("id_notification")), Db.i(user, "id"));
            if (n == null || Db.i(n, "allowFeedback") != 1) return refuse(1, "Thông báo không nhận phản hồi");
            String content = c.s("content") == null ? "" : c.s("content").trim();
            if (content.isEmpty()) return refuse(1, "Nội dung phản hồi không được để trống");
            JsonObject f = new JsonObject();
            f.addProperty("idNotification", Db.i(n, "id"));
            f.addProperty("idResident", Db.i(user, "id"));
            f.addProperty("content", content);
            c.db.insert("notificationFeedback", f);
            return refuse(0, "Cảm ơn bạn đã gửi phản hồi");
        });
        s.get("notification/count-notification/{level3}/{resident}", c -> {
            c.session();
            long count = c.db.t("notifications").stream()
                    .filter(n -> visible(c, n, c.pi("resident")) != null && !read(c, n, c.pi("resident")))
                    .filter(n -> Db.i(n, "idLevel3") == c.pi("level3") || Db.i(c.db.find("apartments", "id",
                            Db.i(n, "idApartment")), "idLevel3") == c.pi("level3"))
                    .count();
            JsonObject p = new JsonObject();
            p.addProperty("count", count);
            return ok(p);
        });
    }

    /** The notification when it was sent to the building or to an apartment of the resident, else null. */
    private static JsonObject visible(Call c, JsonObject n, int resident) {
        if (n == null) return null;
        for (JsonObject m : c.db.where("members", "idResident", resident)) {
            JsonObject a = c.db.find("apartments", "id", Db.i(m, "idApartment"));
            if (n.has("idApartment") ? Db.i(n, "idApartment") == Db.i(a, "id") : Db.i(n, "idLevel3") == Db.i(a, "idLevel3"))
                return n;
        }
        return null;
    }

    private static boolean read(Call c, JsonObject n, int resident) {
        return c.db.where("notificationReads", "idNotification", Db.i(n, "id")).stream()
                .anyMatch(r -> Db.i(r, "idResident") == resident);
    }

    /** A row as the lists show it: its date, time and weekday, brief, read state and, for a bill, what paying needs. */
    private static JsonObject item(Call c, JsonObject n, int resident) {
        JsonObject o = new JsonObject();
        LocalDateTime sent = LocalDateTime.parse(Db.s(n, "sent"), SENT);
        String text = Db.s(n, "content").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        o.addProperty("id", Db.i(n, "id"));
        o.addProperty("title", Db.s(n, "title"));
        o.addProperty("brief", text.length() > 80 ? text.substring(0, 80) + "…" : text);
        o.addProperty("dateSend", sent.format(DATE));
        o.addProperty("timeSend", sent.format(TIME));
        o.addProperty("dayOfWeek", DAYS[sent.getDayOfWeek().getValue() - 1]);
        o.addProperty("status", read(c, n, resident) ? 1 : 0);
        o.addProperty("allowFeedback", Db.i(n, "allowFeedback"));
        if (Db.i(n, "kind") == 1) {
            JsonObject receipt = c.db.find("receipts", "id", Db.i(n, "idReceipt"));
            boolean paid = !"1".equals(Db.s(n, "isPay")) || Db.s(receipt, "payMethod") != null;
            o.addProperty("isPay", paid ? "0" : "1");
            for (String k : new String[]{"amount", "idReceipt", "paymentType", "f1", "f2", "f3", "customerCode"})
                if (n.has(k)) o.add(k, n.get(k));
        }
        return o;
    }
}
