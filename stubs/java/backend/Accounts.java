// Part of the backend stand-in (BackendServer): the users, log-in with phone and MD5 password or a platform account, SMS codes,
// registration and passwords, tokens, a user's profile and settings, feedback, app versions and a teacher's classes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.UUID;

import static backend.BackendServer.byId;
import static backend.BackendServer.list;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

public final class Accounts {
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(BackendServer server) {
        server.onOpen("login_login", call -> {
            JsonObject user = byField(server, "tel", call.param("utel"));
            if (user == null) {
                return reply(1, "该手机号尚未注册");
            }
            if (!user.get("password").getAsString().equals(call.param("upassword"))) {
                return reply(1, "手机号或密码错误");
            }
            return ok("登录成功", session(user));
        });
        server.on("user_queryUserInfoById", call -> {
            JsonObject user = byField(server, "id", call.param("uid"));
            return user == null ? reply(1, "用户不存在") : ok("获取成功", signIns(server, user, info(user)));
        });
        server.on("user_queryTeacherClass", call -> ok("获取成功", teacherClasses(server, byField(server, "id", call.param("uid")))));
        server.onOpen("login_codeVf", call -> {
            String tel = call.param("utel");
            if (tel == null || !tel.matches("1[3-9]\\d{9}")) {
                return reply(1, "手机号码输入有误");
            }
            // type 1: a code to register; 2: to reset the password
            boolean known = byField(server, "tel", tel) != null;
            if ("1".equals(call.param("type")) == known) {
                return reply(1, known ? "该手机号已注册" : "该手机号尚未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes(server).addProperty(tel, code);
            // the SMS gateway is a stand-in: the code goes to the server's log
            System.out.println("backend: SMS code for " + tel + ": " + code);
            return reply(0, "验证码已发送");
        });
        server.onOpen("login_savePassword", call -> {
            String tel = call.param("utel");
            JsonElement code = tel == null ? null : codes(server).get(tel);
            if (code == null || !code.getAsString().equals(call.param("ucode"))) {
                return reply(1, "验证码错误");
            }
            JsonObject user = byField(server, "tel", tel);
            if ("1".equals(call.param("type")) == (user != null)) {
                return reply(1, user != null ? "该手机号已注册" : "该手机号尚未注册");
            }
            codes(server).remove(tel);
            if (user != null) {
                user.addProperty("password", call.param("upassword"));
                return reply(0, "密码已重置，请重新登录");
            }
            user = newUser(server);
            user.addProperty("tel", tel);
            user.addProperty("password", call.param("upassword"));
            return ok("注册成功", session(user));
        });
        server.onOpen("login_thirdRegistered", call -> {
            if (call.param("astoken") == null || call.param("type") == null) {
                return reply(1, "授权失败");
            }
            // a platform account (type 2 QQ, 3 WeChat, 4 Weibo, and its uid) belongs to one user, made at its first log-in
            String account = call.param("type") + ":" + call.param("astoken");
            JsonObject user = byField(server, "third", account);
            if (user == null) {
                user = newUser(server);
                user.addProperty("third", account);
            }
            return ok("登录成功", session(user));
        });
        server.on("user_saveUserInfo", call -> {
            JsonObject user = call.user;
            if (!user.get("id").getAsString().equals(call.param("uid"))) {
                return reply(1, "只能修改自己的资料");
            }
            JsonObject school = byId(server.data.getAsJsonArray("schools"), call.param("schoolid"));
            JsonObject grade = school == null ? null : byId(school.getAsJsonArray("grade"), call.param("ugrade"));
            JsonObject clazz = grade == null ? null : byId(grade.getAsJsonArray("class"), call.param("uclass"));
            if (clazz == null || blank(call.param("uname"))) {
                return reply(1, clazz == null ? "请选择学校、年级和班级" : "请输入用户名");
            }
            user.addProperty("name", call.param("uname"));
            user.addProperty("url", call.param("uheadurl"));
            user.addProperty("signature", call.param("usignature"));
            user.addProperty("sex", "1".equals(call.param("usex")) ? 1 : 0);
            if (!blank(call.param("uage"))) {
                user.addProperty("age", Integer.parseInt(call.param("uage")));
            }
            user.addProperty("sno", call.param("sno"));
            user.add("schoolid", school.get("id"));
            user.add("schoolname", school.get("name"));
            user.add("gradeid", grade.get("id"));
            user.add("grade", grade.get("name"));
            user.add("class_id", clazz.get("id"));
            user.add("class", clazz.get("name"));
            if (!blank(call.param("binduserid"))) {
                user.addProperty("binduserid", call.param("binduserid"));
            }
            user.addProperty("isBound", 1);
            return reply(0, "保存成功");
        });
        server.on("user_updatePassword", call -> {
            if (!call.user.get("tel").getAsString().equals(call.param("tel"))) {
                return reply(1, "手机号与当前账号不符");
            }
            if (!call.user.get("password").getAsString().equals(call.param("oldpd"))) {
                return reply(1, "旧密码错误");
            }
            call.user.addProperty("password", call.param("newpd"));
            return reply(0, "密码修改成功");
        });
        server.on("user_savePush", call -> {
            String[][] names = {{"likepush", "likepush"}, {"commentpush", "commentpush"}, {"bottlepush", "drftbottlepush"},
                    {"replypush", "replypush"}, {"versionpush", "versionpush"}};
            for (String[] name : names) {
                if (call.param(name[0]) != null) {
                    call.user.addProperty(name[1], Integer.parseInt(call.param(name[0])));
                }
            }
            return reply(0, "设置成功");
        });
        server.on("user_saveSuggest", call -> {
            if (blank(call.param("content"))) {
                return reply(1, "请输入您的反馈意见");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.add("userid", call.user.get("id"));
            suggestion.addProperty("content", call.param("content"));
            suggestion.addProperty("contact", call.param("url"));
            suggestion.addProperty("createtime", System.currentTimeMillis());
            list(server, "suggestions").add(suggestion);
            return reply(0, "提交成功");
        });
        server.onOpen("version_queryApp", call -> {
            JsonArray versions = list(server, "versions");
            if (versions.size() == 0) {
                return reply(1, "暂无版本信息");
            }
            // the latest version; its package is a file on the file host (common_url)
            JsonObject latest = versions.get(versions.size() - 1).getAsJsonObject().deepCopy();
            latest.addProperty("downloadurl", server.baseUrl() + latest.get("downloadurl").getAsString());
            return ok("获取成功", latest);
        });
    }

    /** A new, unbound user with the next free id and the profile's empty defaults. */
    static JsonObject newUser(BackendServer server) {
        int id = 0;
        for (JsonElement user : users(server)) {
            id = Math.max(id, user.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        for (String text : new String[]{"tel", "password", "name", "url", "signature", "sno", "schoolid", "schoolname",
                "gradeid", "grade", "class_id", "class"}) {
            user.addProperty(text, "");
        }
        for (String number : new String[]{"age", "isTeacher", "isBound", "vip", "groupvalue", "expiretime"}) {
            user.addProperty(number, 0);
        }
        for (String on : new String[]{"sex", "likepush", "commentpush", "drftbottlepush", "replypush", "versionpush"}) {
            user.addProperty(on, 1);
        }
        user.addProperty("createtime", System.currentTimeMillis());
        users(server).add(user);
        return user;
    }

    /** The SMS codes sent, by phone. */
    static JsonObject codes(BackendServer server) {
        if (!server.data.has("codes")) {
            server.data.add("codes", new JsonObject());
        }
        return server.data.getAsJsonObject("codes");
    }



    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A new token for the user and the log-in reply's data (LoginRes.DataBean). */
    static JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        JsonObject data = new JsonObject();
        data.add("userId", user.get("id"));
        data.addProperty("token", token);
        data.add("isTeacher", user.get("isTeacher"));
        data.add("isBound", user.get("isBound"));
        return data;
    }

    public static JsonArray users(BackendServer server) {
        return server.data.getAsJsonArray("users");
    }

    /** The user whose field (id, tel, token …) has the value, or null. */
    public static JsonObject byField(BackendServer server, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement user : users(server)) {
            JsonElement own = user.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject byToken(BackendServer server, String token) {
        return token == null || token.isEmpty() ? null : byField(server, "token", token);
    }

    /** What the app may see of a user (UserInfoData): all but the password and the token. */
    public static JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("token");
        info.remove("third");
        // a profile is confirmed (isCorrect "1") once it is bound to a class
        if (!info.has("isCorrect")) {
            info.addProperty("isCorrect", user.get("isBound").getAsInt() == 1 ? "1" : "0");
        }
        return info;
    }

    /**
     * The daily sign-in of the last 14 days (checkList: "1" signed, "0" missed, "2" today not yet) and
     * isCheckToday, from the days user_saveCheckToday stored; a user that has its own strip keeps it.
     */
    static JsonObject signIns(BackendServer server, JsonObject user, JsonObject info) {
        if (info.has("checkList")) {
            return info;
        }
        JsonObject checkins = server.data.getAsJsonObject("checkins");
        JsonArray days = checkins == null || !checkins.has(user.get("id").getAsString())
                ? new JsonArray() : checkins.getAsJsonArray(user.get("id").getAsString());
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        for (LocalDate day = today.minusDays(13); !day.isAfter(today); day = day.plusDays(1)) {
            boolean signed = days.contains(new JsonPrimitive(day.toString()));
            JsonObject entry = new JsonObject();
            entry.addProperty("key", day.format(DateTimeFormatter.ofPattern("MM-dd")));
            entry.addProperty("value", signed ? "1" : day.equals(today) ? "2" : "0");
            list.add(entry);
        }
        info.add("checkList", list);
        info.addProperty("isCheckToday", days.contains(new JsonPrimitive(today.toString())) ? 1 : 0);
        return info;
    }

    /** The schools, grades and classes (SchoolRes) of the classes a teacher teaches. */
    static JsonArray teacherClasses(BackendServer server, JsonObject teacher) {
        JsonArray result = new JsonArray();
        JsonArray taught = teacher == null || !teacher.has("classes") ? new JsonArray() : teacher.getAsJsonArray("classes");
        for (JsonElement school : server.data.getAsJsonArray("schools")) {
            JsonArray grades = new JsonArray();
            for (JsonElement grade : school.getAsJsonObject().getAsJsonArray("grade")) {
                JsonArray classes = new JsonArray();
                for (JsonElement clazz : grade.getAsJsonObject().getAsJsonArray("class")) {
                    if (taught.contains(clazz.getAsJsonObject().get("id"))) {
                        classes.add(clazz);
                    }
                }
                if (classes.size() > 0) {
                    JsonObject g = grade.getAsJsonObject().deepCopy();
                    g.add("class", classes);
                    grades.add(g);
                }
            }
            if (grades.size() > 0) {
                JsonObject s = school.getAsJsonObject().deepCopy();
                s.add("grade", grades);
                result.add(s);
            }
        }
        return result;
    }
}
