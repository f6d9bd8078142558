/*
 * Builds request headers. The ua value joins platform, OS release, app version, URL-encoded device
 * model, the value from SM.getUUID, network type and channel with "{|}". initUA caches that string
 * in ua_temp. getUA returns the cached string, or builds a fresh one without caching it.
 * createHttpHeader puts the ua value and the value SM.spLoadString gives for "token" into a new
 * HttpHeaders.
 */
package com.pellevo.bwindow.util;

import android.content.Context;
import android.os.Build;

import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

public class HttpUtil {

    public static String net_type = "1";

    public static String platform = "2";
    public static String app_version = "1.0.1";
    public static String diviceid = "no_uuid";

    public static String key = "YOUR_UA_KEY";
    /**
     * Seconds added to the device clock by getRealTime; it is zero unless some code changes it.
     */
    public static int time_spacing = 0;
    public static String cannal_id = "bookwindow";
    public static String ua_temp = "";

    public static long getRealTime() {
        Date date = new Date();
        long time_temp = date.getTime();
        // For example, getTime() = 1234567890123 gives "12345678901230101"; its first ten digits,
        // 1234567890, are the seconds, so the appended digits are cut off again for any 13-digit
        // millisecond value.
        String str_temp = time_temp + "0101";
        // 取前10位，即秒级时间戳
        long real_time = Long.parseLong(str_temp.substring(0, 10)) + time_spacing;
        return real_time;
    }

    public static void initUA(Context context) {
        String bulid_model = "no_bulid_model";

        // If encoding throws, the model stays "no_bulid_model", while diviceid has already been
        // assigned.
        try {
            diviceid = SM.getUUID(context);
            bulid_model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        ua_temp = platform + "{|}" + android.os.Build.VERSION.RELEASE + "{|}"
                + app_version + "{|}" + bulid_model + "{|}" + diviceid + "{|}" + net_type + "{|}" + cannal_id;
    }

    public static String getUA(Context context) {
        // An empty cache, as before initUA runs, is treated the same as null, and a fresh string
        // is built.
        if (ua_temp != null && !ua_temp.equals("")) {
            return ua_temp;
        }

        String bulid_model = "no_bulid_model";
        diviceid = SM.getUUID(context);
        try {
            bulid_model = URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String ua_tmp = platform + "{|}" + android.os.Build.VERSION.RELEASE + "{|}"
                + app_version + "{|}" + bulid_model + "{|}" + diviceid + "{|}" + net_type + "{|}" + cannal_id;
        return ua_tmp;

    }

    public static HttpHeaders createHttpHeader(Context context) {

        HttpHeaders headers = new HttpHeaders();

        long timestamp = getRealTime();
        String ua = getUA(context);

        String UAChecksum = SM.getMD5(ua + timestamp + key);
        String authorization = "ts=" + timestamp + ":cksum=" + UAChecksum;

        headers.put("authorization", SM.spLoadString(context, "token"));
        headers.put("ua", ua);

        return headers;
    }
}
