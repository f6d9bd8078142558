// Part of the backend stand-in (BackendServer): the users, log-in with phone and MD5 password, tokens, a user's profile and a teacher's classes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

public final class Accounts {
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
            return user == null ? reply(1, "用户不存在") : ok("获取成功", info(user));
        });
        server.on("user_queryTeacherClass", call -> ok("获取成功", teacherClasses(server, byField(server, "id", call.param("uid")))));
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
