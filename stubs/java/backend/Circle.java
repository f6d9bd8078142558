// Part of the backend stand-in (BackendServer): the circle — posts ("articals"), likes, comments, reports, messages,
// promotions and banners ("activities", by type) and the points ranking.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static backend.BackendServer.array;
import static backend.BackendServer.list;
import static backend.BackendServer.nextId;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;
import static backend.BackendServer.text;

public final class Circle {
    /** Points a successful share of a post (user_thirdShare) or of a promotion (activity_getValue) earns. */
    private static final int SHARE_POINTS = 2, ACTIVITY_POINTS = 5;

    private static final Comparator<JsonObject> NEWEST =
            Comparator.comparingLong((JsonObject o) -> o.get("createtime").getAsLong()).reversed();

    private Circle() {
    }

    static void register(BackendServer server) {
        server.on("artical_queryArtical", call -> {
            String anchor = call.param("createtime"), show = call.param("show"), recommend = call.param("recommend");
            JsonArray classes = classesOf(call.user);
            return ok("获取成功", array(page(call, posts(server, call.user, post -> {
                JsonObject author = Accounts.byField(server, "id", text(post, "userid"));
                return (anchor == null || anchor.isEmpty() || post.get("createtime").getAsLong() <= Long.parseLong(anchor))
                        && (!"1".equals(show) || author != null && classes.contains(author.get("class_id")))
                        && (recommend == null || recommend.isEmpty() || recommend.equals(text(post, "recommend")));
            }))));
        });
        server.on("artical_queryArticalMy", call ->
                ok("获取成功", array(page(call, posts(server, call.user, post -> text(post, "userid").equals(call.param("uid")))))));
        server.on("artical_deleteArtical", call -> {
            JsonObject post = find(list(server, "articals"), "id", call.param("aid"));
            if (post == null) {
                return reply(1, "动态不存在");
            }
            if (!text(post, "userid").equals(text(call.user, "id"))) {
                return reply(1, "只能删除自己的动态");
            }
            list(server, "articals").remove(post);
            return reply(0, "删除成功");
        });
        server.on("user_recommend", call -> {
            JsonObject post = find(list(server, "articals"), "id", call.param("aid"));
            if (call.user.get("isTeacher").getAsInt() != 1) {
                return reply(1, "只有老师可以推荐");
            }
            if (post == null) {
                return reply(1, "动态不存在");
            }
            post.addProperty("recommend", 2);
            return reply(0, "推荐成功");
        });
        server.on("artical_report", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("aid", Integer.parseInt(call.param("aid")));
            report.add("uid", call.user.get("id"));
            report.addProperty("content", call.param("content"));
            report.addProperty("articaltype", Integer.parseInt(call.param("articaltype")));
            report.addProperty("createtime", System.currentTimeMillis());
            list(server, "reports").add(report);
            return reply(0, "举报成功");
        });
        server.on("artical_articalCollection", call -> like(server, call));
        server.on("comment_queryComment", call -> {
            int aid = Integer.parseInt(call.param("aid"));
            boolean diary = "5".equals(call.param("type"));
            List<JsonObject> found = filter(list(server, "comments"), c -> c.get("aid").getAsInt() == aid && isDiary(c) == diary);
            if (!"asc".equals(call.param("ordertype"))) {
                found.sort(NEWEST);
            }
            JsonArray result = new JsonArray();
            for (JsonObject c : page(call, found)) {
                result.add(comment(server, c));
            }
            return ok("获取成功", result);
        });
        server.on("artical_saveArticalComment", call -> saveComment(server, call));
        server.on("activity_queryActivity", call -> {
            JsonObject reply = reply(0, "获取成功");
            JsonArray head = new JsonArray(), all = new JsonArray();
            for (JsonObject activity : filter(list(server, "activities"), a -> text(a, "type").equals(call.param("type")))) {
                all.add(activity);
                if (activity.has("head") && activity.get("head").getAsBoolean()) {
                    head.add(activity);
                }
            }
            reply.add("head_ad", head);
            reply.add("data", all);
            return reply;
        });
        server.on("activity_queryActivityById", call -> {
            JsonObject activity = find(list(server, "activities"), "id", call.param("id"));
            return activity == null ? reply(1, "活动不存在") : ok("获取成功", activity);
        });
        server.on("user_thirdShare", call -> addPoints(call.user, SHARE_POINTS));
        server.on("activity_getValue", call -> addPoints(call.user, ACTIVITY_POINTS));
        server.on("user_ranking3", call -> {
            List<JsonObject> users = filter(Accounts.users(server), u -> u.get("isBound").getAsInt() == 1);
            users.sort(Comparator.comparingDouble((JsonObject u) -> u.get("groupvalue").getAsDouble()).reversed());
            JsonArray result = new JsonArray();
            for (JsonObject user : users) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "name", "url", "signature", "groupvalue"}) {
                    row.add(field, user.get(field));
                }
                result.add(row);
            }
            return ok("获取成功", result);
        });
        server.on("user_queryMyNoReadMessage", call -> {
            String uid = text(call.user, "id");
            List<JsonObject> found = filter(list(server, "messages"), m -> text(m, "uid").equals(uid)
                    && text(m, "isread").equals(call.param("isread")) && (!m.has("aid") || postOf(server, m) != null));
            found.sort(NEWEST);
            JsonArray result = new JsonArray();
            for (JsonObject m : page(call, found)) {
                result.add(message(server, m));
            }
            return ok("获取成功", result);
        });
        server.on("user_updateMessage", call -> {
            for (JsonObject m : filter(list(server, "messages"), m -> text(m, "uid").equals(text(call.user, "id")))) {
                m.addProperty("isread", 1);
            }
            return reply(0, "更新成功");
        });
    }

    /** flag 1 likes the post or diary (aid, articaltype 5), 0 takes the like back; a like tells the owner. */
    private static JsonObject like(BackendServer server, Call call) {
        JsonObject like = new JsonObject();
        like.addProperty("aid", Integer.parseInt(call.param("aid")));
        like.add("uid", call.user.get("id"));
        like.addProperty("type", Integer.parseInt(call.param("articaltype")));
        JsonArray likes = list(server, "likes");
        List<JsonObject> mine = filter(likes, l -> l.get("aid").equals(like.get("aid")) && isDiary(l) == isDiary(like)
                && l.get("uid").equals(like.get("uid")));
        if ("0".equals(call.param("flag"))) {
            mine.forEach(likes::remove);
            return reply(0, "取消成功");
        }
        if (mine.isEmpty()) {
            like.addProperty("createtime", System.currentTimeMillis());
            likes.add(like);
            JsonObject post = target(server, isDiary(like), call.param("aid"));
            if (post != null) {
                notify(server, post.get("userid").getAsInt(), isDiary(like) ? 6 : 1, call.user, post, null);
            }
        }
        return reply(0, "点赞成功");
    }

    /** A text or voice comment on a post or a diary (type 5); toid is 0 or the id of the comment it answers. */
    private static JsonObject saveComment(BackendServer server, Call call) {
        String text = call.param("comment") == null ? "" : call.param("comment");
        String voice = call.param("voice") == null ? "" : call.param("voice");
        if (text.isEmpty() && voice.isEmpty()) {
            return reply(1, "请输入评论内容");
        }
        int type = call.param("type") == null || call.param("type").isEmpty() ? 0 : Integer.parseInt(call.param("type"));
        JsonObject post = target(server, type == 5, call.param("aid"));
        if (post == null) {
            return reply(1, "动态不存在");
        }
        JsonArray comments = list(server, "comments");
        JsonObject answered = "0".equals(call.param("toid")) ? null : find(comments, "id", call.param("toid"));
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId(comments));
        c.addProperty("aid", Integer.parseInt(call.param("aid")));
        c.addProperty("type", type);
        c.add("userid", call.user.get("id"));
        c.addProperty("toid", answered == null ? 0 : answered.get("id").getAsInt());
        c.addProperty("comment", text);
        c.addProperty("voice", voice);
        c.addProperty("createtime", System.currentTimeMillis());
        comments.add(c);
        if (type == 5) {
            notify(server, post.get("userid").getAsInt(), 7, call.user, post, c);
        } else if (answered != null) {
            notify(server, answered.get("userid").getAsInt(), 3, call.user, post, c);
        } else {
            notify(server, post.get("userid").getAsInt(), 2, call.user, post, c);
        }
        return reply(0, "评论成功");
    }

    /** A message to uid (1 like, 2 comment, 3 reply; 6 and 7 on a diary) about the post, unless uid did it. */
    private static void notify(BackendServer server, int uid, int type, JsonObject from, JsonObject post, JsonObject comment) {
        if (uid == from.get("id").getAsInt()) {
            return;
        }
        JsonArray messages = list(server, "messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(messages));
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.add("fromuid", from.get("id"));
        m.add("aid", post.get("id"));
        if (comment != null) {
            m.add("cid", comment.get("id"));
        }
        m.addProperty("isread", 0);
        m.addProperty("createtime", System.currentTimeMillis());
        messages.add(m);
    }

    private static JsonObject addPoints(JsonObject user, int points) {
        user.addProperty("groupvalue", user.get("groupvalue").getAsDouble() + points);
        return reply(0, "分享成功，积分+" + points);
    }

    /** The posts that pass, newest first, as the viewer sees them (BookWindowData). */
    private static List<JsonObject> posts(BackendServer server, JsonObject viewer, Predicate<JsonObject> pass) {
        List<JsonObject> found = filter(list(server, "articals"), pass);
        found.sort(NEWEST);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject post : found) {
            result.add(post(server, post, viewer));
        }
        return result;
    }

    /** A post with its author's current profile, its likes and its comments, newest first. */
    static JsonObject post(BackendServer server, JsonObject post, JsonObject viewer) {
        JsonObject view = post.deepCopy();
        JsonObject author = profile(server, view, text(post, "userid"));
        if (author != null) {
            view.addProperty("classname", text(author, "grade") + text(author, "class"));
        }
        JsonArray likers = new JsonArray();
        int isLike = 0;
        for (JsonObject like : filter(list(server, "likes"), l -> l.get("aid").equals(post.get("id")) && isDiary(l) == isDiary(post))) {
            JsonObject user = Accounts.byField(server, "id", text(like, "uid"));
            JsonObject liker = new JsonObject();
            liker.add("id", like.get("uid"));
            liker.add("name", user == null ? null : user.get("name"));
            likers.add(liker);
            isLike |= like.get("uid").equals(viewer.get("id")) ? 1 : 0;
        }
        view.add("likeUrlList", likers);
        view.addProperty("likesum", likers.size());
        view.addProperty("isLike", isLike);
        List<JsonObject> comments = filter(list(server, "comments"), c -> c.get("aid").equals(post.get("id")) && isDiary(c) == isDiary(post));
        comments.sort(NEWEST);
        JsonArray commentList = new JsonArray();
        for (JsonObject c : comments) {
            commentList.add(comment(server, c));
        }
        view.add("commentList", commentList);
        view.addProperty("commentsum", comments.size());
        return view;
    }

    /** A comment with its writer's profile and the comment it answers (CommentData). */
    private static JsonObject comment(BackendServer server, JsonObject c) {
        JsonObject view = c.deepCopy();
        profile(server, view, text(c, "userid"));
        JsonArray replied = new JsonArray();
        JsonObject answered = c.get("toid").getAsInt() == 0 ? null : find(list(server, "comments"), "id", text(c, "toid"));
        if (answered != null) {
            JsonObject a = comment(server, answered);
            a.remove("replyComment");
            replied.add(a);
        }
        view.add("replyComment", replied);
        return view;
    }

    /** A message as MessageRes.DataBean: the post (or diary, "userlog"), the comment and the user who sent it. */
    private static JsonObject message(BackendServer server, JsonObject m) {
        JsonObject view = m.deepCopy();
        view.add("userid", m.get("uid"));
        JsonObject post = postOf(server, m);
        if (post != null && isDiaryMessage(m)) {
            view.add("userlog", post);
        } else if (post != null) {
            view.add("artical", post(server, post, new JsonObject()));
        }
        JsonObject c = m.has("cid") ? find(list(server, "comments"), "id", text(m, "cid")) : null;
        if (c != null) {
            view.add("comment", comment(server, c));
        }
        if (m.has("fromuid")) {
            JsonObject user = new JsonObject();
            user.add("id", m.get("fromuid"));
            profile(server, user, text(m, "fromuid"));
            view.add("user", user);
        }
        return view;
    }

    /** Puts the user's profile into the view under the beans' names; returns the user, or null. */
    private static JsonObject profile(BackendServer server, JsonObject view, String uid) {
        JsonObject user = Accounts.byField(server, "id", uid);
        if (user != null) {
            view.add("nickname", user.get("name"));
            view.add("url", user.get("url"));
            view.add("signature", user.get("signature"));
        }
        return user;
    }

    private static JsonObject postOf(BackendServer server, JsonObject message) {
        return message.has("aid") ? target(server, isDiaryMessage(message), text(message, "aid")) : null;
    }

    /** A post, or a diary of the diaries' data ("diaries", kept by the diary endpoints). */
    private static JsonObject target(BackendServer server, boolean diary, String id) {
        return find(list(server, diary ? "diaries" : "articals"), "id", id);
    }

    private static boolean isDiaryMessage(JsonObject message) {
        int type = message.get("type").getAsInt();
        return type == 6 || type == 7;
    }

    /** The class ids whose posts are the viewer's own class: a teacher's classes, else the class. */
    private static JsonArray classesOf(JsonObject user) {
        if (user.has("classes")) {
            return user.getAsJsonArray("classes");
        }
        JsonArray own = new JsonArray();
        own.add(user.get("class_id"));
        return own;
    }

    /** Diaries (type 5) have ids of their own; their likes and comments are kept apart from the posts'. */
    private static boolean isDiary(JsonObject o) {
        return o.has("type") && o.get("type").getAsInt() == 5;
    }

    /** The page (page, pagesize: 1 and 10 when absent) of the items. */
    static List<JsonObject> page(Call call, List<JsonObject> items) {
        int page = call.param("page") == null ? 1 : Integer.parseInt(call.param("page"));
        int size = call.param("pagesize") == null ? 10 : Integer.parseInt(call.param("pagesize"));
        int from = Math.min(items.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }



    static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> pass) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            if (pass.test(e.getAsJsonObject())) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    static JsonObject find(JsonArray array, String field, String value) {
        List<JsonObject> found = filter(array, o -> value != null && text(o, field).equals(value));
        return found.isEmpty() ? null : found.get(0);
    }


}
