package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP feedback/* (categories, resident groups, the
// feedback list of a building by category, a feedback with its comments, comments, and posting,
// editing and deleting feedback with photos in multipart bodies). A private feedback (is_manager 1)
// goes to the management only: among residents, only its author sees it.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class FeedbackArea extends Area {
    @Override
    public void seed(Db db) {
        db.load("seed/feedback.json");
        stamp(db, "created", "feedbacks", "feedbackComments");
    }

    @Override
    public void routes(ApiServer s) {
        s.get("feedback/list-feedback-category/{type}", c -> {
            c.session();
            // 0: for the list filter, "all" (code 0) first; otherwise the categories one may post in.
            return ok(c.db.t("feedbackCategories").stream()
                    .filter(k -> c.pi("type") == 0 || Db.i(k, "code") != 0).collect(Collectors.toList()));
        });
        s.get("feedback/list-notification-group/{idLevel3}", c -> {
            c.session();
            List<JsonObject> l = c.db.where("feedbackGroups", "idLevel3", c.pi("idLevel3"));
            return l.isEmpty() ? noData() : ok(l);
        });
        s.get("feedback/get-list-feedback/{idResident}/{idLevel3}/{code}/{page}/{limit}", c -> {
            int me = Db.i(c.user(), "id"), code = c.pi("code");
            List<JsonObject> l = c.db.where("feedbacks", "idLevel3", c.pi("idLevel3")).stream()
                    .filter(f -> visible(f, me) && (code == 0 || Db.i(f, "code") == code))
                    .sorted(Comparator.comparingLong(f -> -f.get("created").getAsLong())).collect(Collectors.toList());
            List<JsonObject> p = page(l, c.pi("page"), c.pi("limit"));
            if (p.isEmpty()) return noData();
            JsonObject o = ok(p.stream().map(f -> view(c.db, f)).collect(Collectors.toList()));
            o.addProperty("total", l.size());
            return o;
        });
        s.get("feedback/list-comment-feedback/{id}/{page}/{limit}", c -> {
            JsonObject f = c.db.find("feedbacks", "id", c.pi("id"));
            if (f == null || !visible(f, Db.i(c.user(), "id"))) return refuse(1, "Phản ánh không tồn tại");
            List<JsonObject> l = comments(c.db, f);
            l.sort(Comparator.comparingLong(k -> -k.get("created").getAsLong()));
            int page = c.pi("page"), limit = c.pi("limit");
            return ok(payload(c.db, f, page(l, page, limit), page * limit >= l.size()));
        });
        s.post("feedback/create-feedback-comment", c -> {
            JsonObject me = c.user(), f = c.db.find("feedbacks", "id", c.i("id_feedback"));
            if (f == null || !visible(f, Db.i(me, "id"))) return refuse(1, "Phản ánh không tồn tại");
            if (c.s("content") == null || c.s("content").trim().isEmpty())
                return refuse(1, "Nội dung bình luận không được để trống");
            JsonObject k = new JsonObject();
            k.addProperty("idFeedback", Db.i(f, "id"));
            k.addProperty("idResident", Db.i(me, "id"));
            k.addProperty("content", c.s("content"));
            k.addProperty("created", System.currentTimeMillis());
            return ok(payload(c.db, f, List.of(c.db.insert("feedbackComments", k)), false));
        });
        s.post("feedback/create-feedback", c -> {
            JsonObject me = c.user(), d = data(c), f = new JsonObject();
            int group = Db.i(d, "id_notification_group"), level3 = Db.i(d, "id_level3");
            if (c.db.find("level3", "id", level3) == null) return refuse(1, "Tòa nhà không tồn tại");
            if (group != 0 && Db.i(c.db.find("feedbackGroups", "id", group), "idLevel3") != level3)
                return refuse(1, "Nhóm cư dân không tồn tại");
            JsonObject bad = check(c, d, c.files("image_file").size());
            if (bad != null) return bad;
            f.addProperty("idLevel3", level3);
            f.addProperty("idResident", Db.i(me, "id"));
            f.addProperty("isManager", Db.i(d, "is_manager"));
            f.addProperty("idGroup", group);
            f.addProperty("created", System.currentTimeMillis());
            fill(c, f, d, new ArrayList<>());
            c.db.insert("feedbacks", f);
            return refuse(0, "Gửi phản ánh thành công");
        });
        s.put("feedback/update-feedback", c -> {
            JsonObject d = data(c), f = own(c, Db.i(d, "id"));
            if (f == null) return refuse(1, "Bạn không thể sửa phản ánh này");
            List<String> kept = new ArrayList<>(), old = images(f);
            List<Integer> drop = new ArrayList<>();
            JsonElement del = d.get("image_file_delete_index");
            if (del != null && del.isJsonArray()) for (JsonElement e : del.getAsJsonArray()) drop.add(e.getAsInt());
            for (int i = 0; i < old.size(); i++) if (!drop.contains(i)) kept.add(old.get(i));
            JsonObject bad = check(c, d, kept.size() + c.files("image_file").size());
            if (bad != null) return bad;
            fill(c, f, d, kept);
            return refuse(0, "Cập nhật phản ánh thành công");
        });
        s.delete("feedback/delete-feedback/{id}", c -> {
            JsonObject f = own(c, c.pi("id"));
            if (f == null) return refuse(1, "Bạn không thể xóa phản ánh này");
            c.db.t("feedbacks").remove(f);
            c.db.t("feedbackComments").removeAll(comments(c.db, f));
            return refuse(0, "Xóa phản ánh thành công");
        });
    }

    private static boolean visible(JsonObject f, int me) {
        return Db.i(f, "isManager") == 0 || Db.i(f, "idResident") == me;
    }

    /** The feedback of the signed-in resident, or null when absent or someone else's. */
    private static JsonObject own(Call c, int id) {
        JsonObject f = c.db.find("feedbacks", "id", id);
        return f != null && Db.i(f, "idResident") == Db.i(c.user(), "id") ? f : null;
    }

    /** The multipart field "data": a JSON text. */
    private static JsonObject data(Call c) {
        return c.s("data") == null ? new JsonObject() : JsonParser.parseString(c.s("data")).getAsJsonObject();
    }

    /** The rules a posted or edited feedback keeps; null when it keeps them. */
    private static JsonObject check(Call c, JsonObject d, int photos) {
        String title = Db.s(d, "title"), content = Db.s(d, "content");
        int code = Db.i(d, "id_category");
        if (title == null || title.trim().isEmpty()) return refuse(1, "Tiêu đề không được để trống");
        if (content == null || content.length() < 20) return refuse(1, "Nội dung phải có ít nhất 20 ký tự");
        if (code == 0 || c.db.find("feedbackCategories", "code", code) == null) return refuse(1, "Chưa chọn loại phản ánh");
        return photos > 4 ? refuse(1, "Tối đa 4 ảnh") : null;
    }

    /** Category, title, content and photos (those kept, then the uploaded ones) of the body. */
    private static void fill(Call c, JsonObject f, JsonObject d, List<String> photos) {
        f.addProperty("code", Db.i(d, "id_category"));
        f.addProperty("title", Db.s(d, "title"));
        f.addProperty("content", Db.s(d, "content"));
        String added = c.saveFiles("image_file", "feedback");
        if (!added.isEmpty()) photos.add(added);
        f.addProperty("feedbackImage", photos.isEmpty() ? null : String.join(",", photos));
    }

    private static List<String> images(JsonObject f) {
        String s = Db.s(f, "feedbackImage");
        return s == null || s.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(s.split(",")));
    }

    private static List<JsonObject> comments(Db db, JsonObject f) {
        return db.where("feedbackComments", "idFeedback", Db.i(f, "id"));
    }

    /** A feedback as the app reads it (ObjFeedback). */
    private static JsonObject view(Db db, JsonObject f) {
        JsonObject o = new JsonObject(), r = db.find("residents", "id", Db.i(f, "idResident"));
        for (String k : new String[]{"id", "idResident", "code", "title", "content", "feedbackImage"}) o.add(k, f.get(k));
        o.addProperty("fullName", Db.s(r, "fullname"));
        o.addProperty("residentImage", Db.s(r, "image"));
        o.addProperty("categoryName", Db.s(db.find("feedbackCategories", "code", Db.i(f, "code")), "name"));
        o.addProperty("totalPostMinutes", System.currentTimeMillis() - f.get("created").getAsLong());
        o.addProperty("totalComments", comments(db, f).size());
        return o;
    }

    /** {feedback, comment_list, is_last_page} with the comments as the app reads them (ObjCommentList). */
    private static JsonObject payload(Db db, JsonObject f, List<JsonObject> list, boolean last) {
        JsonObject p = new JsonObject();
        JsonArray a = new JsonArray();
        int total = comments(db, f).size();
        for (JsonObject k : list) {
            JsonObject o = new JsonObject(), r = db.find("residents", "id", Db.i(k, "idResident"));
            o.addProperty("idFeedback", Db.i(f, "id"));
            o.addProperty("fullName", Db.s(r, "fullname"));
            o.addProperty("residentImage", Db.s(r, "image"));
            o.addProperty("content", Db.s(k, "content"));
            o.addProperty("totalCommentMinutes", System.currentTimeMillis() - k.get("created").getAsLong());
            o.addProperty("totalComments", total);
            a.add(o);
        }
        p.add("feedback", view(db, f));
        p.add("comment_list", a);
        p.addProperty("is_last_page", last ? 1 : 0);
        return p;
    }
}
