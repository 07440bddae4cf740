package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP info-buy-apartment/* (apartments for sale "1"
// and for rent "2": list by building, type, price filter and page; the filter list; post, edit and
// delete a listing with its photos, by its creator only).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class SellRentArea extends Area {
    private static final String P = "info-buy-apartment/";

    @Override
    public void seed(Db db) { db.load("seed/sellrent.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get(P + "get-list-info-buy-apartment/{phone}/{level3}/{type}/{filter}/{page}/{size}", c -> {
            c.userOrNull();
            JsonObject f = c.pi("filter") == -1 ? null : filter(c, c.p("type"), c.pi("filter"));
            List<JsonObject> rows = c.db.where("sellrent", "type", c.p("type")).stream()
                    .filter(r -> c.pi("level3") == 0 || Db.i(apartment(c, r), "idLevel3") == c.pi("level3"))
                    .filter(r -> c.pi("filter") == -1 || f != null && (Db.i(f, "bargain") == 1 ? Db.i(r, "isBargain") == 1
                            : Db.i(r, "isBargain") == 0 && price(r) >= num(f, "min", 0) && price(r) < num(f, "max", Double.MAX_VALUE)))
                    .sorted(Comparator.comparingInt(r -> -Db.i(r, "id"))).collect(Collectors.toList());
            // An empty page is a success with no rows: the app shows its empty message from there.
            List<JsonObject> page = page(rows, c.pi("page"), c.pi("size"));
            JsonArray out = new JsonArray();
            for (JsonObject r : page) out.add(listing(c, r));
            JsonObject o = ok(out);
            o.addProperty("total", rows.size());
            return o;
        });
        s.get(P + "get-list-info-buy-apartment-filter/{type}", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject f : c.db.where("sellrentFilters", "type", c.p("type"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "code", "name"}) o.add(k, f.get(k));
                out.add(o);
            }
            return ok(out);
        });
        s.post(P + "create-info-buy-apartment", c -> {
            JsonObject d = data(c), user = c.user(), r = new JsonObject();
            String refused = check(c, user, d, c.files("image_file").size());
            if (refused != null) return refuse(1, refused);
            fill(r, d);
            r.addProperty("image", c.saveFiles("image_file", "sellrent"));
            r.addProperty("createdBy", Db.s(user, "phone"));
            c.db.insert("sellrent", r);
            return refuse(0, "Đăng tin thành công");
        });
        s.put(P + "update-info-buy-apartment", c -> {
            JsonObject d = data(c), user = c.user(), r = c.db.find("sellrent", "id", Db.s(d, "id"));
            if (r == null) return refuse(1, "Tin đăng không tồn tại");
            if (!Objects.equals(Db.s(r, "createdBy"), Db.s(user, "phone"))) return refuse(3, "Bạn không phải người đăng tin này");
            List<String> images = new ArrayList<>(Arrays.asList(Db.s(r, "image").split(",")));
            List<Integer> gone = new ArrayList<>();
            JsonElement del = d.get("image_file_delete_index");
            if (del != null && del.isJsonArray()) for (JsonElement e : del.getAsJsonArray()) gone.add(e.getAsInt());
            for (int i = images.size() - 1; i >= 0; i--) if (gone.contains(i)) images.remove(i);
            String refused = check(c, user, d, images.size() + c.files("image_file").size());
            if (refused != null) return refuse(1, refused);
            if (!c.files("image_file").isEmpty()) images.add(c.saveFiles("image_file", "sellrent"));
            fill(r, d);
            r.addProperty("image", String.join(",", images));
            return refuse(0, "Cập nhật tin thành công");
        });
        s.delete(P + "delete-info-buy-apartment/{id}", c -> {
            JsonObject user = c.user(), r = c.db.find("sellrent", "id", c.p("id"));
            if (r == null) return refuse(1, "Tin đăng không tồn tại");
            if (!Objects.equals(Db.s(r, "createdBy"), Db.s(user, "phone"))) return refuse(3, "Bạn không phải người đăng tin này");
            c.db.t("sellrent").remove(r);
            return refuse(0, "Đã xóa tin đăng");
        });
    }

    private static JsonObject data(Call c) {
        String d = c.s("data");
        return d == null ? new JsonObject() : JsonParser.parseString(d).getAsJsonObject();
    }

    /** Why the listing can't be stored, or null: the apartment must be the user's, 1 to 4 photos. */
    private static String check(Call c, JsonObject user, JsonObject d, int photos) {
        boolean own = c.db.where("members", "idResident", Db.i(user, "id")).stream()
                .anyMatch(m -> Objects.equals(Db.s(m, "idApartment"), Db.s(d, "id_apartment")));
        if (!own) return "Căn hộ không thuộc tài khoản của bạn";
        if (!"1".equals(Db.s(d, "type")) && !"2".equals(Db.s(d, "type"))) return "Loại tin không hợp lệ";
        if (Db.s(d, "description") == null || Db.s(d, "description").trim().length() < 20) return "Mô tả phải có ít nhất 20 ký tự";
        if (photos < 1 || photos > 4) return "Tin đăng cần từ 1 đến 4 ảnh";
        return null;
    }

    private static void fill(JsonObject r, JsonObject d) {
        r.addProperty("type", Db.s(d, "type"));
        r.addProperty("idApartment", Db.i(d, "id_apartment"));
        r.addProperty("isBargain", "1".equals(Db.s(d, "is_bargain")) ? "1" : "0");
        r.addProperty("price", "1".equals(Db.s(d, "is_bargain")) ? "0" : Db.s(d, "price"));
        r.addProperty("phonenumber", Db.s(d, "phonenumber"));
        r.addProperty("description", Db.s(d, "description"));
    }

    /** The row as the app reads it, with the apartment's address and area. */
    private static JsonObject listing(Call c, JsonObject r) {
        JsonObject o = r.deepCopy(), a = apartment(c, r);
        o.addProperty("shortAddress", Db.s(a, "apartmentName") + " - " + Db.s(a, "level4Name"));
        o.addProperty("acreage", Db.s(a, "acreage") + " m²");
        o.addProperty("priceText", Db.i(r, "isBargain") == 1 ? "Thỏa thuận" : Db.s(r, "price"));
        return o;
    }

    private static JsonObject apartment(Call c, JsonObject r) { return c.db.find("apartments", "id", Db.i(r, "idApartment")); }

    private static JsonObject filter(Call c, String type, int code) {
        return c.db.where("sellrentFilters", "type", type).stream().filter(f -> Db.i(f, "code") == code).findFirst().orElse(null);
    }

    private static double price(JsonObject r) { return num(r, "price", 0); }

    private static double num(JsonObject o, String k, double dflt) { return Db.s(o, k) == null ? dflt : Double.parseDouble(Db.s(o, k)); }
}
