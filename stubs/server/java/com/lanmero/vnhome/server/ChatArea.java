package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP chat/* (a resident's chat with the management of
// the building, the residents of the building to chat with, found by name, with their unread counts,
// and the chat between two residents). Pages give the newest messages first; opening a chat marks
// the partner's messages read.

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ChatArea extends Area {
    private static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
            DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy"), TIME = DateTimeFormatter.ofPattern("HH:mm");

    @Override
    public void seed(Db db) { db.load("seed/chats.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("chat/getListMessage/{level3}/{phone}/{page}/{size}", c -> {
            JsonObject me = c.db.find("residents", "phone", c.p("phone"));
            if (me == null) return refuse(1, "Không tìm thấy cư dân");
            return page(c, managerChat(c, c.pi("level3"), Db.i(me, "id")), m -> Db.i(m, "fromResident") == 1, null);
        });
        s.post("chat/postMessage", c -> {
            JsonObject me = c.user();
            if (!Db.s(me, "phone").equals(c.s("phone_number"))) return refuse(1, "Tài khoản không hợp lệ");
            if (StoreArea.blank(c.s("content"))) return refuse(1, "Nội dung tin nhắn không được để trống");
            JsonObject m = message(c.s("content"));
            m.addProperty("idLevel3", c.i("id_level3"));
            m.addProperty("idResident", Db.i(me, "id"));
            m.addProperty("fromResident", 1);
            c.db.t("managerMessages").add(m);
            return page(c, managerChat(c, c.i("id_level3"), Db.i(me, "id")), x -> Db.i(x, "fromResident") == 1, null);
        });
        s.get("chat/get-list-resident", c -> {
            c.session();
            int me = Integer.parseInt(c.q("id_resident"));
            String name = c.q("resident_name") == null ? "" : c.q("resident_name").toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : c.db.t("residents")) {
                if (Db.i(r, "id") == me || !Db.s(r, "fullname").toLowerCase(Locale.ROOT).contains(name)
                        || c.db.where("members", "idResident", Db.i(r, "id")).stream().noneMatch(m -> Db.i(c.db.find("apartments",
                        "id", Db.i(m, "idApartment")), "idLevel3") == Integer.parseInt(c.q("id_level3")))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("idResident", Db.i(r, "id"));
                o.addProperty("residentName", Db.s(r, "fullname"));
                o.addProperty("avartar", Db.s(r, "image"));
                o.addProperty("totalUnreadMessages", c.db.where("residentMessages", "to", me).stream()
                        .filter(m -> Db.i(m, "from") == Db.i(r, "id") && Db.i(m, "read") == 0).count());
                out.add(o);
            }
            List<JsonObject> rows = page(out, Integer.parseInt(c.q("current_page")), Integer.parseInt(c.q("page_size")));
            return rows.isEmpty() ? noData() : ok(rows);
        });
        s.get("chat/get-list-resident-message/{me}/{partner}/{page}/{size}", c -> {
            JsonObject partner = c.db.find("residents", "id", c.p("partner"));
            if (partner == null) return refuse(1, "Không tìm thấy cư dân");
            for (JsonObject m : c.db.where("residentMessages", "to", c.p("me")))
                if (Db.i(m, "from") == c.pi("partner")) m.addProperty("read", 1);
            return page(c, residentChat(c, c.pi("me"), c.pi("partner")), m -> Db.i(m, "from") == c.pi("me"), Db.s(partner, "image"));
        });
        s.post("chat/post-resident-message", c -> {
            int me = Db.i(c.user(), "id");
            JsonObject partner = c.db.find("residents", "id", c.i("id_resident_partner"));
            if (c.i("id_resident") != me || partner == null) return refuse(1, "Tài khoản không hợp lệ");
            if (StoreArea.blank(c.s("content"))) return refuse(1, "Nội dung tin nhắn không được để trống");
            JsonObject m = message(c.s("content"));
            m.addProperty("from", me);
            m.addProperty("to", Db.i(partner, "id"));
            m.addProperty("read", 0);
            c.db.t("residentMessages").add(m);
            return page(c, residentChat(c, me, Db.i(partner, "id")), x -> Db.i(x, "from") == me, Db.s(partner, "image"));
        });
    }

    private static JsonObject message(String content) {
        JsonObject m = new JsonObject();
        m.addProperty("content", content.trim());
        m.addProperty("sent", LocalDateTime.now().format(SENT));
        return m;
    }

    private static List<JsonObject> managerChat(Call c, int level3, int resident) {
        return c.db.where("managerMessages", "idResident", resident).stream()
                .filter(m -> Db.i(m, "idLevel3") == level3).collect(Collectors.toList());
    }

    private static List<JsonObject> residentChat(Call c, int a, int b) {
        return c.db.t("residentMessages").stream().filter(m -> Db.i(m, "from") == a && Db.i(m, "to") == b
                || Db.i(m, "from") == b && Db.i(m, "to") == a).collect(Collectors.toList());
    }

    /** The messages as the app shows them, newest first: the page asked for, or for a post the message sent. */
    private static JsonObject page(Call c, List<JsonObject> chat, Predicate<JsonObject> mine, String avatar) {
        chat.sort(Comparator.comparing(m -> Db.s(m, "sent")));
        List<JsonObject> items = new ArrayList<>();
        String day = null;
        for (JsonObject m : chat) {
            LocalDateTime sent = LocalDateTime.parse(Db.s(m, "sent"), SENT);
            JsonObject o = new JsonObject();
            o.addProperty("messageDate", sent.format(DATE));
            o.addProperty("messageTime", sent.format(TIME));
            o.addProperty("sender", mine.test(m) ? 1 : 0);
            o.addProperty("content", Db.s(m, "content"));
            o.addProperty("firstMessageInDay", sent.format(DATE).equals(day) ? 0 : 1);
            o.addProperty("partnerAvatar", avatar);
            day = sent.format(DATE);
            items.add(o);
        }
        Collections.reverse(items);
        List<JsonObject> rows = c.p("page") == null ? items.subList(0, 1) : page(items, c.pi("page"), c.pi("size"));
        JsonObject o = rows.isEmpty() ? noData() : ok(rows);
        o.addProperty("total", items.size());
        return o;
    }
}
