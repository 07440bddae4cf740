package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: the extensions (seed/extensions.json).
// RP utility/*: a building's providers by common index and tab, and the requests sent to them.
// HS rentBase/*: rent places (type 1) and sport places (type 2), and their bookings.
// HS shop/*: local shops by category, alone or by area, by stars or by distance; their areas and stars.
// Google Places' nearby search (/maps/api/place/nearbysearch/json): the seeded places of a type
// within the radius of a location, nearest first.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ExtensionArea extends Area {
    @Override
    public void seed(Db db) { db.load("seed/extensions.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("utility/getListProvider/{level3}/{type}/{tab}/{page}/{size}", c -> {
            c.user();
            return page(c, rows(c, "providers").filter(r -> is(r, "type", c.p("type")) && is(r, "tab", c.p("tab"))));
        });
        s.post("utility/postMes", c -> {
            JsonObject user = c.user(), p = c.db.find("providers", "providerCode", c.s("provider_code"));
            if (p == null) return refuse(1, "Nhà cung cấp không tồn tại");
            if (blank(c, "customer_name", "phone_number", "address", "order_date", "order_hour", "detail"))
                return refuse(3, "Vui lòng nhập đầy đủ thông tin");
            JsonObject r = c.json().deepCopy();
            r.addProperty("idResident", Db.i(user, "id"));
            c.db.insert("utilityRequests", r);
            return refuse(0, "Yêu cầu đã được gửi tới " + Db.s(p, "providerName"));
        });
        s.get("rentBase/getListBase/{level3}/{type}/{page}/{size}", c -> {
            c.user();
            return page(c, rows(c, "places").filter(r -> is(r, "type", c.p("type"))));
        });
        s.post("rentBase/postOrderBase", c -> {
            JsonObject user = c.user();
            JsonObject place = c.db.where("places", "baseName", c.s("base_name")).stream()
                    .filter(r -> is(r, "type", c.s("base_type")) && is(r, "idLevel3", c.s("id_level3"))).findFirst().orElse(null);
            if (place == null) return refuse(1, "Cơ sở không tồn tại");
            if (blank(c, "customer_name", "phone_number", "order_date", "order_hour"))
                return refuse(3, "Vui lòng nhập đầy đủ thông tin");
            boolean book = "1".equals(c.s("base_type"));
            if (book && c.db.t("placeOrders").stream().anyMatch(o -> same(o, c, "base_name", "base_type", "order_date", "order_hour")))
                return refuse(4, "Khung giờ này đã có người đặt");
            JsonObject r = c.json().deepCopy();
            r.addProperty("idResident", Db.i(user, "id"));
            c.db.insert("placeOrders", r);
            return refuse(0, (book ? "Đặt chỗ thành công: " : "Đăng ký thành công: ") + c.s("base_name")
                    + (book ? " lúc " + c.s("order_hour") + " ngày " + c.s("order_date") : ""));
        });
        s.get("shop/get-list-shop/{level3}/{category}/{page}/{size}", c -> shops(c, r -> true, null));
        s.get("shop/get-list-shop-by-area/{level3}/{area}/{category}/{page}/{size}", c -> shops(c, r -> is(r, "idArea", c.p("area")), null));
        s.get("shop/get-list-shop-by-star/{level3}/{star}/{category}/{page}/{size}", c -> shops(c, r -> is(r, "stars", c.p("star")), null));
        s.get("shop/get-list-shop-near-me/{level3}/{category}/{lng}/{lat}/{page}/{size}", c -> {
            double lat = Double.parseDouble(c.p("lat")), lng = Double.parseDouble(c.p("lng"));
            return shops(c, r -> distance(r, lat, lng) <= 5000, Comparator.comparingDouble(r -> distance(r, lat, lng)));
        });
        s.get("shop/get-list-area/{level3}", c -> {
            c.userOrNull();
            List<JsonObject> areas = rows(c, "shopAreas").collect(Collectors.toList());
            return areas.isEmpty() ? noData() : ok(areas);
        });
        s.get("shop/get-list-star/{level3}", c -> {
            c.userOrNull();
            JsonArray out = new JsonArray();
            rows(c, "shops").collect(Collectors.groupingBy(r -> Db.i(r, "stars"), Collectors.counting())).entrySet().stream()
                    .sorted((a, b) -> b.getKey() - a.getKey()).forEach(e -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("star", e.getKey());
                        o.addProperty("quantity", e.getValue());
                        out.add(o);
                    });
            return out.size() == 0 ? noData() : ok(out);
        });
        s.get("/maps/api/place/nearbysearch/json", c -> {
            JsonObject out = new JsonObject();
            JsonArray results = new JsonArray();
            out.add("results", results);
            if (c.q("key") == null || c.q("key").isEmpty() || c.q("location") == null) {
                out.addProperty("status", c.q("location") == null ? "INVALID_REQUEST" : "REQUEST_DENIED");
                return out;
            }
            String[] at = c.q("location").split(",");
            double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
            // A missing radius falls back to 50000 metres in this stub, while Google's Nearby
            // Search answers INVALID_REQUEST unless a radius or rankby=distance is given.
            double radius = c.q("radius") == null ? 50000 : Double.parseDouble(c.q("radius"));
            String type = c.q("type");
            // This stub returns every matching seeded place at once, sorted nearest first, with
            // only name, vicinity, types and geometry.location. Google ranks by prominence unless
            // rankby=distance is given, returns at most 20 results per page with a next_page_token
            // for more, and adds fields such as place_id.
            c.db.t("mapPlaces").stream()
                    .filter(r -> (type == null || r.getAsJsonArray("types").contains(new JsonPrimitive(type)))
                            && distance(r, lat, lng) <= radius)
                    .sorted(Comparator.comparingDouble(r -> distance(r, lat, lng))).forEach(r -> {
                        JsonObject o = new JsonObject(), geometry = new JsonObject(), location = new JsonObject();
                        o.add("name", r.get("name"));
                        o.add("vicinity", r.get("vicinity"));
                        o.add("types", r.get("types"));
                        location.add("lat", r.get("lat"));
                        location.add("lng", r.get("lng"));
                        geometry.add("location", location);
                        o.add("geometry", geometry);
                        results.add(o);
                    });
            out.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            return out;
        });
    }

    /** The rows of `table` for the building of the path's {level3}. */
    private static Stream<JsonObject> rows(Call c, String table) {
        return c.db.t(table).stream().filter(r -> is(r, "idLevel3", c.p("level3")));
    }

    /** Shops of the path's building and {category} that pass `filter`, a page of them with their total. */
    private static JsonObject shops(Call c, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        c.userOrNull();
        Stream<JsonObject> found = rows(c, "shops").filter(r -> is(r, "category", c.p("category")) && filter.test(r));
        List<JsonObject> all = (order == null ? found : found.sorted(order)).collect(Collectors.toList());
        JsonObject o = page(c, all.stream());
        o.addProperty("total", all.size());
        return o;
    }

    private static JsonObject page(Call c, Stream<JsonObject> rows) {
        List<JsonObject> out = page(rows.collect(Collectors.toList()), c.pi("page"), c.pi("size"));
        return out.isEmpty() ? noData() : ok(out);
    }

    private static boolean is(JsonObject r, String field, String value) {
        return value != null && value.equals(Db.s(r, field));
    }

    private static boolean blank(Call c, String... keys) {
        for (String k : keys) if (c.s(k) == null || c.s(k).trim().isEmpty()) return true;
        return false;
    }

    private static boolean same(JsonObject row, Call c, String... keys) {
        for (String k : keys) if (!is(row, k, c.s(k))) return false;
        return true;
    }

    /** Metres between the row's lat/lng and a point (haversine, mean Earth radius). */
    static double distance(JsonObject r, double lat, double lng) {
        double la = Math.toRadians(r.get("lat").getAsDouble()), lb = Math.toRadians(lat);
        double h = Math.pow(Math.sin((lb - la) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(lng - r.get("lng").getAsDouble()) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }
}
