package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP club/* (the clubs of a building, their types and
// avatars, create and update by the admin, join requests that the admin approves or removes, club
// news with photos, comments on it, notifications the admin sends to the members). A resident sees
// a club as type 1 = its admin, 2 = member, 3 = waiting for approval, 4 = not a member.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ClubArea extends Area {
    private static final DateTimeFormatter POSTED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] FORM = {"name", "avartar", "type_id", "location", "fee", "description"};

    @Override
    public void seed(Db db) { db.load("seed/clubs.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("club/get-list-club/{level3}/{resident}/{page}/{size}", c -> {
            c.session();
            List<JsonObject> rows = c.db.where("clubs", "idLevel3", c.pi("level3"));
            List<JsonObject> page = page(rows, c.pi("page"), c.pi("size"));
            if (page.isEmpty()) return noData();
            JsonArray items = new JsonArray();
            for (JsonObject club : page) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "avartar"}) o.add(k, club.get(k));
                o.addProperty("type", type(c, club, c.pi("resident")));
                items.add(o);
            }
            return ok(items);
        });
        s.get("club/get-club-detail/{club}", c -> {
            c.session();
            JsonObject club = c.db.find("clubs", "id", c.pi("club"));
            if (club == null) return refuse(1, "Câu lạc bộ không tồn tại");
            JsonObject o = new JsonObject(), admin = resident(c, Db.i(club, "idAdmin"));
            for (String k : new String[]{"name", "avartar", "typeID", "location", "fee", "description"}) o.add(k, club.get(k));
            o.addProperty("typeName", Db.s(c.db.find("clubTypes", "id", Db.i(club, "typeID")), "name"));
            o.addProperty("adminName", Db.s(admin, "fullname"));
            o.addProperty("adminPhoneNumber", Db.s(admin, "phone"));
            return ok(o);
        });
        s.get("club/get-list-club-type/{level3}", c -> {
            c.session();
            return ok(c.db.where("clubTypes", "idLevel3", c.pi("level3")));
        });
        s.get("club/get-list-club-avatar", c -> {
            c.session();
            return ok(c.db.t("clubAvatars"));
        });
        s.post("club/add-club", c -> {
            JsonObject user = c.user(), club = new JsonObject();
            String refused = form(c, club);
            if (refused != null) return refuse(1, refused);
            club.addProperty("idLevel3", c.i("id_level3"));
            club.addProperty("idAdmin", Db.i(user, "id"));
            c.db.insert("clubs", club);
            return refuse(0, "Tạo câu lạc bộ thành công");
        });
        s.post("club/update-club", c -> {
            JsonObject club = admin(c, c.i("id_club")), changed = new JsonObject();
            if (club == null) return refuse(1, "Chỉ quản trị viên được sửa câu lạc bộ");
            String refused = form(c, changed);
            if (refused != null) return refuse(1, refused);
            for (String k : changed.keySet()) club.add(k, changed.get(k));
            return refuse(0, "Cập nhật câu lạc bộ thành công");
        });
        s.post("club/register-club-member", c -> {
            JsonObject user = c.user(), club = c.db.find("clubs", "id", c.i("id_club"));
            if (club == null) return refuse(1, "Câu lạc bộ không tồn tại");
            int type = type(c, club, Db.i(user, "id"));
            if (type == 3) return refuse(1, "Bạn đã gửi yêu cầu tham gia câu lạc bộ này, vui lòng chờ duyệt");
            if (type != 4) return refuse(1, "Bạn đã là thành viên của câu lạc bộ này");
            JsonObject m = new JsonObject();
            m.addProperty("idClub", Db.i(club, "id"));
            m.addProperty("idResident", Db.i(user, "id"));
            m.addProperty("approve", "2");
            c.db.t("clubMembers").add(m);
            return refuse(0, "Đã gửi yêu cầu tham gia, vui lòng chờ quản trị viên duyệt");
        });
        s.post("club/approve-club-member", c -> {
            JsonObject m = member(c);
            if (admin(c, c.i("id_club")) == null) return refuse(1, "Chỉ quản trị viên được duyệt thành viên");
            if (m == null || !"2".equals(Db.s(m, "approve"))) return refuse(1, "Không có yêu cầu tham gia để duyệt");
            m.addProperty("approve", "1");
            return refuse(0, "Đã duyệt thành viên");
        });
        s.post("club/remove-club-member", c -> {
            JsonObject m = member(c);
            if (admin(c, c.i("id_club")) == null) return refuse(1, "Chỉ quản trị viên được xóa thành viên");
            if (m == null) return refuse(1, "Thành viên không thuộc câu lạc bộ");
            c.db.t("clubMembers").remove(m);
            return refuse(0, "Đã xóa thành viên khỏi câu lạc bộ");
        });
        s.get("club/get-list-club-member/{club}/{page}/{size}", c -> {
            c.session();
            JsonArray items = new JsonArray();
            for (JsonObject m : page(c.db.where("clubMembers", "idClub", c.pi("club")), c.pi("page"), c.pi("size"))) {
                JsonObject o = new JsonObject(), r = resident(c, Db.i(m, "idResident"));
                o.addProperty("idResident", Db.i(r, "id"));
                o.addProperty("fullName", Db.s(r, "fullname"));
                o.addProperty("phoneNumber", Db.s(r, "phone"));
                o.addProperty("approve", Db.s(m, "approve"));
                items.add(o);
            }
            return items.size() == 0 ? noData() : ok(items);
        });
        s.get("club/get-list-club-new/{club}/{page}/{size}", c -> {
            c.session();
            JsonArray items = new JsonArray();
            for (JsonObject n : page(newest(c.db.where("clubNews", "idClub", c.pi("club"))), c.pi("page"), c.pi("size"))) {
                JsonObject o = new JsonObject(), r = resident(c, Db.i(n, "idResident"));
                o.addProperty("id", Db.i(n, "id"));
                o.addProperty("fullName", Db.s(r, "fullname"));
                o.addProperty("avatar", Db.s(r, "image"));
                o.addProperty("title", Db.s(n, "title"));
                o.addProperty("detail", Db.s(n, "detail"));
                o.addProperty("totalClubNewMinutes", ago(n));
                o.addProperty("totalComments", c.db.where("clubComments", "idClubNew", Db.i(n, "id")).size());
                o.addProperty("image_file", Db.s(n, "image_file"));
                items.add(o);
            }
            return items.size() == 0 ? noData() : ok(items);
        });
        s.get("club/get-list-club-new-commnet/{news}/{page}/{size}", c -> {
            c.session();
            JsonObject n = c.db.find("clubNews", "id", c.pi("news"));
            if (n == null) return refuse(1, "Tin không tồn tại");
            List<JsonObject> all = newest(c.db.where("clubComments", "idClubNew", c.pi("news")));
            JsonObject p = new JsonObject(), r = resident(c, Db.i(n, "idResident"));
            p.addProperty("newUser", Db.s(r, "fullname"));
            p.addProperty("newAvatar", Db.s(r, "image"));
            p.addProperty("totalNewMinutes", ago(n));
            p.addProperty("title", Db.s(n, "title"));
            p.addProperty("detail", Db.s(n, "detail"));
            p.addProperty("imageFile", Db.s(n, "image_file"));
            p.add("comments", array(page(all, c.pi("page"), c.pi("size")).stream().map(m -> comment(c, m)).collect(Collectors.toList())));
            JsonObject o = ok(p);
            o.addProperty("total", all.size());
            return o;
        });
        s.post("club/post-club-new-comment", c -> {
            JsonObject user = c.user(), n = c.db.find("clubNews", "id", c.i("id_club_new"));
            String content = c.s("content") == null ? "" : c.s("content").trim();
            if (n == null) return refuse(1, "Tin không tồn tại");
            if (content.isEmpty()) return refuse(1, "Nội dung bình luận không được để trống");
            JsonObject m = new JsonObject();
            m.addProperty("idClubNew", Db.i(n, "id"));
            m.addProperty("idResident", Db.i(user, "id"));
            m.addProperty("content", content);
            m.addProperty("posted", LocalDateTime.now().format(POSTED));
            JsonObject o = refuse(0, "Thành công");
            o.add("comment", comment(c, c.db.insert("clubComments", m)));
            return o;
        });
        s.post("club/post-club-new", c -> {
            JsonObject club = admin(c, c.i("id_club"));
            if (club == null) return refuse(1, "Chỉ quản trị viên được đăng tin");
            if (blank(c.s("title")) || blank(c.s("content"))) return refuse(1, "Vui lòng nhập tiêu đề và nội dung");
            JsonObject n = new JsonObject();
            n.addProperty("idClub", Db.i(club, "id"));
            n.addProperty("idResident", Db.i(c.user(), "id"));
            n.addProperty("title", c.s("title").trim());
            n.addProperty("detail", c.s("content").trim());
            n.addProperty("image_file", c.saveFiles("image_file", "club"));
            n.addProperty("posted", LocalDateTime.now().format(POSTED));
            c.db.insert("clubNews", n);
            return refuse(0, "Đăng tin thành công");
        });
        s.post("club/post-club-new-notification", c -> {
            JsonObject club = admin(c, c.i("id_club"));
            if (club == null) return refuse(1, "Chỉ quản trị viên được gửi thông báo");
            if (blank(c.s("title")) || blank(c.s("content"))) return refuse(1, "Vui lòng nhập tiêu đề và nội dung");
            JsonArray to = new JsonArray();
            c.db.where("clubMembers", "idClub", Db.i(club, "id")).stream()
                    .filter(m -> "1".equals(Db.s(m, "approve"))).forEach(m -> to.add(Db.i(m, "idResident")));
            JsonObject n = new JsonObject();
            n.addProperty("idClub", Db.i(club, "id"));
            n.addProperty("title", c.s("title").trim());
            n.addProperty("content", c.s("content").trim());
            n.add("to", to);
            c.db.insert("clubNotifications", n);
            return refuse(0, "Đã gửi thông báo tới " + to.size() + " thành viên");
        });
    }

    private static int type(Call c, JsonObject club, int resident) {
        if (Db.i(club, "idAdmin") == resident) return 1;
        JsonObject m = c.db.where("clubMembers", "idClub", Db.i(club, "id")).stream()
                .filter(r -> Db.i(r, "idResident") == resident).findFirst().orElse(null);
        return m == null ? 4 : "1".equals(Db.s(m, "approve")) ? 2 : 3;
    }

    /** The club when the signed-in resident is its admin, else null. */
    private static JsonObject admin(Call c, int club) {
        JsonObject row = c.db.find("clubs", "id", club);
        return row != null && Db.i(row, "idAdmin") == Db.i(c.user(), "id") ? row : null;
    }

    /** The membership of id_resident in id_club. */
    private static JsonObject member(Call c) {
        return c.db.where("clubMembers", "idClub", c.i("id_club")).stream()
                .filter(m -> Db.i(m, "idResident") == c.i("id_resident")).findFirst().orElse(null);
    }

    /** Copies the club form into the row; gives the refusal when a field is missing or the type unknown. */
    private static String form(Call c, JsonObject club) {
        for (String k : FORM) if (blank(c.s(k))) return "Vui lòng nhập đầy đủ thông tin câu lạc bộ";
        if (c.db.find("clubTypes", "id", c.i("type_id")) == null) return "Loại câu lạc bộ không hợp lệ";
        club.addProperty("name", c.s("name").trim());
        club.addProperty("avartar", c.s("avartar"));
        club.addProperty("typeID", c.i("type_id"));
        club.addProperty("location", c.s("location").trim());
        club.addProperty("fee", c.s("fee").trim());
        club.addProperty("description", c.s("description").trim());
        return null;
    }

    private static JsonObject comment(Call c, JsonObject m) {
        JsonObject o = new JsonObject(), r = resident(c, Db.i(m, "idResident"));
        o.addProperty("fullName", Db.s(r, "fullname"));
        o.addProperty("residentImage", Db.s(r, "image"));
        o.addProperty("content", Db.s(m, "content"));
        o.addProperty("totalCommentMinutes", ago(m));
        return o;
    }

    private static JsonObject resident(Call c, int id) { return c.db.find("residents", "id", id); }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        return rows.stream().sorted(Comparator.comparing((JsonObject r) -> Db.i(r, "id")).reversed()).collect(Collectors.toList());
    }

    /** Milliseconds since the row was posted, as the app's time fields are read. */
    private static long ago(JsonObject row) {
        return Duration.between(LocalDateTime.parse(Db.s(row, "posted"), POSTED), LocalDateTime.now()).toMillis();
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
}
