// Part of the backend stand-in (BackendServer): posting to the circle (all post types), the daily check-in, background music
// and default covers (their files made here, served by the file host), and applying for a live room.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static backend.BackendServer.array;
import static backend.BackendServer.nextId;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;

public final class Posts {
    private Posts() {
    }

    static void register(BackendServer server) {
        seedFiles(server);
        server.on("artical_saveArtical", call -> {
            JsonObject user = call.user;
            if (call.param("userid") != null && !call.param("userid").equals(user.get("id").getAsString())) {
                return reply(1, "只能以自己的身份发帖");
            }
            String content = call.text("content"), pics = call.text("url"), voice = call.text("voice"), video = call.text("video");
            String type = call.text("type");
            if ("4".equals(type) && voice.isEmpty() || "8".equals(type) && video.isEmpty()) {
                return reply(1, "文件上传失败，请重新发布");
            }
            if (content.isEmpty() && (pics + voice + video).isEmpty()) {
                return reply(1, "请输入发帖内容");
            }
            for (String key : (pics + "," + voice + "," + video).split(",")) {
                if (!key.isEmpty() && !server.files.files.containsKey(key)) {
                    return reply(1, "文件未上传：" + key);
                }
            }
            JsonArray articals = array(server.data, "articals");
            JsonObject post = new JsonObject();
            post.addProperty("id", nextId(articals));
            post.add("userid", user.get("id"));
            post.addProperty("type", Integer.parseInt(type));
            post.add("nickname", user.get("name"));
            post.add("url", user.get("url"));
            post.addProperty("classname", user.get("grade").getAsString() + user.get("class").getAsString());
            post.addProperty("content", content);
            post.addProperty("aurl", pics);
            post.addProperty("voice", voice);
            post.addProperty("video", video);
            post.addProperty("shareurl", "");
            post.addProperty("createtime", System.currentTimeMillis());
            post.addProperty("time", call.text("time").isEmpty() ? 0 : Integer.parseInt(call.text("time")));
            post.addProperty("lng", number(call, "lng"));
            post.addProperty("lat", number(call, "lat"));
            articals.add(post);
            return reply(0, "发布成功");
        });
        // check-ins by user id: the days ("yyyy-MM-dd") the user checked in, one entry a day
        server.on("user_saveCheckToday", call -> {
            if (!server.data.has("checkins")) {
                server.data.add("checkins", new JsonObject());
            }
            JsonArray days = array(server.data.getAsJsonObject("checkins"), call.user.get("id").getAsString());
            String today = LocalDate.now().toString();
            for (JsonElement day : days) {
                if (day.getAsString().equals(today)) {
                    return reply(1, "今日已签到");
                }
            }
            days.add(today);
            return reply(0, "签到成功");
        });
        server.on("version_queryMusicType", call -> ok("获取成功", server.data.get("musicTypes")));
        server.on("user_queryBackgroundMusic", call -> {
            seedFiles(server);
            int page = Integer.parseInt(call.param("page")), size = Integer.parseInt(call.param("pagesize"));
            JsonArray found = new JsonArray();
            for (JsonElement e : server.data.getAsJsonArray("music")) {
                JsonObject music = e.getAsJsonObject();
                if (call.text("type").isEmpty() || music.get("type").getAsString().equals(call.param("type"))) {
                    found.add(music);
                }
            }
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                result.add(found.get(i));
            }
            return ok("获取成功", result);
        });
        server.on("version_queryLogImg", call -> {
            seedFiles(server);
            return ok("获取成功", server.data.get("covers"));
        });
        // a teacher's application; the platform verifies it (verify 1) and gives the stream's urls
        server.on("live_saveLive", call -> {
            if (call.user.get("isTeacher").getAsInt() != 1) {
                return reply(1, "只有老师可以申请直播间");
            }
            if (call.text("title").isEmpty()) {
                return reply(1, "请输入本次直播主题");
            }
            JsonArray lives = array(server.data, "lives");
            JsonObject live = new JsonObject();
            live.addProperty("id", nextId(lives));
            live.add("uid", call.user.get("id"));
            live.addProperty("title", call.text("title"));
            live.addProperty("url", call.text("url"));
            live.addProperty("time", call.text("time"));
            live.addProperty("permissions", call.text("permissions").isEmpty() ? "1" : call.text("permissions"));
            live.addProperty("rtmp", "");
            live.addProperty("liveurl", "");
            live.addProperty("verify", 0);
            live.addProperty("createtime", System.currentTimeMillis());
            lives.add(live);
            return reply(0, "直播申请已提交");
        });
    }

    /** The seeded music (a WAV tone as long as its duration) and covers (a plain colour each), unless already stored. */
    static void seedFiles(BackendServer server) {
        for (JsonElement e : server.data.getAsJsonArray("music")) {
            JsonObject music = e.getAsJsonObject();
            server.files.files.computeIfAbsent(music.get("url").getAsString(),
                    key -> wav(music.get("duration").getAsInt(), 330 + 110 * music.get("type").getAsInt()));
        }
        int[] colours = {0x7FB3D5, 0xF5B041, 0x82E0AA, 0xD7BDE2};
        int i = 0;
        for (JsonElement e : server.data.getAsJsonArray("covers")) {
            int colour = colours[i++ % colours.length];
            server.files.files.computeIfAbsent(e.getAsJsonObject().get("value").getAsString(), key -> png(400, 160, colour));
        }
    }

    /** 8 kHz 8-bit mono PCM: a soft sine tone of the given pitch. */
    static byte[] wav(int seconds, int hz) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 30 * Math.sin(2 * Math.PI * hz * i / 8000)));
        }
        return b.array();
    }

    /** A PNG of one colour. */
    static byte[] png(int width, int height, int rgb) {
        byte[] rows = new byte[height * (1 + width * 3)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + width * 3);
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                deflate.write(rows);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }




    private static double number(Call call, String name) {
        try {
            return Double.parseDouble(call.text(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
