package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: one area of endpoints, with the answers they share
// (HTTP 200 with statusCode 0 = success, 2 = no data, any other code with a message = refused).

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

public abstract class Area {
    static final Gson GSON = new Gson();

    /** Adds this area's endpoints with s.get/post/put/delete. */
    public abstract void routes(ApiServer s);

    /** Loads this area's data on every reset, e.g. db.load("seed/feedback.json"). */
    public void seed(Db db) { }

    public static JsonObject ok(Object payload) {
        JsonObject o = refuse(0, "Thành công");
        if (payload != null) o.add("payload", GSON.toJsonTree(payload));
        return o;
    }

    /** Seed rows give their age in minutes ("ago"); stamps `field` of each row with the time it was made. */
    public static void stamp(Db db, String field, String... tables) {
        long now = System.currentTimeMillis();
        for (String t : tables) for (JsonObject r : db.t(t)) r.addProperty(field, now - Db.i(r, "ago") * 60_000L);
    }

    public static JsonObject noData() { return refuse(2, "Không có dữ liệu"); }

    public static JsonObject refuse(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }

    /** Page `page` (1-based) of `size` rows. */
    public static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? List.of() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    public static JsonArray array(Collection<?> rows) { return GSON.toJsonTree(rows).getAsJsonArray(); }
}
