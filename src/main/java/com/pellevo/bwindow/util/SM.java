/*
 * Static helpers that share one private preferences file, opened by name on every call. getUUID
 * stores its value through spSaveString, and all date text goes through one formatter method.
 * deleteFile is the one instance method.
 */
package com.pellevo.bwindow.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 常用方法：提示、偏好存取、MD5、时间文字、键盘、尺寸
 */
public class SM {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences sp(Context context) {
        // This is the name the platform's default shared preferences use, so values here match
        // that store.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // 没有保存过的键返回 "no_value"
    public static String spLoadString(Context context, String key) {
        // A stored value that is literally "no_value" cannot be told apart from a missing key.
        return sp(context).getString(key, "no_value");
    }

    public static void spSaveString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background.
        sp(context).edit().putString(key, value).apply();
    }

    public static int spLoadInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void spSaveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean spLoadBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void spSaveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    // 32位小写MD5
    public static String getMD5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff avoids sign extension, and %02x pads to two digits. Byte -1
                // gives "ff" and byte 10 gives "0a", so 16 bytes yield 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    // 设备标识：第一次生成后保存在 "uuid"
    public static String getUUID(Context context) {
        String uuid = spLoadString(context, "uuid");
        if (uuid.equals("no_value")) {
            // The dashes are removed, so the stored id is 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            spSaveString(context, "uuid", uuid);
        }
        return uuid;
    }

    private static String format(String pattern, long time) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    // 毫秒时间戳 → 刚刚 / N分钟前 / 今天 HH:mm / 昨天 HH:mm / yyyy-MM-dd HH:mm
    public static String exeTime(long createtime) {
        long now = System.currentTimeMillis();
        long diff = now - createtime;
        // The minute checks come first, so a time 40 minutes ago just before midnight reads as
        // 40分钟前, not 昨天. A future time gives a negative diff and reads as 刚刚.
        if (diff < 60 * 1000) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        }
        String day = format("yyyyMMdd", createtime);
        if (day.equals(format("yyyyMMdd", now))) {
            return "今天 " + format("HH:mm", createtime);
        } else if (day.equals(format("yyyyMMdd", now - 24 * 60 * 60 * 1000L))) {
            return "昨天 " + format("HH:mm", createtime);
        }
        return format("yyyy-MM-dd HH:mm", createtime);
    }

    public static String timerToDate4(long time) {
        return format("yyyy年MM月dd日", time);
    }

    public static String timerToDate5(long time) {
        return format("yyyy.MM.dd", time);
    }

    public static String timerToDate6(long time) {
        return format("yyyy-MM-dd", time);
    }

    // 倒计时文字 mm:ss
    public static String formatSecond(double seconds) {
        long s = (long) seconds;
        // The cast drops fractions and minutes are not capped: 125.9 gives 02:05, and 3700 gives
        // 61:40.
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    // 时长文字 N秒 / N分N秒
    public static String formatSecond2(double seconds) {
        long s = (long) seconds;
        // For example, 59 gives 59秒 and 125 gives 2分5秒.
        return s < 60 ? s + "秒" : s / 60 + "分" + s % 60 + "秒";
    }

    // 文件名用的时间串
    public static String getDate_default() {
        // Two calls in the same millisecond return the same string.
        return format("yyyyMMddHHmmssSSS", System.currentTimeMillis());
    }

    public static String getSaveDate() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    // 保留两位小数
    public static String getFormatMinDigits(double value) {
        // Locale.US keeps a dot as the decimal separator, so 3 gives 3.00.
        return String.format(Locale.US, "%.2f", value);
    }

    public static String getLocVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreamWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10.5 dp at density 3
        // is 31.5, which gives 32.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 大陆手机号：1开头11位
    public static boolean isMobileNum(String mobile) {
        // matches tests the whole string: a 1, then a digit from 3 to 9, then nine digits, eleven
        // in all.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static void ShowKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void goneKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void getEdtViewFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    // 播放一次 raw 里的提示音
    public static void playAudio(int resId, Context context) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        // create returns null when the resource cannot be played.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion frees the player, since nothing else keeps a reference
                // to it.
                mp.release();
            }
        });
        player.start();
    }

    // 删除文件；目录则删除其中所有文件，目录本身保留
    public void deleteFile(File file) {
        if (!file.isDirectory()) {
            file.delete();
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // The recursive call empties a subdirectory so that the delete after it can remove
                // the subdirectory. For a plain file, the second delete just returns false.
                deleteFile(f);
                f.delete();
            }
        }
    }
}
