package com.lanmero.vnhome.server;

// Stands in for the app's API hosts (api.home-service.example and api.residence-portal.example,
// both under /v1/api/...): requests arrive with their path kept and the host replaced by url().
// Each area of the API lives in its own Area class, listed once in AREAS.

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    /** One line per area: each adds its endpoints (routes) and seed data (seed) in its own file. */
    static List<Area> areas() {
        return List.of(
                new UserArea(),
                new NotificationArea(),
                new HomeArea(),
                new ReceiptArea(),
                new ApartmentArea(),
                new SurveyArea(),
                new NewsArea(),
                new FeedbackArea(),
                new SellRentArea(),
                new ClubArea(),
                new ExtensionArea(),
                new StoreArea(),
                new ChatArea());
    }

    public interface Handler { Object handle(Call c) throws Exception; }

    static class Unauthorized extends RuntimeException { }

    private static final Gson GSON = new Gson();
    private final List<String[]> patterns = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Area> areas = areas();
    private final Db db = new Db();
    /** "METHOD /path" of every request since the last reset. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private HttpServer http;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        for (Area a : s.areas) a.routes(s);
        s.reset();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public Db db() { return db; }

    /** Drops every change, session and code, and loads the seed data again. */
    public void reset() {
        synchronized (db) {
            db.clear();
            calls.clear();
            db.load("seed/core.json");
            for (Area a : areas) a.seed(db);
        }
    }

    public void stop() { http.stop(0); }

    /** Pattern "user/login" means /v1/api/user/login; one starting with "/" is taken as it is. */
    public void get(String pattern, Handler h) { route("GET", pattern, h); }
    public void post(String pattern, Handler h) { route("POST", pattern, h); }
    public void put(String pattern, Handler h) { route("PUT", pattern, h); }
    public void delete(String pattern, Handler h) { route("DELETE", pattern, h); }

    private void route(String method, String pattern, Handler h) {
        patterns.add((method + (pattern.startsWith("/") ? pattern : "/v1/api/" + pattern)).split("/"));
        handlers.add(h);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            calls.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath());
            String[] path = (ex.getRequestMethod() + ex.getRequestURI().getRawPath()).split("/");
            Handler h = null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < patterns.size() && h == null; i++) {
                if (match(patterns.get(i), path, params)) h = handlers.get(i);
            }
            if (h == null) {
                code = 404;
                out = Area.refuse(404, "No route " + ex.getRequestMethod() + " " + ex.getRequestURI());
            } else {
                Call c = new Call(ex, db, params);
                synchronized (db) { out = h.handle(c); }
            }
        } catch (Unauthorized e) {
            code = 401;
            out = Area.refuse(401, "Unauthorized");
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = Area.refuse(500, String.valueOf(e));
        }
        byte[] body = out instanceof byte[] ? (byte[]) out
                : (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static boolean match(String[] pattern, String[] path, Map<String, String> params) {
        if (pattern.length != path.length) return false;
        params.clear();
        for (int i = 0; i < path.length; i++) {
            String p = pattern[i], v = Call.decode(path[i]);
            if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), v);
            else if (!p.equals(v)) return false;
        }
        return true;
    }
}
