// Part of the backend stand-in (BackendServer): the Discover and Me tabs — users nearby, live rooms ("lives") with their
// viewers and chat, drift bottles ("bottles") and their logs, VIP plans and orders, medals.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.array;
import static backend.BackendServer.byId;
import static backend.BackendServer.list;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

public final class Discover {
    /** How far user_getRange looks, in metres. */
    static final double RANGE = 10_000;

    private Discover() {
    }

    static void register(BackendServer server) {
        server.on("user_getRange", call -> {
            // the caller's own position is kept, so that others find them too
            double lng = Double.parseDouble(call.param("longitude")), lat = Double.parseDouble(call.param("latitude"));
            call.user.addProperty("lng", lng);
            call.user.addProperty("lat", lat);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement element : Accounts.users(server)) {
                JsonObject user = element.getAsJsonObject();
                if (user != call.user && user.has("lat")) {
                    double length = distance(lat, lng, user.get("lat").getAsDouble(), user.get("lng").getAsDouble());
                    if (length <= RANGE) {
                        JsonObject one = new JsonObject();
                        one.add("id", user.get("id"));
                        one.add("nickname", user.get("name"));
                        one.add("url", user.get("url"));
                        one.add("signature", user.get("signature"));
                        // 1 student, 2 teacher, 3 organisation
                        one.addProperty("type", user.get("isTeacher").getAsInt() + 1);
                        one.add("lat", user.get("lat"));
                        one.add("lng", user.get("lng"));
                        one.addProperty("length", Math.round(length));
                        near.add(one);
                    }
                }
            }
            near.sort(Comparator.comparingInt(one -> one.get("length").getAsInt()));
            JsonArray data = new JsonArray();
            near.forEach(data::add);
            return ok("获取成功", data);
        });

