// Part of the backend stand-in (BackendServer): one API request, its params from the query string, a form or a JSON body.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Call {
    public final HttpExchange exchange;
    /** Query and form params as strings, the members of a JSON body as sent. */
    public final JsonObject params = new JsonObject();
    /** The signed-in user whose token the request carries (header authorization), or null. */
    public final JsonObject user;

    Call(HttpExchange exchange, BackendServer server) throws IOException {
        this.exchange = exchange;
        this.user = Accounts.byToken(server, exchange.getRequestHeaders().getFirst("authorization"));
        addForm(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.add(member.getKey(), member.getValue());
            }
        } else {
            addForm(body);
        }
    }

    /** A param as trimmed text, "" when absent. */
    public String text(String name) {
        String value = param(name);
        return value == null ? "" : value.trim();
    }

    /** A param as text (null when absent); a JSON array or object comes as its JSON. */
    public String param(String name) {
        JsonElement value = params.get(name);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private void addForm(String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(URLDecoder.decode(key, "UTF-8"), new JsonPrimitive(URLDecoder.decode(value, "UTF-8")));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
