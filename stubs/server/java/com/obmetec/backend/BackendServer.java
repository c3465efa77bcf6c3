// The backend stand-in: the institution's server, which can't be had. An HTTP server on 127.0.0.1 at the address of the
// system property obmetec.backend (default http://127.0.0.1:18931, the same default as RequestPath). It serves
// SERVER_PATH, SERVER_PATH_I and SERVER_PATH_V2 (all one origin) from backend/data.json; writes change the data in
// memory. Answers use the app's envelope {"code","msg","message","data"}, the mechanism's web pages (Page) plain HTML; a /static/** path answers the file uploaded there,
// else one small PNG (the images the data names). Routes are registered by the *Routes classes.
package com.obmetec.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class BackendServer {
    public static final String BASE = System.getProperty("obmetec.backend", "http://127.0.0.1:18931").replaceAll("/+$", "");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String STARTED = "obmetec.backend.started";
    private static final List<Object[]> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static byte[] png;
    /** Files uploaded to the stand-in, served back under their /static path. */
    static final Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();
    static JsonObject db;

    static {
        CoreRoutes.register();
        HomeRoutes.register();
        PersonalRoutes.register();   // before FindRoutes: its /api/api/product/package/{x} would take .../package/myself
        LiveRoutes.register();
        FindRoutes.register();
    }

    private BackendServer() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("[backend] serving " + BASE);
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        if (db == null) reset();
        URI uri = URI.create(BASE);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (BindException e) {
            if (System.getProperty(STARTED) != null) return;   // started by another class loader of this JVM
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty(STARTED, BASE);
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        System.clearProperty(STARTED);
    }

    /** Reloads the data file, dropping every change, session and SMS code. */
    public static synchronized void reset() {
        db = load("data");
        // Each area's own data file adds its tables; a table both name is joined.
        for (String area : new String[]{"find", "personal", "live"}) {
            JsonObject more = load(area);
            if (more == null) continue;
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                JsonElement have = db.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                else db.add(e.getKey(), e.getValue());
            }
        }
        CoreRoutes.SMS.clear();
        CoreRoutes.SMS_TOKENS.clear();
    }

    private static JsonObject load(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name + ".json")) {
            if (in == null) return null;
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", BASE);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds one row (JSON) to a table of the data: a test's own change, e.g. a newer release of the app. */
    public static synchronized void insert(String table, String row) {
        table(table).add(JsonParser.parseString(row.replace("${base}", BASE)));
    }

    /** The last SMS code sent to a mobile (what the user would read on the phone), or null. */
    public static synchronized String smsCode(String mobile) {
        return CoreRoutes.SMS.get(mobile);
    }

    /** A test's own top-up of a user's wallet: the stand-in never funds one by itself. */
    public static synchronized void fund(String uid, String amount) {
        find("users", "uid", uid).addProperty("amount", amount);
    }

    /** A test's own word that an order was paid (what WeChat or the POS machine would tell the server), or null if unknown. */
    public static synchronized JsonObject pay(String orderSn) {
        JsonObject o = find("orders", "order_sn", orderSn);
        if (o != null) FindRoutes.paid(o, "wxpay");
        return o;
    }

    /** An order as the stand-in holds it, or null. */
    public static synchronized JsonObject order(String orderSn) {
        JsonObject o = find("orders", "order_sn", orderSn);
        return o == null ? null : o.deepCopy();
    }

    /** The orders of one user, oldest first (copies). */
    public static synchronized List<JsonObject> orders(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where("orders", o -> s(o, "uid").equals(uid))) out.add(o.deepCopy());
        return out;
    }

    // ---- routes ----

    public interface Answer {
        Object answer(Req r);
    }

    /** Adds a route; "{x}" in the pattern matches one path segment, read back with r.var(i). */
    static void on(String method, String pattern, Answer answer) {
        ROUTES.add(new Object[]{method, pattern.split("/"), answer});
    }

    public static final class Req {
        public final String method, path, body;
        public final byte[] raw;
        public final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final List<String> vars = new ArrayList<>();

        Req(String method, String path, String body) {
            this(method, path, body.getBytes(StandardCharsets.UTF_8));
        }

        Req(String method, String path, byte[] raw) {
            this.method = method;
            this.path = path;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int p(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String var(int i) {
            return vars.get(i);
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** The Authorization header's token ("Bearer " optional). */
        public String token() {
            return header("Authorization").replaceFirst("(?i)^Bearer\\s+", "").trim();
        }

        /** The logged-in user of the token, or null. */
        public JsonObject userOrNull() {
            String token = token();
            JsonObject sessions = db.getAsJsonObject("sessions");
            if (token.isEmpty() || !sessions.has(token)) return null;
            return find("users", "uid", sessions.get(token).getAsString());
        }

        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw http(401, "请先登录");
            return u;
        }

        /** The mechanism asked for: X-Mechanism-Id, then mechanism_id or group_id, then the first one in the data. */
        public String mid() {
            for (String v : new String[]{header("X-Mechanism-Id"), p("mechanism_id"), p("group_id")})
                if (!v.isEmpty()) return v;
            return s(table("mechanisms").get(0).getAsJsonObject(), "id");
        }
    }

    /** An answer with its own code and message; thrown (as Fail) or returned by a route. */
    public static class Reply {
        final int status, code;
        final String msg;
        final Object data;
        final Map<String, String> headers = new LinkedHashMap<>();
        final JsonObject top;

        Reply(int status, int code, String msg, Object data) {
            this(status, code, msg, data, null);
        }

        /** With keys the caller reads beside data, at the envelope's top level. */
        Reply(int status, int code, String msg, Object data, JsonObject top) {
            this.status = status;
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.top = top;
        }
    }

    /** A plain web page of the mechanism's site (not in the envelope); a Location header makes it a redirect. */
    static final class Page extends Reply {
        Page(int status, String html) {
            super(status, status, "", html);
        }
    }

    static final class Fail extends RuntimeException {
        final Reply reply;

        Fail(Reply reply) {
            super(reply.msg);
            this.reply = reply;
        }
    }

    static Reply ok(String msg, Object data) {
        return new Reply(200, 200, msg, data);
    }

    /** HTTP 200 with an error code in the envelope (what most screens read). */
    static Fail fail(int code, String msg) {
        return new Fail(new Reply(200, code, msg, null));
    }

    /** An HTTP error status (goes to Novate's onError with that code). */
    static Fail http(int status, String msg) {
        return new Fail(new Reply(status, status, msg, null));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String uri = ex.getRequestURI().toString();
        if (ex.getRequestURI().getPath().startsWith("/static/")) {   // every image the data names is the one small PNG
            if (png == null) try (InputStream in = BackendServer.class.getResourceAsStream("/backend/static.png")) {
                png = in.readAllBytes();
            }
            byte[] file = FILES.getOrDefault(ex.getRequestURI().getPath(), png);
            ex.getResponseHeaders().set("Content-Type", file == png ? "image/png" : "application/octet-stream");
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        try {
            Req r = parse(ex);
            Answer answer = match(r);
            if (answer == null) throw http(404, "接口不存在");
            synchronized (BackendServer.class) {
                Object out = answer.answer(r);
                reply = out instanceof Reply ? (Reply) out : ok("success", out);
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, 500, String.valueOf(e), null);
        }
        byte[] bytes;
        if (reply instanceof Page) {
            bytes = ((String) reply.data).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else {
            JsonObject env = new JsonObject();
            env.addProperty("code", reply.code);
            env.addProperty("msg", reply.msg);
            env.addProperty("message", reply.msg);
            env.add("data", GSON.toJsonTree(reply.data));
            if (reply.top != null) reply.top.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
            bytes = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " " + uri + " -> " + reply.status + "/" + reply.code);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestBody().readAllBytes());
        String body = r.body;
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = r.header("Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) decodeForm(body, r.params);
        else if (type.startsWith("application/json") && body.trim().startsWith("{"))
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        return r;
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Answer match(Req r) {
        String[] segs = r.path.split("/");
        for (Object[] route : ROUTES) {
            String[] pat = (String[]) route[1];
            if (!route[0].equals(r.method) || pat.length != segs.length) continue;
            List<String> vars = new ArrayList<>();
            boolean same = true;
            for (int i = 0; i < pat.length && same; i++) {
                if (pat[i].startsWith("{")) vars.add(URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
                else same = pat[i].equals(segs[i]);
            }
            if (same) {
                r.vars.addAll(vars);
                return (Answer) route[2];
            }
        }
        return null;
    }

    // ---- data helpers ----

    static JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, o -> s(o, key).equals(value));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A field as text ("" when missing or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.has(k) ? o.get(k).deepCopy() : null);
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The page of rows asked for by page (from 1) and limit (default 10). */
    static List<JsonObject> page(List<JsonObject> rows, Req r) {
        int limit = Math.max(1, r.p("limit", 10)), from = (Math.max(1, r.p("page", 1)) - 1) * limit;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    static int pageCount(List<JsonObject> rows, Req r) {
        int limit = Math.max(1, r.p("limit", 10));
        return (rows.size() + limit - 1) / limit;
    }

    /** The time now as the data writes it (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
