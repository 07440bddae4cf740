/*
 * Each route reads and changes tables through c.db and answers with ok or refuse, and every
 * successful login goes through login. That method groups the resident's apartments under each
 * level2 entry with the same idLevel3, refuses a resident who has none, and otherwise stores a
 * session whose token is a random UUID without dashes. A phone check is two calls in order:
 * send-code replaces any stored code for the phone with a random six-digit one, and verify-code
 * removes that code once it matches before linking the social account and logging in.
 */
package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: HS user/* (login by phone and password or by a
// Google/Facebook access token, logout, send-code/verify-code that link a social account to a
// phone, change-password). A login opens a session: a token kept with the device of the body.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.UUID;

public class UserArea extends Area {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void routes(ApiServer s) {
        s.post("user/login", c -> {
            JsonObject r = c.db.find("residents", "phone", c.s("phone_number"));
            if (r == null || c.s("password") == null || !c.s("password").equals(Db.s(r, "password")))
                return refuse(1, "Số điện thoại hoặc mật khẩu không đúng");
            return login(c, r, null);
        });
        s.post("user/login-google", c -> social(c, "google"));
        s.post("user/login-facebook", c -> social(c, "facebook"));
        s.post("user/logout", c -> {
            JsonObject session = c.session();
            if (c.user() == null) return refuse(3, "Tài khoản không còn tồn tại");
            c.db.t("sessions").remove(session);
            return ok(null);
        });
        s.post("user/change-password", c -> {
            JsonObject r = c.db.find("residents", "id", c.i("id_resident"));
            if (r == null || !Objects.equals(c.s("old_password"), Db.s(r, "password")))
                return refuse(1, "Mật khẩu cũ không đúng");
            r.addProperty("password", c.s("new_password"));
            r.addProperty("isFirstLogin", 0);
            return refuse(0, "Đổi mật khẩu thành công");
        });
        s.post("user/send-code", c -> {
            String phone = c.s("phone_number");
            JsonObject r = phone == null ? null : c.db.find("residents", "phone", phone);
            if (r == null) return refuse(2, "Số điện thoại không có trong hệ thống");
            if (c.db.where("social", "idResident", Db.i(r, "id")).stream().anyMatch(a -> provider(c).equals(Db.s(a, "provider"))))
                return refuse(3, "Số điện thoại đã được liên kết với một tài khoản khác");
            c.db.t("codes").removeAll(c.db.where("codes", "phone", phone));
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.db.t("codes").add(code);
            return refuse(0, "Mã xác nhận đã được gửi");
        });
        s.post("user/verify-code", c -> {
            String phone = c.s("phone_number");
            JsonObject code = c.db.find("codes", "phone", phone);
            if (code == null || !Db.s(code, "code").equals(c.s("sms_code")))
                return refuse(1, "Mã xác nhận không đúng");
            c.db.t("codes").remove(code);
            JsonObject r = c.db.find("residents", "phone", phone), acc = null;
            if (c.s("social_id") != null) {
                String provider = provider(c);
                acc = c.db.where("social", "socialId", c.s("social_id")).stream()
                        .filter(a -> provider.equals(Db.s(a, "provider"))).findFirst().orElse(null);
                if (acc == null) {
                    acc = new JsonObject();
                    acc.addProperty("provider", provider);
                    acc.addProperty("socialId", c.s("social_id"));
                    acc.addProperty("fullname", c.s("fullname"));
                    acc.addProperty("image", c.s("image"));
                    c.db.t("social").add(acc);
                }
                acc.addProperty("idResident", Db.i(r, "id"));
            }
            return login(c, r, acc);
        });
    }

    /** The provider of send-code/verify-code's social account: is_google 1 Google, 0 Facebook. */
    private static String provider(Call c) { return c.i("is_google") == 1 ? "google" : "facebook"; }

    /** Login by the access token of a social account; one not linked to a phone yet is no resident. */
    private static Object social(Call c, String provider) {
        JsonObject acc = c.db.where("social", "accessToken", c.s("access_token")).stream()
                .filter(a -> provider.equals(Db.s(a, "provider"))).findFirst().orElse(null);
        if (acc == null) return refuse(1, "Tài khoản không hợp lệ");
        JsonObject r = c.db.find("residents", "id", Db.i(acc, "idResident"));
        if (r != null) return login(c, r, acc);
        JsonObject p = new JsonObject(), info = new JsonObject();
        info.addProperty("fullname", Db.s(acc, "fullname"));
        info.addProperty("image", Db.s(acc, "image"));
        p.add("information", info);
        p.addProperty("isSocial", 1);
        p.addProperty("isResident", false);
        return ok(p);
    }

    /** Opens a session for the resident and answers the login payload the app stores. */
    private static Object login(Call c, JsonObject r, JsonObject social) {
        JsonArray managers = new JsonArray();
        for (JsonObject m : c.db.t("level2")) {
            JsonArray apartments = new JsonArray();
            for (JsonObject member : c.db.where("members", "idResident", Db.i(r, "id"))) {
                JsonObject a = c.db.find("apartments", "id", Db.i(member, "idApartment")).deepCopy();
                if (Db.i(a, "idLevel3") != Db.i(m, "idLevel3")) continue;
                a.add("idApartment", a.remove("id"));
                a.addProperty("idRelationship", Db.i(member, "idRelationship"));
                apartments.add(a);
            }
            if (apartments.size() == 0) continue;
            JsonObject e = new JsonObject();
            e.addProperty("idLevel2", Db.i(m, "id"));
            e.addProperty("idLevel3", Db.i(m, "idLevel3"));
            e.addProperty("level2Name", Db.s(m, "name"));
            e.addProperty("level3Name", Db.s(c.db.find("level3", "id", Db.i(m, "idLevel3")), "name"));
            e.addProperty("imageManager", Db.s(m, "image"));
            e.add("apartments", apartments);
            for (String k : new String[]{"havePaymentPortal", "vnpHashSecret", "vnpMerchant", "vnpTmnCode", "mobileManager"})
                if (m.has(k)) e.add(k, m.get(k));
            managers.add(e);
        }
        if (managers.size() == 0) return refuse(1, "Tài khoản chưa thuộc căn hộ nào");

        JsonObject session = new JsonObject(), info = new JsonObject(), p = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("idResident", Db.i(r, "id"));
        session.add("devices", c.json().get("devices"));
        c.db.insert("sessions", session);
        info.addProperty("id", Db.i(r, "id"));
        info.addProperty("fullname", Db.s(r, "fullname"));
        info.addProperty("image", social != null ? Db.s(social, "image") : Db.s(r, "image"));
        info.addProperty("phonenumberApp", Db.s(r, "phone"));
        p.add("information", info);
        p.addProperty("isFirstLogin", Db.i(r, "isFirstLogin"));
        p.addProperty("isSocial", social != null ? 1 : 0);
        p.addProperty("isResident", true);
        p.addProperty("token", Db.s(session, "token"));
        p.add("listManager", managers);
        return ok(p);
    }
}
