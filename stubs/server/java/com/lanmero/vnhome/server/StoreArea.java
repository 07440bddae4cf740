package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: HS sale/* (the residents' market of a building: sales
// by category 1..4, newest first, page by page; a sale with its comments; posting a sale with photos;
// commenting). Seed rows give their age in minutes ("ago"); the answers give the time since posting
// in ms, as the app reads it.

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class StoreArea extends Area {
    @Override
    public void seed(Db db) {
        db.load("seed/store.json");
        stamp(db, "at", "sales", "saleComments");
    }

    @Override
    public void routes(ApiServer s) {
        s.get("sale/get-list-sale/{level3}/{type}/{page}/{size}", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(newest(c.db.where("sales", "idLevel3", c.p("level3")).stream()
                    .filter(r -> Db.i(r, "saleType") == c.pi("type")).collect(Collectors.toList())), c.pi("page"), c.pi("size"))) {
                JsonObject o = sale(c.db, r);
                o.addProperty("id", Db.i(r, "id"));
                o.addProperty("totalComments", c.db.where("saleComments", "idSale", Db.i(r, "id")).size());
                out.add(o);
            }
            return out.isEmpty() ? noData() : ok(out);
        });
        s.get("sale/get-sale-detail/{id}/{page}/{size}", c -> {
            JsonObject r = c.db.find("sales", "id", c.p("id"));
            if (r == null) return refuse(1, "Tin bán không tồn tại");
            List<JsonObject> all = newest(c.db.where("saleComments", "idSale", c.p("id")));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject k : page(all, c.pi("page"), c.pi("size"))) {
                JsonObject who = c.db.find("residents", "id", Db.i(k, "idResident")), o = new JsonObject();
                o.addProperty("commentUser", Db.s(who, "fullname"));
                o.addProperty("commentAvartar", Db.s(who, "image"));
                o.addProperty("commentContent", Db.s(k, "content"));
                o.addProperty("commentTotalMinutes", System.currentTimeMillis() - k.get("at").getAsLong());
                comments.add(o);
            }
            JsonObject p = sale(c.db, r);
            p.add("comments", array(comments));
            JsonObject o = ok(p);
            o.addProperty("total", all.size());
            return o;
        });
        s.post("sale/post-sale", c -> {
            JsonObject user = c.user();
            if (c.i("id_resident") != Db.i(user, "id")) return refuse(1, "Tài khoản không hợp lệ");
            if (c.i("sale_type") < 1 || c.i("sale_type") > 4 || blank(c.s("title")) || blank(c.s("content")))
                return refuse(1, "Vui lòng nhập đầy đủ thông tin");
            JsonObject r = new JsonObject();
            r.addProperty("idLevel3", c.i("id_level3"));
            r.addProperty("idResident", Db.i(user, "id"));
            r.addProperty("saleType", c.i("sale_type"));
            r.addProperty("title", c.s("title").trim());
            r.addProperty("content", c.s("content").trim());
            String files = c.saveFiles("image_file", "sale");
            if (!files.isEmpty()) r.addProperty("imageFile", files);
            r.addProperty("at", System.currentTimeMillis());
            c.db.insert("sales", r);
            return refuse(0, "Đăng tin thành công");
        });
        s.post("sale/post-sale-comment", c -> {
            JsonObject user = c.user();
            if (c.db.find("sales", "id", c.i("id_sale")) == null) return refuse(1, "Tin bán không tồn tại");
            if (blank(c.s("content"))) return refuse(1, "Vui lòng nhập nội dung");
            JsonObject k = new JsonObject();
            k.addProperty("idSale", c.i("id_sale"));
            k.addProperty("idResident", Db.i(user, "id"));
            k.addProperty("content", c.s("content").trim());
            k.addProperty("at", System.currentTimeMillis());
            c.db.insert("saleComments", k);
            return refuse(0, "Thành công");
        });
    }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong(r -> -r.get("at").getAsLong()));
        return rows;
    }

    /** A sale as both answers show it, with its seller's name and avatar. */
    private static JsonObject sale(Db db, JsonObject r) {
        JsonObject who = db.find("residents", "id", Db.i(r, "idResident")), o = new JsonObject();
        o.addProperty("saleUser", Db.s(who, "fullname"));
        o.addProperty("avartar", Db.s(who, "image"));
        for (String k : new String[]{"title", "content", "imageFile"}) o.addProperty(k, Db.s(r, k));
        o.addProperty("createdTotalMinutes", System.currentTimeMillis() - r.get("at").getAsLong());
        return o;
    }
}
