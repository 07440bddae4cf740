package com.lanmero.vnhome.server;

// Part of the stand-in for the app's API hosts: one request, with its path {params}, query, body
// (JSON, form or multipart with file parts) and the session of its "authorization" token.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Call {
    public static class Part {
        public String name, filename, type;
        public byte[] data;
    }

    public final Db db;
    public final HttpExchange ex;
    private final Map<String, String> params, query = new HashMap<>(), fields = new HashMap<>();
    private final List<Part> files = new ArrayList<>();
    private JsonObject json;

    Call(HttpExchange ex, Db db, Map<String, String> params) throws IOException {
        this.ex = ex;
        this.db = db;
        this.params = new HashMap<>(params);
        form(ex.getRequestURI().getRawQuery(), query);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length == 0) return;
        if (type.contains("multipart/")) multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
        else if (type.contains("urlencoded")) form(new String(raw, StandardCharsets.UTF_8), fields);
        else json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A path {param}. */
    public String p(String name) { return params.get(name); }
    public int pi(String name) { return Integer.parseInt(params.get(name)); }

    /** A query parameter. */
    public String q(String name) { return query.get(name); }

    /** The JSON body (empty when none). */
    public JsonObject json() { return json == null ? new JsonObject() : json; }

    /** A body value: from the JSON body, else a form or multipart text field. */
    public String s(String key) { return json != null ? Db.s(json, key) : fields.get(key); }
    public int i(String key) { String v = s(key); return v == null || v.isEmpty() ? 0 : Integer.parseInt(v); }

    /** The multipart file parts named `name`. */
    public List<Part> files(String name) {
        List<Part> l = new ArrayList<>();
        for (Part f : files) if (f.name.equals(name)) l.add(f);
        return l;
    }

    /** Keeps the file parts named `name` in db.media and gives their media paths, comma separated. */
    public String saveFiles(String name, String folder) {
        StringBuilder b = new StringBuilder();
        for (Part f : files(name)) {
            String path = "/" + folder + "/" + (db.media.size() + 1) + "-" + f.filename;
            db.media.put(path, f.data);
            b.append(b.length() > 0 ? "," : "").append(path);
        }
        return b.toString();
    }

    public String token() { return ex.getRequestHeaders().getFirst("authorization"); }

    /** The session of the token; a missing or unknown token answers HTTP 401. */
    public JsonObject session() {
        JsonObject s = token() == null ? null : db.find("sessions", "token", token());
        if (s == null) throw new ApiServer.Unauthorized();
        return s;
    }

    /** The signed-in resident (401 without a valid token). */
    public JsonObject user() { return db.find("residents", "id", Db.i(session(), "idResident")); }

    /** The signed-in resident, or null for a guest (no token); an unknown token still answers 401. */
    public JsonObject userOrNull() { return token() == null ? null : user(); }

    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\""),
            TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

    private void multipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1), mark = "--" + boundary;
        int pos = all.indexOf(mark);
        while (pos >= 0 && !all.startsWith("--", pos + mark.length())) {
            int start = all.indexOf("\r\n", pos) + 2, head = all.indexOf("\r\n\r\n", start), end = all.indexOf("\r\n" + mark, head);
            if (start < 2 || head < 0 || end < 0) break;
            String h = all.substring(start, head);
            byte[] data = Arrays.copyOfRange(raw, head + 4, end);
            Matcher n = NAME.matcher(h), f = FILE.matcher(h), t = TYPE.matcher(h);
            if (n.find() && f.find()) {
                Part p = new Part();
                p.name = n.group(1);
                p.filename = f.group(1);
                p.type = t.find() ? t.group(1) : null;
                p.data = data;
                files.add(p);
            } else if (n.find(0)) {
                fields.put(n.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }
}
