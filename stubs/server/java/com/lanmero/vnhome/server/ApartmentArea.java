package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP apartment/* (owner, household members and their
// relationships, the apartment's services and customer codes, service types, services and fees,
// vehicles and cards with their registration, re-issue and cancelling). Only members of an
// apartment see it; only its owner (relationship 0) changes members, vehicles and cards.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ApartmentArea extends Area {
    static final String NOT_MEMBER = "Bạn không thuộc căn hộ này", NOT_OWNER = "Chỉ chủ hộ được thay đổi thông tin căn hộ";

    @Override
    public void seed(Db db) { db.load("seed/apartment.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("apartment/get-info-owner-by-id-apartment/{apt}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            JsonObject o = c.db.where("members", "idApartment", c.pi("apt")).stream()
                    .filter(m -> Db.i(m, "idRelationship") == 0).findFirst().map(m -> member(c, m)).orElse(null);
            if (o == null) return noData();
            JsonObject a = c.db.find("apartments", "id", c.pi("apt"));
            o.add("level4Name", a.get("level4Name"));
            o.add("apartmentName", a.get("apartmentName"));
            return ok(o);
        });
        s.get("apartment/get-list-member-information/{apt}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            // The owner has a screen of its own: the household list holds the other members.
            return list(c.db.where("members", "idApartment", c.pi("apt")).stream()
                    .filter(m -> Db.i(m, "idRelationship") != 0).map(m -> member(c, m)).collect(Collectors.toList()));
        });
        s.get("apartment/get-list-relationship", c -> {
            c.userOrNull();
            return ok(c.db.t("relationships").stream().filter(r -> Db.i(r, "id") != 0).collect(Collectors.toList()));
        });
        s.put("apartment/update-member-information", c -> {
            String no = owner(c, c.i("id_apartment"));
            if (no != null) return refuse(1, no);
            JsonObject m = c.db.where("members", "idApartment", c.i("id_apartment")).stream()
                    .filter(x -> Db.i(x, "idResident") == c.i("id_resident")).findFirst().orElse(null);
            if (m == null) return refuse(1, "Thành viên không còn trong căn hộ");
            String bad = check(c, c.i("id_resident"));
            if (bad != null) return refuse(1, bad);
            JsonObject r = c.db.find("residents", "id", c.i("id_resident"));
            person(c, r);
            m.addProperty("idRelationship", c.i("id_relationship"));
            return refuse(0, "Cập nhật thông tin thành viên thành công");
        });
        s.delete("apartment/delete-member-information/{apt}/{resident}", c -> {
            String no = owner(c, c.pi("apt"));
            if (no != null) return refuse(1, no);
            JsonObject m = c.db.where("members", "idApartment", c.pi("apt")).stream()
                    .filter(x -> Db.i(x, "idResident") == c.pi("resident")).findFirst().orElse(null);
            if (m == null) return refuse(1, "Thành viên không còn trong căn hộ");
            if (Db.i(m, "idRelationship") == 0) return refuse(1, "Không thể xóa chủ hộ");
            c.db.t("members").remove(m);
            return refuse(0, "Xóa thành viên thành công");
        });
        s.post("apartment/create-member-information", c -> {
            int apt = c.i("id_apartment");
            String no = owner(c, apt);
            if (no != null) return refuse(1, no);
            String bad = check(c, 0);
            if (bad != null) return refuse(1, bad);
            bad = items(c, apt, "arr_vehicle", "XE", "service_code");
            if (bad == null) bad = items(c, apt, "arr_card", "THE", "service_code");
            if (bad == null) bad = items(c, apt, "arr_use_app", "APP", "service_code_app");
            if (bad != null) return refuse(1, bad);
            JsonObject r = new JsonObject();
            person(c, r);
            c.db.insert("residents", r);
            JsonObject m = new JsonObject();
            m.addProperty("idApartment", apt);
            m.addProperty("idResident", Db.i(r, "id"));
            m.addProperty("idRelationship", c.i("id_relationship"));
            m.addProperty("createdBy", c.s("created_by"));
            c.db.t("members").add(m);
            register(c, apt, Db.i(r, "id"));
            for (JsonElement e : array(c, "arr_use_app")) {
                if (blank(e, "service_code_app")) continue;
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("idResident", Db.i(r, "id"));
                c.db.insert("appAccounts", a);
            }
            return refuse(0, "Thêm thành viên thành công");
        });
        s.get("apartment/get-list-service-information/{apt}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            return list(c.db.where("aptServices", "idApartment", c.pi("apt")));
        });
        s.put("apartment/update-service-information", c -> {
            if (link(c, c.i("id_apartment")) == null) return refuse(1, NOT_MEMBER);
            JsonObject f = c.db.where("aptServices", "idApartment", c.i("id_apartment")).stream()
                    .filter(x -> Db.i(x, "idFee") == c.i("id_fee")).findFirst().orElse(null);
            if (f == null) return refuse(1, "Không tìm thấy dịch vụ");
            if (c.s("customer_code") == null || c.s("customer_code").trim().isEmpty()) return refuse(1, "Chưa nhập mã khách hàng");
            f.addProperty("customerCode", c.s("customer_code").trim());
            return refuse(0, "Cập nhật mã khách hàng thành công");
        });
        s.get("apartment/get-list-service-type-by-apartment/{apt}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            return list(c.db.where("serviceTypes", "idLevel3", level3(c, c.pi("apt"))));
        });
        s.get("apartment/get-list-service-by-apartment-and-service-type/{apt}/{type}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            return list(services(c, c.pi("apt"), c.p("type")));
        });
        s.get("apartment/get-list-fee-for-service-detail/{apt}/{code}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            if (service(c, c.pi("apt"), null, c.p("code")) == null) return noData();
            return list(c.db.where("fees", "serviceCode", c.p("code")));
        });
        s.post("apartment/create-vehicle-and-card-information", c -> {
            int apt = c.i("id_apartment");
            String no = owner(c, apt);
            if (no != null) return refuse(1, no);
            if (array(c, "arr_vehicle").size() + array(c, "arr_card").size() == 0)
                return refuse(1, "Chưa có xe hoặc thẻ nào để đăng ký");
            String bad = items(c, apt, "arr_vehicle", "XE", "service_code");
            if (bad == null) bad = items(c, apt, "arr_card", "THE", "service_code");
            if (bad != null) return refuse(1, bad);
            register(c, apt, c.i("id_resident"));
            return refuse(0, "Đăng ký thành công, chờ ban quản lý duyệt");
        });
        s.get("apartment/get-list-vehicle-and-card-information/{apt}", c -> {
            if (link(c, c.pi("apt")) == null) return refuse(1, NOT_MEMBER);
            return list(c.db.where("vehicles", "idApartment", c.pi("apt")));
        });
        s.delete("apartment/delete-vehicle-and-card-information/{id}/{haveDetail}", c -> {
            JsonObject v = vehicle(c, c.pi("id"), c.p("haveDetail"));
            if (v == null) return refuse(1, "Không tìm thấy xe hoặc thẻ");
            String no = owner(c, Db.i(v, "idApartment"));
            if (no != null) return refuse(1, no);
            c.db.t("vehicles").remove(v);
            return refuse(0, "Hủy thẻ thành công");
        });
        s.put("apartment/remake-vehicle-and-card-information", c -> {
            JsonObject v = vehicle(c, c.i("id"), c.s("have_detail"));
            if (v == null) return refuse(1, "Không tìm thấy xe hoặc thẻ");
            String no = owner(c, Db.i(v, "idApartment"));
            if (no != null) return refuse(1, no);
            if (!"1".equals(Db.s(v, "status"))) return refuse(1, "Thẻ chưa thể cấp lại");
            status(v, "3", "Chờ cấp lại");
            return refuse(0, "Đã gửi yêu cầu cấp lại thẻ");
        });
    }

    /** The signed-in resident's membership of the apartment, null when not a member. */
    static JsonObject link(Call c, int apt) {
        int me = Db.i(c.user(), "id");
        return c.db.where("members", "idApartment", apt).stream().filter(m -> Db.i(m, "idResident") == me).findFirst().orElse(null);
    }

    /** Null when the signed-in resident owns the apartment, else the refusal. */
    static String owner(Call c, int apt) {
        JsonObject m = link(c, apt);
        return m == null ? NOT_MEMBER : Db.i(m, "idRelationship") != 0 ? NOT_OWNER : null;
    }

    static Object list(List<JsonObject> rows) { return rows.isEmpty() ? noData() : ok(rows); }

    static int level3(Call c, int apt) { return Db.i(c.db.find("apartments", "id", apt), "idLevel3"); }

    static List<JsonObject> services(Call c, int apt, String type) {
        return c.db.where("services", "idLevel3", level3(c, apt)).stream()
                .filter(x -> type == null || type.equals(Db.s(x, "serviceTypeCode"))).collect(Collectors.toList());
    }

    static JsonObject service(Call c, int apt, String type, String code) {
        return services(c, apt, type).stream().filter(x -> Objects.equals(code, Db.s(x, "serviceCode"))).findFirst().orElse(null);
    }

    static JsonObject vehicle(Call c, int id, String haveDetail) {
        JsonObject v = c.db.find("vehicles", "id", id);
        return v != null && Objects.equals(haveDetail, Db.s(v, "haveDetail")) ? v : null;
    }

    static JsonArray array(Call c, String key) {
        JsonElement a = c.json().get(key);
        return a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
    }

    /** A member as the app reads it: ids, name, relationship, birthday, phone, email. */
    static JsonObject member(Call c, JsonObject m) {
        JsonObject r = c.db.find("residents", "id", Db.i(m, "idResident")), o = new JsonObject();
        o.addProperty("idApartment", Db.i(m, "idApartment"));
        o.addProperty("idResident", Db.i(r, "id"));
        o.addProperty("fullName", Db.s(r, "fullname"));
        o.addProperty("idRelationship", Db.i(m, "idRelationship"));
        o.addProperty("relationshipName", Db.s(c.db.find("relationships", "id", Db.i(m, "idRelationship")), "name"));
        o.addProperty("birthday", Db.s(r, "birthday"));
        o.addProperty("phoneNumber", Db.s(r, "phone"));
        o.addProperty("email", Db.s(r, "email"));
        return o;
    }

    /** The refusal of a member form (name, relationship, phone taken by another resident), else null. */
    static String check(Call c, int resident) {
        if (c.s("fullname") == null || c.s("fullname").trim().isEmpty()) return "Chưa nhập họ tên";
        JsonObject rel = c.db.find("relationships", "id", c.i("id_relationship"));
        if (rel == null || Db.i(rel, "id") == 0) return "Quan hệ với chủ hộ không hợp lệ";
        String phone = c.s("phonenumber");
        JsonObject other = phone == null || phone.isEmpty() ? null : c.db.find("residents", "phone", phone);
        return other != null && Db.i(other, "id") != resident ? "Số điện thoại đã được sử dụng" : null;
    }

    static void person(Call c, JsonObject r) {
        r.addProperty("fullname", c.s("fullname").trim());
        String[][] keys = {{"birthday", "birthday"}, {"phonenumber", "phone"}, {"email", "email"}};
        for (String[] k : keys) r.addProperty(k[1], c.s(k[0]) == null || c.s(k[0]).isEmpty() ? null : c.s(k[0]));
    }

    /** The refusal of the items of an array (a service of the type, fees of that service), else null. */
    static String items(Call c, int apt, String key, String type, String codeKey) {
        for (JsonElement e : array(c, key)) {
            if (blank(e, codeKey)) continue;
            JsonObject o = e.getAsJsonObject();
            if (service(c, apt, type, Db.s(o, codeKey)) == null) return "Dịch vụ không hợp lệ";
            JsonArray fees = o.has("fees") ? o.getAsJsonArray("fees") : new JsonArray();
            if (fees.size() == 0) return "Chưa chọn phí";
            for (JsonElement f : fees) {
                JsonObject fee = c.db.find("fees", "id", f.getAsString());
                if (fee == null || !Db.s(o, codeKey).equals(Db.s(fee, "serviceCode"))) return "Phí không hợp lệ";
            }
        }
        return null;
    }

    /** An item left empty: the app sends its open app-account section even when nothing is chosen there. */
    static boolean blank(JsonElement e, String codeKey) {
        String code = Db.s(e.getAsJsonObject(), codeKey);
        return code == null || code.isEmpty();
    }

    /** Stores the vehicles and cards of the body, waiting for the managers' approval. */
    static void register(Call c, int apt, int resident) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(c, "arr_vehicle")) {
            JsonObject o = e.getAsJsonObject(), v = new JsonObject();
            v.addProperty("haveDetail", "1");
            v.add("info1", o.get("plate"));
            v.add("info2", o.get("automaker"));
            v.add("serviceCode", o.get("service_code"));
            v.add("fees", o.get("fees"));
            rows.add(v);
        }
        for (JsonElement e : array(c, "arr_card")) {
            JsonObject o = e.getAsJsonObject(), v = new JsonObject();
            v.addProperty("haveDetail", "2");
            v.add("info2", o.get("card_name"));
            v.add("serviceCode", o.get("service_code"));
            v.add("fees", o.get("fees"));
            rows.add(v);
        }
        for (JsonObject v : rows) {
            v.addProperty("idApartment", apt);
            v.addProperty("idResident", resident);
            v.addProperty("serviceName", Db.s(service(c, apt, null, Db.s(v, "serviceCode")), "serviceName"));
            status(v, "2", "Chờ duyệt");
            c.db.insert("vehicles", v);
        }
    }

    static void status(JsonObject v, String code, String name) {
        v.addProperty("status", code);
        v.addProperty("statusName", name);
    }
}