        server.on("live_queryLive", call -> {
            JsonArray rooms = new JsonArray();
            JsonArray lives = list(server, "lives");
            int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("pagesize"));
            // newest first
            for (int i = lives.size() - 1 - (page - 1) * size; i >= 0 && rooms.size() < size; i--) {
                rooms.add(room(server, lives.get(i).getAsJsonObject(), call.user));
            }
            return ok("获取成功", rooms);
        });
        server.on("live_inAndOutRoom", call -> {
            JsonObject room = byId(list(server, "lives"), call.param("liveid"));
            if (room == null) {
                return reply(1, "直播间不存在");
            }
            JsonArray viewers = array(room, "viewers");
            viewers.remove(call.user.get("id"));
            if ("1".equals(call.param("type"))) {
                viewers.add(call.user.get("id"));
            }
            return reply(0, "操作成功");
        });
        server.on("live_saveDanmu", call -> {
            JsonObject room = byId(list(server, "lives"), call.param("liveid"));
            if (room == null || Accounts.blank(call.param("content"))) {
                return reply(1, room == null ? "直播间不存在" : "请输入内容");
            }
            JsonObject line = new JsonObject();
            line.add("userid", call.user.get("id"));
            line.addProperty("content", call.param("content"));
            line.addProperty("createtime", System.currentTimeMillis());
            array(room, "danmu").add(line);
            return reply(0, "发送成功");
        });
        server.on("live_updateStatus", call -> {
            JsonObject room = byId(list(server, "lives"), call.param("liveid"));
            if (room == null || !owner(room).equals(call.user.get("id").getAsString())) {
                return reply(1, "只能操作自己的直播间");
            }
            if (!room.has("verify") || room.get("verify").getAsInt() != 1) {
                return reply(1, "直播间审核中");
            }
            room.addProperty("status", Integer.parseInt(call.param("status")));
            return reply(0, "操作成功");
        });

        server.on("driftbottle_queryDriftbottle", call -> {
            JsonArray data = new JsonArray();
            String uid = call.user.get("id").getAsString();
            for (JsonElement element : list(server, "bottles")) {
                JsonObject bottle = element.getAsJsonObject();
                if (bottle.get("classid").getAsString().equals(classOf(call))) {
                    JsonObject one = bottle.deepCopy();
                    one.remove("bcode");
                    one.remove("logs");
                    JsonArray lastread = new JsonArray();
                    for (JsonObject log : logs(bottle)) {
                        JsonObject reader = Accounts.byField(server, "id", log.get("userid").getAsString());
                        JsonObject who = new JsonObject();
                        for (String field : new String[]{"id", "name", "url", "signature"}) {
                            who.add(field, reader.get(field));
                        }
                        lastread.add(who);
                    }
                    one.add("lastread", lastread);
                    // the bottle the caller holds comes first
                    if (bottle.get("sid").getAsString().equals(uid)) {
                        JsonArray first = new JsonArray();
                        first.add(one);
                        first.addAll(data);
                        data = first;
                    } else {
                        data.add(one);
                    }
                }
            }
            return ok("获取成功", data);
        });
        server.on("driftbottle_queryDriftbottleLog", call -> {
            JsonObject bottle = byId(list(server, "bottles"), call.param("did"));
            JsonArray data = new JsonArray();
            if (bottle != null && bottle.get("classid").getAsString().equals(classOf(call))) {
                for (JsonObject log : logs(bottle)) {
                    JsonObject reader = Accounts.byField(server, "id", log.get("userid").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("name", reader.get("name"));
                    row.add("url", reader.get("url"));
                    row.add("createtime", log.get("createtime"));
                    data.add(row);
                }
            }
            return ok("获取成功", data);
        });
        // a bottle's status: 1 drifting, 2 picked up by sid (its book not yet scanned), 3 held by sid with the book bound
        server.on("driftbottle_pickUp", call -> {
            JsonObject bottle = byId(list(server, "bottles"), call.param("driftbottleid"));
            if (bottle == null || bottle.get("status").getAsInt() != 1) {
                return reply(1, "该漂流瓶已被捡走");
            }
            if (held(server, call.user) != null) {
                return reply(1, "您还有未扔出的漂流瓶");
            }
            bottle.addProperty("status", 2);
            bottle.addProperty("sid", call.user.get("id").getAsString());
            JsonObject log = new JsonObject();
            log.add("userid", call.user.get("id"));
            log.addProperty("createtime", System.currentTimeMillis());
            array(bottle, "logs").add(log);
            return reply(0, "捡到一个漂流瓶");
        });
        server.on("driftbottle_scanCode", call -> {
            JsonObject bottle = held(server, call.user);
            if (bottle == null || bottle.get("status").getAsInt() != 2) {
                return reply(1, "没有待绑定的漂流瓶");
            }
            if (!bottle.get("bcode").getAsString().equals(call.param("bcode"))) {
                return reply(1, "图书与漂流瓶不符");
            }
            bottle.addProperty("status", 3);
            return reply(0, "绑定成功");
        });
        server.on("driftbottle_throwAway", call -> {
            JsonObject bottle = byId(list(server, "bottles"), call.param("driftbottleid"));
            if (bottle == null || bottle != held(server, call.user)) {
                return reply(1, "这不是您的漂流瓶");
            }
            bottle.addProperty("status", 1);
            bottle.addProperty("sid", "");
            return reply(0, "漂流瓶已扔出");
        });

        server.on("user_queryVip", call -> ok("获取成功", list(server, "vipPlans")));
        server.on("user_getVipWxPay", call -> {
            JsonObject plan = byId(list(server, "vipPlans"), call.param("vipid"));
            if (plan == null) {
                return reply(1, "会员类型不存在");
            }
            // the order, and the prepay request that WeChat's unified order would make for it
            JsonObject order = new JsonObject();
            order.addProperty("out_trade_no", "VIP" + System.currentTimeMillis() + call.user.get("id").getAsString());
            order.add("userid", call.user.get("id"));
            order.add("vipid", plan.get("id"));
            order.add("price", plan.get("value"));
            order.addProperty("status", 0);
            list(server, "vipOrders").add(order);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "YOUR_WX_APP_ID");
            pay.addProperty("partnerid", "bwindow");
            // The prepay id here is random hex with a "wx" prefix, whereas in WeChat Pay it is
            // issued by the unified order call and refers to an order that WeChat holds.
            pay.addProperty("prepayid", "wx" + hex());
            pay.addProperty("noncestr", hex());
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            // The sign is random hex here, unlike WeChat Pay, where the sign is computed over the
            // other request fields with the merchant key and is checked when the app opens the
            // payment.
            pay.addProperty("sign", hex());
            pay.add("out_trade_no", order.get("out_trade_no"));
            return ok("获取成功", pay);
        });
        server.on("user_updateVipStatus", call -> {
            JsonObject order = null;
            for (JsonElement element : list(server, "vipOrders")) {
                if (element.getAsJsonObject().get("out_trade_no").getAsString().equals(call.param("ordercode"))) {
                    order = element.getAsJsonObject();
                }
            }
            if (order == null || !order.get("userid").equals(call.user.get("id"))
                    || !order.get("price").getAsString().equals(call.param("price"))) {
                return reply(1, "订单不存在");
            }
            if (order.get("status").getAsInt() == 1) {
                return reply(1, "订单已支付");
            }
            order.addProperty("status", 1);
            // a paid plan adds its days to the membership, from its end or from now
            long from = Math.max(System.currentTimeMillis(), call.user.get("expiretime").getAsLong());
            JsonObject plan = byId(list(server, "vipPlans"), order.get("vipid").getAsString());
            long days = plan.get("days").getAsLong();
            call.user.addProperty("vip", 1);
            call.user.addProperty("expiretime", from + days * 24 * 3600 * 1000);
            return reply(0, "开通成功");
        });

        server.on("user_queryMedal", call -> ok("获取成功", list(server, "medals")));
    }

    /** What a viewer sees of a stored room (LiveRoomData): whether it is theirs and whether they may watch. */
    static JsonObject room(BackendServer server, JsonObject stored, JsonObject viewer) {
        JsonObject room = stored.deepCopy();
        room.remove("viewers");
        room.remove("danmu");
        JsonObject owner = Accounts.byField(server, "id", owner(stored));
        boolean mine = owner == viewer;
        // permissions: "1" everyone, "2" the owner's class, "3" members
        String permissions = stored.has("permissions") ? stored.get("permissions").getAsString() : "1";
        String classid = viewer.get("class_id").getAsString();
        boolean watch = mine || "1".equals(permissions)
                || "2".equals(permissions) && owner != null && (classid.equals(owner.get("class_id").getAsString())
                        || owner.has("classes") && owner.getAsJsonArray("classes").contains(new JsonPrimitive(classid)))
                || "3".equals(permissions) && viewer.get("vip").getAsInt() == 1;
        room.addProperty("isMyLive", mine ? 1 : 0);
        room.addProperty("isWatch", watch ? 1 : 0);
        if (!room.has("verify")) {
            room.addProperty("verify", 0);
        }
        // a verified room's push and play addresses, given by the platform where the room has none
        String stream = server.baseUrl() + "live/" + stored.get("id").getAsString();
        for (String url : new String[]{"liveurl", "rtmp"}) {
            if (!room.has(url) || room.get(url).getAsString().isEmpty()) {
                room.addProperty(url, stream);
            }
        }
        return room;
    }

    static String owner(JsonObject room) {
        return room.get("uid").getAsString();
    }

    /** The class whose bottles the caller sees: a teacher's chosen class, else their own. */
    static String classOf(Call call) {
        return call.user.get("isTeacher").getAsInt() == 1 && call.param("classid") != null
                ? call.param("classid") : call.user.get("class_id").getAsString();
    }

    /** The bottle the user has picked up and not thrown again, or null. */
    static JsonObject held(BackendServer server, JsonObject user) {
        for (JsonElement bottle : list(server, "bottles")) {
            if (bottle.getAsJsonObject().get("sid").getAsString().equals(user.get("id").getAsString())) {
                return bottle.getAsJsonObject();
            }
        }
        return null;
    }

    /** A bottle's readers, the latest first. */
    static List<JsonObject> logs(JsonObject bottle) {
        List<JsonObject> logs = new ArrayList<>();
        array(bottle, "logs").forEach(log -> logs.add(0, log.getAsJsonObject()));
        return logs;
    }


    static String hex() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }
}
