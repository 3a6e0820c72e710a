// Stand-in for the app's own HTTP server, which cannot be had here: an in-memory server on 127.0.0.1
// (JDK com.sun.net.httpserver and Gson) that keeps what the app sends and answers in the server's two
// conventions, {code, message, data} under /rest/app and {status, msg, data} under /mobi.
// What only the server creates is seeded: from a JSON file (see seed.json) or through put().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint: answers a request with the object that is sent back as JSON. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** What the app sent: the query string, a form or a JSON body, merged into one map. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        /** The raw request body and its Content-Type (a multipart upload is read from these). */
        public byte[] body = new byte[0];
        public String contentType = "";

        Call(String path) {
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int defaultValue) {
            String value = params.get(key);
            try {
                return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    public static final String API = "/rest/app";
    public static final String MOBI = "/mobi";

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    final MemberEndpoints members = new MemberEndpoints(this);
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/files/", this::serveFile);
    }

    /** A server on the port (0: any free one) with all the app's endpoints. */
    public static StubServer create(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.members.register();
        new PosterEndpoints(server).register();
        new HomeEndpoints(server).register();
        new GrantEndpoints(server).register();
        new MallEndpoints(server).register();
        new MineEndpoints(server).register();
        new ListEndpoints(server).register();
        new CardEndpoints(server).register();
        new WalletEndpoints(server).register();
        return server;
    }

    /** The phone code last sent for a code type ("1" register, "2" password reset). */
    public String phoneCode(String phone, String type) {
        return members.codeFor(phone, type);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's root, e.g. http://127.0.0.1:8080: the app's setting yimaotui.server takes it. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Puts an item that only the server creates (an advert, a notice, a poster...) into a collection. */
    public synchronized void put(String collection, Map<String, Object> item) {
        items(collection).add(new LinkedHashMap<>(item));
    }

    public synchronized List<Map<String, Object>> items(String collection) {
        return store.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Loads a seed file: an object whose members are collections, each an array of items. */
    public void loadSeed(Reader reader) {
        Map<String, List<Map<String, Object>>> seed = GSON.fromJson(reader,
                new TypeToken<Map<String, List<Map<String, Object>>>>() {
                }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> entry : seed.entrySet()) {
            for (Map<String, Object> item : entry.getValue()) {
                put(entry.getKey(), item);
            }
        }
    }

    public static Map<String, Object> reply(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("message", "成功");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> answer(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    public static Map<String, Object> oldReply(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 1);
        reply.put("msg", "成功");
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> oldError(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 0);
        reply.put("msg", message);
        return reply;
    }

    /** A stored value as the text the app reads: "" for none. */
    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A reply's data holding one member. */
    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    /** The page that pageNO (from 1) and pageSize (10 when not sent) pick out of a list. */
    public static <T> List<T> page(List<T> all, Call call) {
        int size = Math.max(1, call.getInt("pageSize", 10));
        int from = (Math.max(1, call.getInt("pageNO", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A list's paged data: the page that pageNO and pageSize pick, with its numbers and totals. */
    static Map<String, Object> pageOf(List<?> all, Call call) {
        int size = Math.max(1, call.getInt("pageSize", 10));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", all.size());
        page.put("pageSize", size);
        page.put("pageNO", Math.max(1, call.getInt("pageNO", 1)));
        page.put("totalPageNO", (all.size() + size - 1) / size);
        page.put("data", page(all, call));
        return page;
    }

    /** A copy of the items, the newest by a date field ("yyyy-MM-dd HH:mm:ss", which sorts as text) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, String dateField) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> text(b.get(dateField)).compareTo(text(a.get(dateField))));
        return sorted;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange.getRequestURI().getPath());
        try {
            readParams(call, exchange.getRequestURI().getRawQuery());
            call.body = readAll(exchange.getRequestBody());
            String body = new String(call.body, StandardCharsets.UTF_8).trim();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            call.contentType = type;
            if (body.startsWith("{")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    call.params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                readParams(call, body);
            }
            Endpoint endpoint;
            synchronized (this) {
                endpoint = endpoints.get(call.path);
            }
            if (endpoint == null) {
                send(exchange, 404, answer(404, "no such endpoint: " + call.path));
                return;
            }
            Object reply;
            synchronized (this) {
                reply = endpoint.handle(call);
            }
            if (reply instanceof byte[]) {
                sendBytes(exchange, (byte[]) reply);
                return;
            }
            send(exchange, 200, reply);
        } catch (Exception e) {
            send(exchange, 500, answer(500, String.valueOf(e)));
        }
    }

    /** Images the seed names, from stubs/server/files. */
    private void serveFile(HttpExchange exchange) throws IOException {
        java.nio.file.Path file = Paths.get("stubs/server/files", Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        byte[] bytes = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    private static void readParams(Call call, String encoded) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            call.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A file an endpoint answers with (an uploaded picture), as it is. */
    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the stand-in: java stubserver.StubServer [port] [seed.json] */
    public static void main(String[] args) throws IOException {
        StubServer server = create(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        if (args.length > 1) {
            try (Reader reader = Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) {
                server.loadSeed(reader);
            }
        }
        server.start();
        System.out.println("server stand-in at " + server.root());
    }
}
