package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: its data, kept in memory as tables of JSON rows,
// seeded from JSON files on the class path (stubs/server/resources/seed/*.json: {"table":[rows]}).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class Db {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Files uploaded in multipart bodies, by media path ("/feedback/1-file0.jpg"). */
    public final Map<String, byte[]> media = new HashMap<>();

    public List<JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    /** Rows of `table` whose `field` has the text of `value`. */
    public List<JsonObject> where(String table, String field, Object value) {
        return t(table).stream().filter(r -> Objects.equals(s(r, field), String.valueOf(value))).collect(Collectors.toList());
    }

    public JsonObject find(String table, String field, Object value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row, giving it the next "id" when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", t(table).stream().mapToInt(r -> i(r, "id")).max().orElse(0) + 1);
        t(table).add(row);
        return row;
    }

    /** Adds the rows of each table of a seed file. */
    public void load(String resource) {
        InputStream in = Db.class.getResourceAsStream("/" + resource);
        if (in == null) throw new IllegalStateException("no seed file " + resource);
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) t(e.getKey()).add(r.getAsJsonObject());
        }
    }

    void clear() { tables.clear(); media.clear(); }

    /** Text of a field, null when absent or null. */
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Integer of a field (a number or a text of one), 0 when absent. */
    public static int i(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }
}
