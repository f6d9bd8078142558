// Part of the backend stand-in (BackendServer): the book store (books, filters, detail, favourites), addresses, orders and their WeChat pay order, comments and reading notes, the book quiz.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.list;
import static backend.BackendServer.nextId;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

/**
 * Keeps the book store's books, favourites, addresses, orders, comments, reading notes and quiz
 * records in the server's shared in-memory data and answers the app's calls on them. Payment never
 * reaches WeChat Pay: order_getWxPay makes up its own prepay id and signs the app-side pay
 * parameters locally, where a real WeChat Pay flow gets the prepay id from WeChat's unified order
 * API.
 */
public final class Books {
    private Books() {
    }

    static void register(BackendServer server) {
        server.on("book_queryBookType", call -> {
            JsonObject reply = reply(0, "获取成功");
            server.data.getAsJsonObject("bookTypes").entrySet().forEach(e -> reply.add(e.getKey(), e.getValue().deepCopy()));
            return reply;
        });
        server.on("book_queryBook", call -> {
            String keyword = call.text("keyword");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("books")) {
                JsonObject book = e.getAsJsonObject();
                if (matches(book, "grade", call.param("grade")) && matches(book, "type", call.param("classification"))
                        && inScope(book, num(call, "scope")) && (book.get("name").getAsString().contains(keyword)
                        || book.get("author").getAsString().contains(keyword))) {
                    found.add(row(server, book, call.user));
                }
            }
            return ok("获取成功", page(call, found));
        });
        server.on("book_queryBookInfoById", call -> {
            JsonObject book = byId(server, "books", num(call, "bid"));
            if (book == null) {
                return reply(1, "图书不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"id", "name", "author", "url", "heat", "readcount", "price", "pricing"}) {
                data.add(field, book.get(field));
            }
            data.add("buycount", book.get("buyCount"));
            data.addProperty("iscollection", collection(server, call.user, book) == null ? 0 : 1);
            JsonObject reply = ok("获取成功", data);
            reply.add("comment", byBook(server, "bookComments", book, "comment", "curl"));
            reply.add("journal", byBook(server, "bookJournals", book, "afterreading", "rurl"));
            return reply;
        });
        server.on("book_bookCollection", call -> {
            JsonObject book = byId(server, "books", num(call, "bid"));
            if (book == null) {
                return reply(1, "图书不存在");
            }
            JsonObject own = collection(server, call.user, book);
            if ("1".equals(call.param("flag"))) {
                if (own == null) {
                    JsonObject collection = owned(call.user);
                    collection.add("bid", book.get("id"));
                    list(server, "bookCollections").add(collection);
                }
                return ok("收藏成功", null);
            }
            list(server, "bookCollections").remove(own);
            return ok("已取消收藏", null);
        });
        server.on("user_queryCollectionMy", call -> {
            List<JsonElement> books = new ArrayList<>();
            for (JsonObject collection : mine(server, "bookCollections", call.user)) {
                JsonObject book = byId(server, "books", collection.get("bid").getAsInt());
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "author", "url"}) {
                    row.add(field, book.get(field));
                }
                books.add(0, row);
            }
            return ok("获取成功", page(call, books));
        });
        addresses(server);
        orders(server);
        posts(server);
        quiz(server);
    }

    private static void addresses(BackendServer server) {
        server.on("user_queryUserAddress", call -> {
            JsonArray result = new JsonArray();
            for (JsonObject address : mine(server, "addresses", call.user)) {
                // the default address (status 1) comes first: the cart takes the first one
                if (address.get("status").getAsInt() == 1) {
                    result.add(address);
                }
            }
            for (JsonObject address : mine(server, "addresses", call.user)) {
                if (address.get("status").getAsInt() != 1) {
                    result.add(address);
                }
            }
            return ok("获取成功", result);
        });
        server.on("user_saveUserAddress", call -> {
            String missing = checkAddress(call);
            if (missing != null) {
                return reply(1, missing);
            }
            JsonObject address = owned(call.user);
            address.addProperty("id", nextId(list(server, "addresses")));
            address.addProperty("status", "1".equals(call.param("status")) ? 1 : 0);
            if (address.get("status").getAsInt() == 1) {
                mine(server, "addresses", call.user).forEach(a -> a.addProperty("status", 0));
            }
            setAddress(address, call);
            list(server, "addresses").add(address);
            return ok("保存成功", null);
        });
        server.on("user_updateUserAddress", call -> {
            JsonObject address = own(server, "addresses", call.user, num(call, "addressid"));
            String missing = address == null ? "地址不存在" : checkAddress(call);
            if (missing != null) {
                return reply(1, missing);
            }
            setAddress(address, call);
            return ok("修改成功", null);
        });
        server.on("user_deleteUserAddress", call -> {
            JsonObject address = own(server, "addresses", call.user, num(call, "addressid"));
            if (address == null) {
                return reply(1, "地址不存在");
            }
            list(server, "addresses").remove(address);
            return ok("删除成功", null);
        });
    }

    private static String checkAddress(Call call) {
        String[][] fields = {{"name", "请输入姓名"}, {"tel", "请输入电话"}, {"province", "请选择地区"}, {"street", "请输入详细地址"}};
        for (String[] field : fields) {
            if (call.text(field[0]).isEmpty()) {
                return field[1];
            }
        }
        return null;
    }

    private static void setAddress(JsonObject address, Call call) {
        for (String field : new String[]{"name", "tel", "province", "city", "area", "street"}) {
            address.addProperty(field, call.text(field));
        }
    }

    private static void orders(BackendServer server) {
        server.on("order_saveOrder", call -> {
            JsonObject address = own(server, "addresses", call.user, num(call, "addressid"));
            if (address == null) {
                return reply(1, "请选择收货地址");
            }
            JsonArray items = call.param("orderinfo") == null ? new JsonArray() : JsonParser.parseString(call.param("orderinfo")).getAsJsonArray();
            if (items.size() == 0) {
                return reply(1, "购物车暂无商品");
            }
            JsonObject settings = server.data.getAsJsonObject("bookStore");
            JsonArray orderinfo = new JsonArray();
            double goods = 0;
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject book = byId(server, "books", item.get("bookId").getAsInt());
                if (book == null) {
                    return reply(1, "图书不存在");
                }
                int number = item.has("number") ? item.get("number").getAsInt() : 0;
                if (number < 1) {
                    return reply(1, "《" + book.get("name").getAsString() + "》的数量有误");
                }
                JsonObject line = new JsonObject();
                line.add("bookId", book.get("id"));
                for (String field : new String[]{"name", "author", "url", "price"}) {
                    line.add(field, book.get(field));
                }
                line.addProperty("number", number);
                orderinfo.add(line);
                goods += number * book.get("price").getAsDouble();
            }
            double postage = goods >= settings.get("freePostageFrom").getAsDouble() ? 0 : settings.get("postage").getAsDouble();
            JsonObject order = owned(call.user);
            int id = nextId(list(server, "orders"));
            order.addProperty("id", id);
            order.addProperty("orderid", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%04d", id));
            order.addProperty("status", 2);
            order.addProperty("totalprice", cents(goods + postage));
            order.addProperty("postage", cents(postage));
            for (String field : new String[]{"name", "tel", "province", "city", "area", "street"}) {
                order.add(field, address.get(field));
            }
            order.add("orderinfo", orderinfo);
            order.addProperty("createtime", System.currentTimeMillis());
            list(server, "orders").add(order);
            return ok("下单成功", order);
        });
        server.on("order_queryOrderMy", call -> {
            List<JsonElement> orders = new ArrayList<>(mine(server, "orders", call.user));
            Collections.reverse(orders);
            return ok("获取成功", page(call, orders));
        });
        server.on("order_deleteOrder", call -> {
            JsonObject order = own(server, "orders", call.user, num(call, "orderid"));
            if (order == null) {
                return reply(1, "订单不存在");
            }
            list(server, "orders").remove(order);
            return ok("删除成功", null);
        });
        server.on("order_getWxPay", call -> {
            JsonObject order = own(server, "orders", call.user, num(call, "orderid"));
            if (order == null || order.get("status").getAsInt() != 2) {
                return reply(1, order == null ? "订单不存在" : "订单不是待支付状态");
            }
            // the prepay order that WeChat's unified order would make, signed with the merchant key
            JsonObject settings = server.data.getAsJsonObject("bookStore");
            // This prepay id is a random local value, not one returned by WeChat Pay's unified
            // order API, so WeChat Pay holds no order under it; only this stub's later calls
            // (order_updateOrderStatus checks for it) treat it as a started payment.
            order.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            JsonObject pay = new JsonObject();
            pay.add("appid", settings.get("wxAppId"));
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("package", "Sign=WXPay");
            pay.add("partnerid", settings.get("wxMchId"));
            pay.add("prepayid", order.get("prepayid"));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            pay.entrySet().forEach(e -> signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&'));
            pay.addProperty("sign", md5(signed + "key=" + settings.get("wxKey").getAsString()).toUpperCase(Locale.US));
            pay.add("out_trade_no", order.get("orderid"));
            return ok("获取成功", pay);
        });
        server.on("order_updateOrderStatus", call -> {
            JsonObject order = own(server, "orders", call.user, num(call, "orderid"));
            if (order == null || !order.has("prepayid")) {
                return reply(1, order == null ? "订单不存在" : "订单尚未发起支付");
            }
            if (order.get("status").getAsInt() == 1) {
                return ok("支付成功", null);
            }
            if (Math.abs(order.get("totalprice").getAsDouble() - Double.parseDouble(call.text("price"))) > 0.001) {
                return reply(1, "支付金额有误");
            }
            order.addProperty("status", 1);
            for (JsonElement line : order.getAsJsonArray("orderinfo")) {
                JsonObject book = byId(server, "books", line.getAsJsonObject().get("bookId").getAsInt());
                book.addProperty("buyCount", book.get("buyCount").getAsInt() + line.getAsJsonObject().get("number").getAsInt());
            }
            return ok("支付成功", null);
        });
    }

    /** A bought book's comment and anyone's reading notes, shown in the book's detail. */
    private static void posts(BackendServer server) {
        server.on("order_saveCommentBook", call -> {
            JsonObject order = own(server, "orders", call.user, num(call, "orderid"));
            boolean bought = false;
            if (order != null && order.get("status").getAsInt() == 1) {
                for (JsonElement line : order.getAsJsonArray("orderinfo")) {
                    bought |= line.getAsJsonObject().get("bookId").getAsInt() == num(call, "bid");
                }
            }
            if (!bought) {
                return reply(1, "购买后才能评论");
            }
            if (call.text("comment").isEmpty()) {
                return reply(1, "请输入评论内容");
            }
            return save(server, call, "bookComments", "comment", "comment", "curl", "pic", "评论成功");
        });
        server.on("user_saveAfterRead", call -> {
            if (byId(server, "books", num(call, "bid")) == null) {
                return reply(1, "图书不存在");
            }
            if (call.text("afterread").isEmpty()) {
                return reply(1, "请输入读后感");
            }
            return save(server, call, "bookJournals", "afterreading", "afterread", "rurl", "url", "发表成功");
        });
    }

    private static JsonObject save(BackendServer server, Call call, String key, String textField, String textParam, String picField, String picParam, String msg) {
        JsonObject post = owned(call.user);
        post.addProperty("id", nextId(list(server, key)));
        post.addProperty("bid", num(call, "bid"));
        post.addProperty(textField, call.text(textParam));
        post.addProperty(picField, call.text(picParam));
        post.addProperty("createtime", System.currentTimeMillis());
        list(server, key).add(post);
        return ok(msg, null);
    }

    /** A book's posts, newest first, with the writer's name, avatar and signature (BookDetailData.CommentBean, JournalBean). */
    private static JsonArray byBook(BackendServer server, String key, JsonObject book, String textField, String picField) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list(server, key)) {
            JsonObject post = e.getAsJsonObject();
            if (post.get("bid").getAsInt() == book.get("id").getAsInt()) {
                JsonObject user = Accounts.byField(server, "id", post.get("uid").getAsString());
                JsonObject row = new JsonObject();
                row.add("userid", post.get("uid"));
                row.add("nickname", user.get("name"));
                row.add("url", user.get("url"));
                row.add("signature", user.get("signature"));
                row.add(textField, post.get(textField));
                row.add(picField, post.get(picField));
                row.add("createtime", post.get("createtime"));
                result.add(row);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) {
            newest.add(result.get(i));
        }
        return newest;
    }

    private static void quiz(BackendServer server) {
        server.on("user_queryEvaluation", call -> {
            JsonObject book = byId(server, "books", num(call, "bid"));
            String refused = book == null ? "图书不存在" : questions(server, book).isEmpty() ? "该书暂无测评"
                    : triesLeft(server, book, call.user) < 1 ? "您的评测次数不足，成为vip可获得更多评测次数。" : null;
            if (refused != null) {
                return reply(1, refused);
            }
            JsonArray result = new JsonArray();
            for (JsonObject question : questions(server, book)) {
                JsonObject shown = question.deepCopy();
                shown.remove("answer");
                shown.remove("kind");
                result.add(shown);
            }
            return ok("获取成功", result);
        });
        server.on("user_queryEvaluationResult", call -> {
            JsonObject book = byId(server, "books", num(call, "bid"));
            if (book == null || questions(server, book).isEmpty() || triesLeft(server, book, call.user) < 1) {
                return reply(1, "您的评测次数不足，成为vip可获得更多评测次数。");
            }
            JsonArray answers = JsonParser.parseString(call.text("testresult")).getAsJsonArray();
            // right and asked answers per kind of question (resultList: a value out of 10 each)
            Map<String, int[]> kinds = new LinkedHashMap<>();
            JsonArray correct = new JsonArray();
            int right = 0;
            List<JsonObject> questions = questions(server, book);
            for (JsonObject question : questions) {
                String given = "";
                for (JsonElement answer : answers) {
                    JsonObject picked = answer.getAsJsonObject();
                    if (picked.get("id").getAsInt() == question.get("id").getAsInt() && picked.has("anwser")) {
                        given = picked.get("anwser").getAsString();
                    }
                }
                int ok = question.get("answer").getAsString().equals(given) ? 1 : 0;
                right += ok;
                correct.add(question.get("answer"));
                int[] count = kinds.computeIfAbsent(question.get("kind").getAsString(), k -> new int[2]);
                count[0] += ok;
                count[1]++;
            }
            JsonArray resultList = new JsonArray();
            kinds.forEach((kind, count) -> {
                JsonObject row = new JsonObject();
                row.addProperty("name", kind);
                row.addProperty("value", count[0] * 10 / count[1]);
                resultList.add(row);
            });
            int total = right * 10 / questions.size();
            JsonObject data = new JsonObject();
            data.add("resultList", resultList);
            data.add("answer", correct);
            data.addProperty("comment", total == 10 ? "全部答对，读得真仔细！" : total >= 6 ? "读得不错，再仔细读一读会更好。" : "再读一遍这本书，然后再来测一次吧。");
            data.addProperty("total", total);
            JsonObject record = owned(call.user);
            record.add("bid", book.get("id"));
            record.addProperty("score", total * 10);
            record.add("comment", data.get("comment"));
            record.addProperty("result", total == 10 ? 1 : 0);
            list(server, "bookEvaluations").add(record);
            return ok("提交成功", data);
        });
        server.on("user_queryMyEvaluation", call -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject record : mine(server, "bookEvaluations", call.user)) {
                JsonObject row = record.deepCopy();
                JsonObject book = byId(server, "books", record.get("bid").getAsInt());
                row.add("name", book.get("name"));
                row.add("url", book.get("url"));
                rows.add(0, row);
            }
            return ok("获取成功", page(call, rows));
        });
    }

    private static List<JsonObject> questions(BackendServer server, JsonObject book) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("bookQuestions")) {
            if (e.getAsJsonObject().get("bid").getAsInt() == book.get("id").getAsInt()) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The quiz tries a user has left for a book: a number per book, more for a VIP. */
    private static int triesLeft(BackendServer server, JsonObject book, JsonObject user) {
        JsonObject settings = server.data.getAsJsonObject("bookStore");
        int tries = settings.get(user.has("vip") && user.get("vip").getAsInt() == 1 ? "vipQuizTries" : "quizTries").getAsInt();
        for (JsonObject record : mine(server, "bookEvaluations", user)) {
            tries -= record.get("bid").getAsInt() == book.get("id").getAsInt() ? 1 : 0;
        }
        return Math.max(tries, 0);
    }

    /** A book as the store's list shows it (BookData). */
    private static JsonObject row(BackendServer server, JsonObject book, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "name", "author", "url", "newly", "recommend", "faddish", "morebuy", "buyCount"}) {
            row.add(field, book.get(field));
        }
        boolean quiz = !questions(server, book).isEmpty();
        row.addProperty("isflag", quiz ? 1 : 2);
        row.addProperty("effectCount", quiz ? triesLeft(server, book, user) : 0);
        int collections = 0;
        for (JsonElement c : list(server, "bookCollections")) {
            collections += c.getAsJsonObject().get("bid").getAsInt() == book.get("id").getAsInt() ? 1 : 0;
        }
        row.addProperty("collectionCount", collections);
        row.addProperty("evaluationCount", byBook(server, "bookComments", book, "comment", "curl").size());
        return row;
    }

    private static boolean matches(JsonObject book, String field, String id) {
        return id == null || id.isEmpty() || "0".equals(id) || book.get(field).getAsString().equals(id);
    }

    /** The store's scope filter: 1 new, 2 best-selling, 3 recommended, 4 popular; 0 all. */
    private static boolean inScope(JsonObject book, int scope) {
        String[] flags = {null, "newly", "morebuy", "recommend", "faddish"};
        return scope <= 0 || scope >= flags.length || book.get(flags[scope]).getAsInt() == 1;
    }

    private static JsonObject collection(BackendServer server, JsonObject user, JsonObject book) {
        for (JsonObject collection : mine(server, "bookCollections", user)) {
            if (collection.get("bid").getAsInt() == book.get("id").getAsInt()) {
                return collection;
            }
        }
        return null;
    }

    /** The page the call asks for (page from 1, pagesize) of the rows. */
    private static JsonArray page(Call call, List<JsonElement> rows) {
        int size = Math.max(num(call, "pagesize"), 1);
        int from = (Math.max(num(call, "page"), 1) - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            result.add(rows.get(i));
        }
        return result;
    }


    private static JsonObject byId(BackendServer server, String key, int id) {
        for (JsonElement e : list(server, key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's entries of a list, oldest first. */
    private static List<JsonObject> mine(BackendServer server, String key, JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(server, key)) {
            if (e.getAsJsonObject().get("uid").getAsInt() == user.get("id").getAsInt()) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    private static JsonObject own(BackendServer server, String key, JsonObject user, int id) {
        JsonObject found = byId(server, key, id);
        return found != null && found.get("uid").getAsInt() == user.get("id").getAsInt() ? found : null;
    }

    private static JsonObject owned(JsonObject user) {
        JsonObject entry = new JsonObject();
        entry.add("uid", user.get("id"));
        return entry;
    }



    private static int num(Call call, String name) {
        try {
            return Integer.parseInt(call.text(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
