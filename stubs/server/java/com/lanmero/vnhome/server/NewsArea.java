package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: RP news/* (the news of a category, for a building's
// manager (idLevel2) plus those for everyone (idLevel2 0, all a guest sees), and one article's HTML).

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class NewsArea extends Area {
    @Override
    public void routes(ApiServer s) {
        s.get("news/get-list-news/{idLevel2}/{category}/{page}/{size}", c -> {
            c.userOrNull();
            List<JsonObject> rows = c.db.where("news", "category", c.p("category")).stream()
                    .filter(r -> Db.i(r, "idLevel2") == 0 || Db.s(r, "idLevel2").equals(c.p("idLevel2")))
                    .sorted(Comparator.comparingInt(r -> -Db.i(r, "id"))).collect(Collectors.toList());
            List<JsonObject> out = page(rows, c.pi("page"), c.pi("size")).stream().map(r -> {
                JsonObject o = r.deepCopy();
                o.remove("content");
                return o;
            }).collect(Collectors.toList());
            if (out.isEmpty()) return noData();
            JsonObject o = ok(out);
            o.addProperty("total", rows.size());
            return o;
        });
        s.get("news/get-news-by-id/{id}", c -> {
            c.userOrNull();
            JsonObject r = c.db.find("news", "id", c.p("id"));
            return r == null ? refuse(1, "Tin không tồn tại") : ok(r);
        });
    }

    @Override
    public void seed(Db db) { db.load("seed/news.json"); }
}
