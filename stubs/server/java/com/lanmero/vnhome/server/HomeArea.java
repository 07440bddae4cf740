package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: what the screens the home screen hosts ask for:
// RP camera/getListCamera (the building's cameras, each with its stream addresses; seed/home.json).
// The home badge's count-notification is NotificationArea's.

import com.google.gson.JsonObject;

import java.util.List;

public class HomeArea extends Area {
    @Override
    public void seed(Db db) { db.load("seed/home.json"); }

    @Override
    public void routes(ApiServer s) {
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
