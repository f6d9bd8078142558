/*
 * Holds shared settings: the image host base and upload host, both read from system properties;
 * suffixes appended to image paths to choose a size or effect; third-party app ids; activity
 * request codes; and recording-setting keys.
 */
package com.pellevo.bwindow.util;

public class CommonData {
    /**
     * Prefix of every remote image URL built by ImageLoadUtil. Suffixes are appended after the
     * path, so path + normal gives path + "-normal", and big is empty, which leaves the path
     * unchanged. upload_host has no default and is null when its property is not set.
     */
    public static String common_url = System.getProperty("bwindow.common_url", "http://cdn-bucket.example/");
    //七牛上传地址（不设时用七牛的自动区域）
    public static String upload_host = System.getProperty("bwindow.upload_host");
    //大图
    public static String big = "";
    //极小图
    public static String nano = "-nano";
    //缩略图
    public static String normal = "-normal";
    //小图
    public static String small = "-small";
    //单独拼接
    public static String single = "-single";
    //高斯模糊
    public static String blur = "-gaosimohu";

    public static int max_pic_size = 300;
    public static String WXAPP_ID = "YOUR_WX_APP_ID";
    public static String QQAPP_ID = "YOUR_QQ_APP_ID";


    public final static String APP_ID = "YOUR_WX_OPEN_APP_ID";// 微信开放平台应用ID

    //请求码
    public static int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * The codes 1, 2 and 3 are distinct so that a result handler can tell which request returned.
     */
    public static int REQUEST_CODE_CHOOSE_PHOTO_COVER = 2;
    public static int REQUEST_CODE_PHOTO_PREVIEW = 3;


    public static final String RECORD_CONFIG_RESOLUTION = "record_config_resolution";
    public static final String RECORD_CONFIG_FPS = "record_config_fps";
    public static final String RECORD_CONFIG_BITE_RATE = "record_config_bite_rate";
    public static final String RECORD_CONFIG_ASPECT_RATIO = "record_config_aspect_ratio";
    public static final String RECORD_CONFIG_GOP = "record_config_gop";
    public static final String RECORD_CONFIG_MIN_DURATION = "record_config_min_duration";
    public static final String RECORD_CONFIG_MAX_DURATION = "record_config_max_duration";
    public static final String RECORD_CONFIG_RECOMMEND_QUALITY = "record_config_recommend_quality";
}
