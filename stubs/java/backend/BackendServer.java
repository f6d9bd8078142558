// Stand-in for the app's backend server (Apisite.commonUrl; later its file, ISBN and upload hosts, each under its own path prefix).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One in-memory HTTP server on 127.0.0.1, seeded from stubs/backend-data.json; one port, paths by prefix. */
public final class BackendServer {
    /** The API's path: the app calls API + name + ".action". */
    public static final String API = "/BookWindow/app/";

    /** One API endpoint: reads the call, works on the data, returns the reply. */
    public interface Endpoint {
        JsonObject handle(Call call);
    }

    /** All the server knows, seeded from the data file and changed by the endpoints. */
    public final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints that answer without a signed-in user's token. */
    private final Set<String> open = new HashSet<>();
    /** Uploaded files, served under the base path (common_url). */
    public final FileStore files = new FileStore();
    private final HttpServer http;

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        onOpen("user_querySchool", call -> ok("获取成功", data.get("schools")));
        on("live_getKey", call -> ok("获取成功", new JsonPrimitive(files.sign())));
        on("token_getTokenKey", files::tokenKeys);
        Accounts.register(this);
        Homework.register(this);
        Diaries.register(this);
        Posts.register(this);
        Discover.register(this);
        Circle.register(this);
        Books.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API, this::api);
        http.createContext("/", files::serve);
        http.createContext("/vod/upload", files::vodUpload);
        http.createContext("/isbn/", exchange -> Diaries.isbn(this, exchange));
        http.start();
    }

    /** Starts a server on the port (0 = a free one), seeded from the file in -Dbackend.data. */
    public static BackendServer start(int port) throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new BackendServer(port, JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /** An endpoint for a signed-in user: a request whose token is not a user's gets code -5. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** An endpoint that answers anyone (log in, register, codes, the school list). */
    public void onOpen(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        open.add(name);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        http.stop(0);
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = reply(0, msg);
        reply.add("data", data);
        return reply;
    }

    /** The owner's array under the key, made empty when missing. */
    public static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    /** The server's list under the key (data), made empty when missing. */
    public static JsonArray list(BackendServer server, String key) {
        return array(server.data, key);
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The item whose "id" is the given one, or null. */
    public static JsonObject byId(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the largest "id" in the list (1 for an empty one). */
    public static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement each : list) {
            max = Math.max(max, each.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    /** A field as text ("" when absent or null). */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static JsonObject reply(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(API.length()).replaceFirst("\\.action$", "");
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        JsonObject reply;
        if (endpoint == null) {
            System.out.println("backend: unknown endpoint " + name);
            status = 404;
            reply = reply(-1, "unknown");
        } else {
            try {
                Call call = new Call(exchange, this);
                reply = call.user == null && !open.contains(name) ? reply(-5, "登录已失效，请重新登录") : endpoint.handle(call);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = reply(-1, e.toString());
            }
        }
        send(exchange, status, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server on the port in args[0] or -Dbackend.port (default 0 = free) and prints its URLs. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "0"));
        BackendServer server = start(port);
        System.out.println("api " + server.apiUrl());
    }
}
