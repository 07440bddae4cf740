package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: what the home screen and the screens it hosts ask
// for: RP notification/count-notification (the home badge: notifications sent to the building or
// to an apartment of the resident that the resident has not read; tables "notifications" and
// "notificationReads", as the notification endpoints keep them) and RP camera/getListCamera (the
// building's cameras, each with its stream addresses; seed/home.json).

import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

public class HomeArea extends Area {
    @Override
    public void seed(Db db) { db.load("seed/home.json"); }

    @Override
    public void routes(ApiServer s) {
        s.get("notification/count-notification/{level3}/{resident}", c -> {
            c.session();
            int resident = c.pi("resident");
            List<JsonObject> apartments = c.db.where("members", "idResident", resident).stream()
                    .map(m -> c.db.find("apartments", "id", Db.i(m, "idApartment"))).collect(Collectors.toList());
            long count = c.db.t("notifications").stream()
                    .filter(n -> apartments.stream().anyMatch(a -> Db.i(a, "idLevel3") == c.pi("level3") && (n.has("idApartment")
                            ? Db.i(n, "idApartment") == Db.i(a, "id") : Db.i(n, "idLevel3") == Db.i(a, "idLevel3"))))
                    .filter(n -> c.db.where("notificationReads", "idNotification", Db.i(n, "id")).stream()
                            .noneMatch(r -> Db.i(r, "idResident") == resident))
                    .count();
            JsonObject p = new JsonObject();
            p.addProperty("count", count);
            return ok(p);
        });
        s.get("camera/getListCamera/{level3}", c -> {
            JsonObject user = c.user();
            if (c.db.where("members", "idResident", Db.i(user, "id")).stream().noneMatch(m ->
                    Db.i(c.db.find("apartments", "id", Db.i(m, "idApartment")), "idLevel3") == c.pi("level3")))
                return refuse(1, "Bạn không thuộc tòa nhà này");
            List<JsonObject> cameras = c.db.where("cameras", "idLevel3", c.pi("level3"));
            return cameras.isEmpty() ? noData() : ok(cameras);
        });
    }
}
