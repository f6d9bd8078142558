// Part of the backend stand-in (BackendServer): daily tasks and their logs, a teacher's students, the organisation and the reading statistics.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import static backend.BackendServer.array;
import static backend.BackendServer.nextId;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;
import static backend.BackendServer.text;

/**
 * Tasks ("homework") belong to a class; a student's log of a task ("homeworkLogs") is started
 * (isFinish 1), then finished (2) with the write-up and the minutes read. A class's students are
 * the students whose class_id is that class; a teacher manages the classes in their "classes".
 */
public final class Homework {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Homework() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.data;
        server.on("homework_saveHomework", call -> {
            if (!teaches(call.user, call.param("classid"))) {
                return reply(1, "只能给自己的班级布置任务");
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", nextId(data.getAsJsonArray("homework")));
            task.add("teacherid", call.user.get("id"));
            task.addProperty("type", Integer.parseInt(call.param("type")));
            task.addProperty("worktype", Integer.parseInt(call.param("worktype")));
            task.addProperty("content", call.param("content"));
            task.addProperty("time", Integer.parseInt(call.param("time")));
            task.addProperty("gradeid", call.param("gradeid"));
            task.addProperty("classid", call.param("classid"));
            task.addProperty("createtime", System.currentTimeMillis());
            data.getAsJsonArray("homework").add(task);
            return reply(0, "布置成功");
        });
        // type 2: the class the teacher picked; else the student's own class, with the student's progress
        server.on("homework_queryHomeworkToday", call -> {
            boolean teacher = "2".equals(call.param("type"));
            JsonArray today = new JsonArray();
            for (JsonObject task : tasks(data, teacher ? call.param("classid") : text(call.user, "class_id"))) {
                if (task.get("createtime").getAsLong() >= startOf(LocalDate.now())) {
                    JsonObject shown = view(server, task, teacher ? null : call.user);
                    if (shown.get("isFinish").getAsInt() == 1) {
                        // a started task tells when it was started
                        shown.add("createtime", log(data, task, call.user, false).get("createtime"));
                    }
                    today.add(shown);
                }
            }
            return ok("获取成功", today);
        });
        server.on("homework_saveHomeworkLog", call -> {
            JsonObject task = ownTask(data, call);
            if (task == null) {
                return reply(1, "不是你班级的任务");
            }
            JsonObject log = log(data, task, call.user, true);
            if (log.get("isFinish").getAsInt() != 2) {
                log.addProperty("isFinish", 1);
                log.addProperty("createtime", System.currentTimeMillis());
            }
            return reply(0, "开始任务");
        });
        server.on("homework_updateHomeworkLog", call -> {
            JsonObject task = ownTask(data, call);
            if (task == null) {
                return reply(1, "不是你班级的任务");
            }
            JsonObject log = log(data, task, call.user, true);
            log.addProperty("isFinish", 2);
            log.addProperty("finishtime", System.currentTimeMillis());
            log.addProperty("time", Integer.parseInt(call.param("time")));
            for (String field : new String[]{"content", "url", "voice", "lng", "lat"}) {
                log.addProperty(field, call.param(field));
            }
            return reply(0, "提交成功");
        });
        // type 1: the student's class with the student's progress; type 2: a class with the share handed in
        server.on("homework_queryHomeworkHistroy", call -> {
            boolean teacher = "2".equals(call.param("type"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject task : tasks(data, teacher ? call.param("classid") : text(call.user, "class_id"))) {
                list.add(view(server, task, teacher ? null : call.user));
            }
            return ok("获取成功", page(list, call));
        });
        // the students of the task's class, isfinish 1 for those who handed it in
        server.on("homework_queryHomeworkNoFinishById", call -> {
            JsonObject task = task(data, call.param("hid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject student : task == null ? new ArrayList<JsonObject>() : students(server, text(task, "classid"))) {
                JsonObject info = Accounts.info(student);
                info.addProperty("isfinish", finished(data, task, student) ? 1 : 0);
                list.add(info);
            }
            return ok("获取成功", page(list, call));
        });
        server.on("user_queryStudentByTeacherId", call -> ok("获取成功", page(infos(students(server, call.param("classid"))), call)));
        // bound students by name or phone; is_add 1 when they are in one of the caller's classes
        server.on("user_queryStudent", call -> {
            List<JsonObject> found = new ArrayList<>();
            String keyword = call.param("keyword");
            for (JsonElement each : Accounts.users(server)) {
                JsonObject user = each.getAsJsonObject();
                if (user.get("isTeacher").getAsInt() == 0 && user.get("isBound").getAsInt() == 1
                        && (text(user, "name").contains(keyword) || text(user, "tel").contains(keyword))) {
                    JsonObject info = Accounts.info(user);
                    info.addProperty("is_add", teaches(call.user, text(user, "class_id")) ? 1 : 0);
                    found.add(info);
                }
            }
            return ok("获取成功", page(found, call));
        });
        // type 1 puts the student into the teacher's class, type 0 takes them out of it
        server.on("user_studentManage", call -> {
            String classid = call.param("class_id");
            JsonObject student = Accounts.byField(server, "id", call.param("studentid"));
            if (!teaches(call.user, classid)) {
                return reply(1, "无权管理该班级");
            }
            if (student == null || student.get("isTeacher").getAsInt() != 0) {
                return reply(1, "学生不存在");
            }
            boolean inClass = classid.equals(text(student, "class_id"));
            if ("1".equals(call.param("type"))) {
                if (inClass) {
                    return reply(1, "该学生已在班级中");
                }
                place(server, student, classid);
                return reply(0, "添加成功");
            }
            if (!inClass) {
                return reply(1, "该学生不在班级中");
            }
            student.addProperty("class_id", "");
            student.addProperty("class", "");
            return reply(0, "移除成功");
        });
        // the user's class: its teachers, then its students
        server.on("user_queryOrg", call -> {
            String classid = text(call.user, "class_id");
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement each : Accounts.users(server)) {
                if (teaches(each.getAsJsonObject(), classid)) {
                    members.add(each.getAsJsonObject());
                }
            }
            members.addAll(students(server, classid));
            return ok("获取成功", page(infos(members), call));
        });
        server.on("version_queryRankingType", call -> ok("获取成功", data.get("rankingTypes")));
        // rankingtype 1: minutes read in the tasks handed in, 2: tasks handed in; timetype 1 this week, 2 this month, 3 this year
        server.on("user_ranking2", call -> {
            LocalDate today = LocalDate.now();
            String timetype = call.param("timetype");
            long since = startOf("1".equals(timetype) ? today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    : "2".equals(timetype) ? today.withDayOfMonth(1) : today.withDayOfYear(1));
            boolean count = "2".equals(call.param("rankingtype"));
            List<JsonObject> ranking = ranking(server, call.param("classid"), since, count);
            for (JsonObject row : ranking) {
                row.addProperty("value", row.get("num").getAsInt() + (count ? "次" : "分钟"));
            }
            return ok("获取成功", array(ranking));
        });
        // the class's minutes read on each of the last 7 days, and its students by the hours read in them
        server.on("user_statistical", call -> {
            List<JsonObject> students = students(server, call.param("classid"));
            LocalDate today = LocalDate.now();
            JsonArray days = new JsonArray();
            for (LocalDate day = today.minusDays(6); !day.isAfter(today); day = day.plusDays(1)) {
                int minutes = 0;
                for (JsonObject student : students) {
                    minutes += read(data, student, startOf(day), startOf(day) + DAY, false);
                }
                JsonObject point = new JsonObject();
                point.addProperty("time", day.toString());
                point.addProperty("num", minutes);
                days.add(point);
            }
            List<JsonObject> ranking = ranking(server, call.param("classid"), startOf(today.minusDays(6)), false);
            ranking.forEach(row -> row.addProperty("num", row.get("num").getAsInt() / 60));
            JsonObject reply = ok("获取成功", days);
            reply.add("data_ranking", array(ranking));
            return reply;
        });
    }


    static boolean teaches(JsonObject user, String classid) {
        return user.get("isTeacher").getAsInt() == 1 && user.has("classes") && classid != null
                && user.getAsJsonArray("classes").contains(new JsonPrimitive(classid));
    }

    /** The students (isTeacher 0) whose class is classid, by id. */
    static List<JsonObject> students(BackendServer server, String classid) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement each : Accounts.users(server)) {
            JsonObject user = each.getAsJsonObject();
            if (user.get("isTeacher").getAsInt() == 0 && !text(user, "class_id").isEmpty() && text(user, "class_id").equals(classid)) {
                students.add(user);
            }
        }
        return students;
    }

    /** Moves a student into a class, with its school and grade. */
    private static void place(BackendServer server, JsonObject student, String classid) {
        for (JsonElement school : server.data.getAsJsonArray("schools")) {
            for (JsonElement grade : school.getAsJsonObject().getAsJsonArray("grade")) {
                for (JsonElement clazz : grade.getAsJsonObject().getAsJsonArray("class")) {
                    if (text(clazz.getAsJsonObject(), "id").equals(classid)) {
                        student.addProperty("schoolid", text(school.getAsJsonObject(), "id"));
                        student.addProperty("schoolname", text(school.getAsJsonObject(), "name"));
                        student.addProperty("gradeid", text(grade.getAsJsonObject(), "id"));
                        student.addProperty("grade", text(grade.getAsJsonObject(), "name"));
                        student.addProperty("class_id", classid);
                        student.addProperty("class", text(clazz.getAsJsonObject(), "name"));
                    }
                }
            }
        }
    }

    /** A class's tasks, newest first. */
    private static List<JsonObject> tasks(JsonObject data, String classid) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement task : data.getAsJsonArray("homework")) {
            if (text(task.getAsJsonObject(), "classid").equals(classid)) {
                tasks.add(task.getAsJsonObject());
            }
        }
        tasks.sort((a, b) -> Long.compare(b.get("createtime").getAsLong(), a.get("createtime").getAsLong()));
        return tasks;
    }

    private static JsonObject task(JsonObject data, String id) {
        for (JsonElement task : data.getAsJsonArray("homework")) {
            if (text(task.getAsJsonObject(), "id").equals(id)) {
                return task.getAsJsonObject();
            }
        }
        return null;
    }

    /** The call's task (homeworkid) when it is one of the caller's class, else null. */
    private static JsonObject ownTask(JsonObject data, Call call) {
        JsonObject task = task(data, call.param("homeworkid"));
        return task != null && text(task, "classid").equals(text(call.user, "class_id")) ? task : null;
    }

    /** A student's log of a task (made when create is set), or null. */
    private static JsonObject log(JsonObject data, JsonObject task, JsonObject student, boolean create) {
        for (JsonElement log : data.getAsJsonArray("homeworkLogs")) {
            if (log.getAsJsonObject().get("homeworkid").equals(task.get("id")) && log.getAsJsonObject().get("userid").equals(student.get("id"))) {
                return log.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject log = new JsonObject();
        log.add("homeworkid", task.get("id"));
        log.add("userid", student.get("id"));
        log.addProperty("isFinish", 0);
        data.getAsJsonArray("homeworkLogs").add(log);
        return log;
    }

    private static boolean finished(JsonObject data, JsonObject task, JsonObject student) {
        JsonObject log = log(data, task, student, false);
        return log != null && log.get("isFinish").getAsInt() == 2;
    }

    /** A task as the app reads it: with the student's isFinish, or (no student) with the class's finishpercent. */
    private static JsonObject view(BackendServer server, JsonObject task, JsonObject student) {
        JsonObject view = task.deepCopy();
        JsonObject log = student == null ? null : log(server.data, task, student, false);
        view.addProperty("isFinish", log == null ? 0 : log.get("isFinish").getAsInt());
        if (student == null) {
            List<JsonObject> students = students(server, text(task, "classid"));
            int done = 0;
            for (JsonObject each : students) {
                done += finished(server.data, task, each) ? 1 : 0;
            }
            view.addProperty("finishpercent", (students.isEmpty() ? 0 : done * 100 / students.size()) + "%");
        }
        return view;
    }

    /** A class's students (info) with num = minutes read (or tasks handed in) since then, most first. */
    private static List<JsonObject> ranking(BackendServer server, String classid, long since, boolean count) {
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonObject student : students(server, classid)) {
            JsonObject row = Accounts.info(student);
            row.addProperty("num", read(server.data, student, since, Long.MAX_VALUE, count));
            ranking.add(row);
        }
        ranking.sort((a, b) -> b.get("num").getAsInt() - a.get("num").getAsInt());
        return ranking;
    }

    /** Minutes a student read in tasks handed in within [from, to), or (count) how many were handed in. */
    private static int read(JsonObject data, JsonObject student, long from, long to, boolean count) {
        int sum = 0;
        for (JsonElement each : data.getAsJsonArray("homeworkLogs")) {
            JsonObject log = each.getAsJsonObject();
            if (log.get("userid").equals(student.get("id")) && log.get("isFinish").getAsInt() == 2
                    && log.get("finishtime").getAsLong() >= from && log.get("finishtime").getAsLong() < to) {
                sum += count ? 1 : log.get("time").getAsInt();
            }
        }
        return sum;
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }


    private static List<JsonObject> infos(List<JsonObject> users) {
        List<JsonObject> infos = new ArrayList<>();
        users.forEach(user -> infos.add(Accounts.info(user)));
        return infos;
    }


    /** The page (1-based) of pagesize items the call asks for; all items when it sends none. */
    private static JsonArray page(List<JsonObject> list, Call call) {
        if (call.param("pagesize") == null) {
            return array(list);
        }
        int size = Integer.parseInt(call.param("pagesize"));
        int from = (Integer.parseInt(call.param("page")) - 1) * size;
        return array(list.subList(Math.max(0, Math.min(from, list.size())), Math.min(list.size(), Math.max(0, from + size))));
    }
}
