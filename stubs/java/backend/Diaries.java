// Part of the backend stand-in (BackendServer): reading diaries (a user's diary books, each with its entries) and the outside ISBN book service (Apisite.get_isbn), served under /isbn/.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static backend.BackendServer.byId;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

/** Diaries live in data "diaries" ({id, userid, title, cover, introduction, isbn, isfinish, createtime, entries}); diaries and entries share one id sequence, as user_deleteUserLog takes either. */
public final class Diaries {
    private Diaries() {
    }

    static void register(BackendServer server) {
        server.on("user_saveUserLog", call -> save(server, call));
        server.on("user_queryUserLog", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement diary : diaries(server)) {
                if (diary.getAsJsonObject().get("userid").getAsString().equals(call.param("uid"))) {
                    JsonObject row = diary.getAsJsonObject().deepCopy();
                    row.remove("entries");
                    row.addProperty("id_mine", row.get("userid").equals(call.user.get("id")));
                    rows.add(row);
                }
            }
            return ok("获取成功", page(rows, call));
        });
        server.on("user_queryUserLogById", call -> {
            JsonObject diary = byId(diaries(server), call.param("id"));
            if (diary == null) {
                return reply(1, "日记不存在");
            }
            JsonObject owner = Accounts.byField(server, "id", diary.get("userid").getAsString());
            JsonObject data = new JsonObject();
            data.add("userid", diary.get("userid"));
            for (String field : new String[]{"name", "url", "signature"}) {
                data.add(field, owner.get(field));
            }
            data.add("contentList", page(diary.getAsJsonArray("entries"), call));
            return ok("获取成功", data);
        });
        server.on("user_deleteUserLog", call -> {
            JsonArray list = diaries(server);
            JsonObject log = byId(list, call.param("did"));
            for (int i = 0; log == null && i < diaries(server).size(); i++) {
                list = diaries(server).get(i).getAsJsonObject().getAsJsonArray("entries");
                log = byId(list, call.param("did"));
            }
            if (log == null) {
                return reply(1, "日记不存在");
            }
            if (!log.get("userid").equals(call.user.get("id"))) {
                return reply(1, "只能删除自己的日记");
            }
            list.remove(log);
            return reply(0, "删除成功");
        });
    }

    static JsonArray diaries(BackendServer server) {
        return server.data.getAsJsonArray("diaries");
    }

    /**
     * did "0" starts a diary, or adds to the user's diary of the same book (ISBN or title), which
     * AddBook (type "1") is refused; another did is the user's diary to retitle and add to. A
     * non-empty dcontent becomes a new entry.
     */
    private static JsonObject save(BackendServer server, Call call) {
        String did = call.param("did"), isbn = call.param("isbn"), title = call.param("dtitle");
        JsonObject diary = null;
        if (did == null || did.equals("0")) {
            for (JsonElement own : diaries(server)) {
                JsonObject d = own.getAsJsonObject();
                if (d.get("userid").equals(call.user.get("id")) && (d.get("title").getAsString().equals(title)
                        || isbn != null && !isbn.isEmpty() && isbn.equals(d.get("isbn").getAsString()))) {
                    diary = d;
                }
            }
            if (diary != null && "1".equals(call.param("type"))) {
                return reply(1, "书柜中已存在此书籍");
            }
            if (diary == null) {
                diary = new JsonObject();
                diary.addProperty("id", nextId(server));
                diary.add("userid", call.user.get("id"));
                diary.addProperty("isbn", isbn == null ? "" : isbn);
                diary.addProperty("introduction", "");
                diary.addProperty("isfinish", "0");
                diary.addProperty("createtime", System.currentTimeMillis());
                diary.add("entries", new JsonArray());
                diaries(server).add(diary);
            }
        } else {
            diary = byId(diaries(server), did);
            if (diary == null) {
                return reply(1, "日记不存在");
            }
            if (!diary.get("userid").equals(call.user.get("id"))) {
                return reply(1, "只能修改自己的日记");
            }
        }
        diary.addProperty("title", title);
        diary.addProperty("cover", call.param("dcover"));
        if (call.param("introduction") != null && !call.param("introduction").isEmpty()) {
            diary.addProperty("introduction", call.param("introduction"));
        }
        if (call.param("isfinish") != null) {
            diary.addProperty("isfinish", call.param("isfinish"));
        }
        String dcontent = call.param("dcontent");
        JsonArray content = dcontent == null ? new JsonArray() : JsonParser.parseString(dcontent).getAsJsonArray();
        if (content.size() > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", nextId(server));
            entry.add("userid", diary.get("userid"));
            entry.add("introduction", diary.get("introduction"));
            entry.addProperty("createtime", System.currentTimeMillis());
            for (String field : new String[]{"startindex", "endindex", "readtime"}) {
                entry.addProperty(field, call.param(field));
            }
            entry.add("content", content);
            diary.getAsJsonArray("entries").add(entry);
        }
        return reply(0, "保存成功");
    }

    private static int nextId(BackendServer server) {
        int max = 0;
        for (JsonElement diary : diaries(server)) {
            max = Math.max(max, diary.getAsJsonObject().get("id").getAsInt());
            for (JsonElement entry : diary.getAsJsonObject().getAsJsonArray("entries")) {
                max = Math.max(max, entry.getAsJsonObject().get("id").getAsInt());
            }
        }
        return max + 1;
    }


    /** One page (page from 1, pagesize) of the list in the order kept, or newest first for ordertype "desc". */
    private static JsonArray page(JsonArray list, Call call) {
        int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("pagesize"));
        boolean desc = "desc".equals(call.param("ordertype"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(list.get(desc ? list.size() - 1 - i : i));
        }
        return rows;
    }

    /**
     * The book service: GET /isbn/<isbn> answers a book of data "isbnBooks" in its shape (title,
     * image, summary, author), or 404 for a book it lacks; /isbn/<isbn>.png is that book's cover,
     * a plain placeholder of one colour per book.
     */
    static void isbn(BackendServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/isbn/".length());
        String isbn = path.replaceFirst("\\.png$", "");
        JsonObject book = null;
        for (JsonElement item : server.data.getAsJsonArray("isbnBooks")) {
            if (item.getAsJsonObject().get("isbn").getAsString().equals(isbn)) {
                book = item.getAsJsonObject().deepCopy();
            }
        }
        if (book == null) {
            JsonObject missing = new JsonObject();
            missing.addProperty("code", 6000);
            missing.addProperty("msg", "book_not_found");
            BackendServer.send(exchange, 404, "application/json;charset=utf-8", missing.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png")) {
            BackendServer.send(exchange, 200, "image/png", Posts.png(120, 160, isbn.hashCode() & 0x7F7F7F));
        } else {
            book.addProperty("image", server.baseUrl() + "isbn/" + isbn + ".png");
            BackendServer.send(exchange, 200, "application/json;charset=utf-8", book.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
