package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: HS survey/* (surveys of a building by category, the
// categories, a resident's vote, and the comments of a survey). Seed rows give their age in minutes
// ("ago"); the answers give the time since posting in ms, as the app reads it.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class SurveyArea extends Area {
    @Override
    public void routes(ApiServer s) {
        s.get("survey/list/{idLevel3}/{code}/{idResident}/{page}/{size}", c -> {
            c.session();
            List<JsonObject> rows = c.db.where("surveys", "idLevel3", c.p("idLevel3")).stream()
                    .filter(r -> c.pi("code") == -1 || Db.i(r, "idCategory") == c.pi("code"))
                    .sorted(Comparator.comparingLong(r -> -r.get("at").getAsLong())).collect(Collectors.toList());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : page(rows, c.pi("page"), c.pi("size"))) out.add(view(c.db, r, c.pi("idResident")));
            JsonObject o = out.isEmpty() ? noData() : ok(out);
            o.addProperty("total", rows.size());
            return o;
        });
        s.get("survey/list-category-survey", c -> {
            c.session();
            return ok(c.db.t("survey_categories"));
        });
        s.put("survey/update-survey-vote", c -> {
            c.session();
            JsonObject survey = c.db.find("surveys", "id", c.i("id_survey"));
            if (survey == null || option(survey, c.i("id_survey_option")) == null)
                return refuse(1, "Phương án không hợp lệ");
            c.db.t("survey_votes").removeIf(v -> Db.i(v, "idSurvey") == c.i("id_survey") && Db.i(v, "idResident") == c.i("id_resident"));
            JsonObject vote = new JsonObject();
            vote.addProperty("idSurvey", c.i("id_survey"));
            vote.addProperty("idResident", c.i("id_resident"));
            vote.addProperty("idOption", c.i("id_survey_option"));
            c.db.t("survey_votes").add(vote);
            return ok(List.of(view(c.db, survey, c.i("id_resident"))));
        });
        s.get("survey/list-survey-comment/{idSurvey}/{idResident}/{page}/{size}", c -> {
            c.session();
            JsonObject survey = c.db.find("surveys", "id", c.p("idSurvey"));
            if (survey == null) return refuse(1, "Khảo sát không tồn tại");
            List<JsonObject> all = c.db.where("survey_comments", "idSurvey", c.p("idSurvey"));
            all.sort(Comparator.comparingLong(r -> -r.get("at").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject r : page(all, c.pi("page"), c.pi("size"))) list.add(comment(c.db, r, all.size()));
            return ok(payload(c.db, survey, c.pi("idResident"), list, c.pi("page") * c.pi("size") >= all.size()));
        });
        s.post("survey/create-survey-comment", c -> {
            JsonObject user = c.user();
            JsonObject survey = c.db.find("surveys", "id", c.i("id_survey"));
            if (survey == null) return refuse(1, "Khảo sát không tồn tại");
            if (c.s("content") == null || c.s("content").isEmpty()) return refuse(1, "Nội dung không được để trống");
            JsonObject r = new JsonObject();
            r.addProperty("idSurvey", c.i("id_survey"));
            r.addProperty("idResident", Db.i(user, "id"));
            r.addProperty("content", c.s("content"));
            r.addProperty("at", System.currentTimeMillis());
            c.db.insert("survey_comments", r);
            JsonArray list = new JsonArray();
            list.add(comment(c.db, r, c.db.where("survey_comments", "idSurvey", c.i("id_survey")).size()));
            return ok(payload(c.db, survey, Db.i(user, "id"), list, true));
        });
    }

    @Override
    public void seed(Db db) {
        db.load("seed/surveys.json");
        stamp(db, "at", "surveys", "survey_comments");
    }

    private static JsonObject payload(Db db, JsonObject survey, int idResident, JsonArray list, boolean last) {
        JsonObject p = new JsonObject();
        p.add("survey", view(db, survey, idResident));
        p.add("comment_list", list);
        p.addProperty("is_last_page", last ? 1 : 0);
        return p;
    }

    private static JsonObject option(JsonObject survey, int id) {
        for (JsonElement e : survey.getAsJsonArray("option"))
            if (Db.i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    /** The survey as the resident sees it: vote counts, the resident's choice, the leading options. */
    private static JsonObject view(Db db, JsonObject r, int idResident) {
        List<JsonObject> votes = db.where("survey_votes", "idSurvey", Db.i(r, "id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "creator", "idCategory", "title"}) o.add(k, r.get(k));
        o.addProperty("totalPostMinutes", System.currentTimeMillis() - r.get("at").getAsLong());
        o.addProperty("totalComments", db.where("survey_comments", "idSurvey", Db.i(r, "id")).size());
        o.addProperty("optionVoted", votes.stream().filter(v -> Db.i(v, "idResident") == idResident)
                .mapToInt(v -> Db.i(v, "idOption")).findFirst().orElse(0));
        JsonArray options = new JsonArray(), most = new JsonArray();
        long max = 0;
        for (JsonElement e : r.getAsJsonArray("option")) {
            JsonObject op = e.getAsJsonObject().deepCopy();
            long n = votes.stream().filter(v -> Db.i(v, "idOption") == Db.i(op, "id")).count();
            op.addProperty("totalVoted", n);
            options.add(op);
            max = Math.max(max, n);
        }
        for (JsonElement e : options)
            if (max > 0 && Db.i(e.getAsJsonObject(), "totalVoted") == max) most.add(e.getAsJsonObject().get("id"));
        o.add("option", options);
        o.add("listIdMostVoted", most);
        return o;
    }

    private static JsonObject comment(Db db, JsonObject r, int total) {
        JsonObject who = db.find("residents", "id", Db.i(r, "idResident")), o = new JsonObject();
        o.addProperty("idSurvey", Db.i(r, "idSurvey"));
        o.addProperty("fullName", Db.s(who, "fullname"));
        o.addProperty("residentImage", Db.s(who, "image"));
        o.addProperty("content", Db.s(r, "content"));
        o.addProperty("totalCommentMinutes", System.currentTimeMillis() - r.get("at").getAsLong());
        o.addProperty("totalComments", total);
        return o;
    }
}
