// Part of the backend stand-in (BackendServer): the file host under common_url, kept in memory, and the video cloud's upload (vod/upload).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileStore {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** Stored files by key; GET <base>/<key> serves them. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Upload signatures handed out by live_getKey. */
    private final Set<String> signatures = ConcurrentHashMap.newKeySet();

    public String sign() {
        String signature = UUID.randomUUID().toString().replace("-", "");
        signatures.add(signature);
        return signature;
    }

    /** token_getTokenKey: picSum keys with the extension ext, each with an upload token (QiniuRes). */
    JsonObject tokenKeys(Call call) {
        JsonArray keys = new JsonArray();
        int sum = call.param("picSum") == null ? 1 : Integer.parseInt(call.param("picSum"));
        for (int i = 0; i < sum; i++) {
            JsonObject key = new JsonObject();
            key.addProperty("key", UUID.randomUUID().toString().replace("-", "") + "." + call.param("ext"));
            // the SDK reads a Qiniu upload token: access key, signature and the put policy, joined by ":"
            String policy = "{\"scope\":\"bwindow\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            key.addProperty("token", "bwindow:" + sign() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            keys.add(key);
        }
        return BackendServer.ok("获取成功", keys);
    }

    /** The Qiniu form upload (POST / with token, key and file): stores the file under its key. */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = form(exchange);
        byte[] token = form.get("token");
        JsonObject reply = new JsonObject();
        int status = 200;
        String[] parts = token == null ? new String[0] : new String(token, StandardCharsets.UTF_8).split(":");
        if (parts.length != 3 || !signatures.contains(parts[1]) || form.get("file") == null) {
            status = 401;
            reply.addProperty("error", "bad token");
        } else {
            reply.addProperty("key", store(new String(form.get("key"), StandardCharsets.UTF_8), form.get("file")));
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        BackendServer.send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET of a stored file: the path without its leading "/" is the key; the query is ignored. POST is an upload. */
    void serve(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            upload(exchange);
            return;
        }
        String key = exchange.getRequestURI().getPath().substring(1);
        byte[] file = files.get(key);
        String type = URLConnection.guessContentTypeFromName(key);
        BackendServer.send(exchange, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                file == null ? new byte[0] : file);
    }

    /** The video cloud: a form of signature, video and cover; replies the keys they are stored under. */
    void vodUpload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> form = form(exchange);
        byte[] signature = form.get("signature");
        JsonObject reply;
        if (signature == null || !signatures.contains(new String(signature, StandardCharsets.UTF_8))) {
            reply = BackendServer.reply(-1, "签名无效");
        } else if (form.get("video") == null) {
            reply = BackendServer.reply(-1, "没有视频");
        } else {
            String videoId = UUID.randomUUID().toString().replace("-", "");
            reply = BackendServer.reply(0, "上传成功");
            reply.addProperty("videoId", videoId);
            reply.addProperty("videoURL", store("video/" + videoId + ".mp4", form.get("video")));
            if (form.get("cover") != null) {
                reply.addProperty("coverURL", store("video/" + videoId + ".jpg", form.get("cover")));
            }
        }
        BackendServer.send(exchange, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    public String store(String key, byte[] file) {
        files.put(key, file);
        return key;
    }

    /** The fields of a multipart/form-data body by name (a file field's bytes as sent). */
    static Map<String, byte[]> form(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = read(exchange.getRequestBody());
        Map<String, byte[]> fields = new HashMap<>();
        int part = indexOf(body, boundary, 0);
        while (part >= 0) {
            int head = part + boundary.length + 2;
            int next = indexOf(body, boundary, head);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            if (next < 0 || headEnd < 0) break;
            Matcher name = NAME.matcher(new String(body, head, headEnd - head, StandardCharsets.UTF_8));
            if (name.find()) {
                fields.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            part = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
