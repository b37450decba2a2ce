// Stand-in for the YSDingHuo API server and Qiniu's form upload: in memory, seeded from data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A refused call: the envelope with status 0 and this message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** The envelope the app reads: status 1 success, 0 refused (2: choose an account). */
    static class Env {
        final int status;
        final String message;
        final Object data;

        Env(int status, String message, Object data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    /** A reply outside the envelope (files, pages, Qiniu). */
    static class Raw {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Raw json(int code, Object o) {
            return new Raw(code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    static class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            token = ex.getRequestHeaders().getFirst("elrolor_token");
            form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary)) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.endsWith("\r\n")) continue;
                String headers = part.substring(0, head);
                String value = part.substring(head + 4, part.length() - 2);
                int n = headers.indexOf("name=\"");
                if (n < 0) continue;
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                if (headers.contains("filename=")) files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                else p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String k, String message) {
            String v = s(k);
            if (v == null) throw new Fail(message);
            return v;
        }

        long l(String k) {
            String v = s(k);
            return v == null ? 0 : Long.parseLong(v);
        }

        /** The company a call is about: its parameter. */
        long company(String k) {
            long c = l(k);
            if (c <= 0) throw new Fail("缺少企业参数");
            return c;
        }

        long company() {
            return Store.L(user, "company_id_");
        }

        void perm(int permission) {
            if (!("," + Store.S(user, "role_json_") + ",").contains("," + permission + ",")) throw new Fail("没有权限");
        }

        /** A page as the app reads it: currentPage from 1, showCount default given, sorted by orderby/ascending. */
        JsonObject page(List<JsonObject> rows, int defaultShow) {
            return StubServer.page(rows, Math.max(1, l("currentPage")), l("showCount") > 0 ? l("showCount") : defaultShow,
                    s("orderby"), "asc".equalsIgnoreCase(s("ascending")));
        }
    }

    static JsonObject page(List<JsonObject> rows, long current, long show, String orderby, boolean asc) {
        rows = new ArrayList<>(rows);
        if (orderby != null) {
            String key = rows.isEmpty() || rows.get(0).has(orderby) ? orderby : orderby + "_";
            Collections.sort(rows, (a, b) -> {
                JsonElement x = a.get(key), y = b.get(key);
                int c = x == null || y == null ? 0 : x.getAsJsonPrimitive().isNumber()
                        ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
                return asc ? c : -c;
            });
        }
        JsonArray list = new JsonArray();
        for (long i = (current - 1) * show; i < rows.size() && i < current * show; i++) list.add(rows.get((int) i));
        JsonObject page = new JsonObject();
        page.addProperty("currentPage", current);
        page.addProperty("showCount", show);
        page.addProperty("totalPage", (rows.size() + show - 1) / show);
        page.addProperty("totalResult", rows.size());
        if (orderby != null) {
            page.addProperty("orderby", orderby);
            page.addProperty("ascending", asc ? "asc" : "desc");
        }
        page.add("pdList", list);
        return page;
    }

    /** Every row on one page. */
    static JsonObject all(List<JsonObject> rows) {
        return page(rows, 1, Math.max(1, rows.size()), null, false);
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final String baseUrl;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        new AccountApi(this);
        new BusinessApi(this);
        new StatsApi(this);
        new AioApi(this);
        new Qiniu(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for this phone, as its owner would read it. */
    public String lastCode(String phone) {
        synchronized (store) {
            String[] code = store.codes.get(phone);
            return code == null ? null : code[1];
        }
    }

    /** A path that needs a valid token; a path ending in "*" takes every path under it. */
    void auth(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that needs no token. */
    void open(String path, Route route) {
        routes.put(path, route);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = new Req(ex);
            String key = r.path;
            if (!routes.containsKey(key)) {
                key = null;
                for (String k : routes.keySet()) {
                    if (k.endsWith("*") && r.path.startsWith(k.substring(0, k.length() - 1))) key = k;
                }
            }
            if (key == null) {
                out = Raw.json(404, new Env(0, "接口不存在: " + r.path, null));
            } else {
                synchronized (store) {
                    r.user = store.userOfToken(r.token);
                    if (r.user == null && !open.contains(key)) {
                        out = Raw.json(401, new Env(0, "登录已失效，请重新登录", null));
                    } else {
                        Object data = routes.get(key).handle(r);
                        out = data instanceof Raw ? (Raw) data
                                : Raw.json(200, data instanceof Env ? data : new Env(1, "成功", data));
                    }
                }
            }
        } catch (Fail f) {
            out = Raw.json(200, new Env(0, f.getMessage(), null));
        } catch (Exception e) {
            e.printStackTrace();
            out = Raw.json(500, new Env(0, "服务器错误: " + e, null));
        }
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] YSDingHuo API stand-in listening on " + s.getBaseUrl());
    }
}
