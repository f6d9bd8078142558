// Part of the backend stand-in (BackendServer): the file host under common_url, kept in memory, and the video cloud's upload (vod/upload).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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

    /** GET of a stored file: the path without its leading "/" is the key; the query is ignored. */
    void serve(HttpExchange exchange) throws IOException {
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
