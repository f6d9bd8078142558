/*
 * Sets up app-wide services when each process of the app starts: the UI kit, the OkGo HTTP client,
 * the MP3 recorder, default texts and images for loading layouts, push registration and handlers,
 * and share-platform keys. Push messages flow from the push library into the message handler. That
 * handler parses the custom JSON payload and maps its type to app broadcasts through BrocaseUtil.
 * Clicking a notification opens MessageActivity. Android runs onCreate in every process of the
 * app, so inMainProcess decides which steps are limited to the main one.
 */
package com.pellevo.bwindow;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.czt.mp3recorder.Mp3RecorderUtil;
import com.lzy.okgo.OkGo;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.weavey.loading.lib.LoadingLayout;
import com.pellevo.bwindow.activity.message.MessageActivity;
import com.pellevo.bwindow.bean.data.CustomData;
import com.pellevo.bwindow.uikit.MyUIKit;
import com.pellevo.bwindow.util.BrocaseUtil;
import com.pellevo.bwindow.util.CommonData;
import com.pellevo.bwindow.util.CrashHandler;
import com.pellevo.bwindow.util.JsonUtil;
import com.pellevo.bwindow.util.SystemUtil;

import java.util.Map;

public class MyApplication extends MultiDexApplication {
    static public Map<String, Long> map;
    private boolean isCrash = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Only the UI kit is limited to the main process; everything after this block runs in
        // every process of the app.
        if (inMainProcess()) {
            initUIKit();
        }
        OkGo.getInstance().init(this);

        Mp3RecorderUtil.init(this, true);
        // Sets the defaults that LoadingLayout reads from its global config; each setter returns
        // the config, so the whole chain is one statement.
        LoadingLayout.getConfig()
                .setErrorText("抱歉，暂无数据")
                .setEmptyText("抱歉，暂无数据")
                .setNoNetworkText("无网络连接，请检查您的网络···")
                .setErrorImage(R.mipmap.error)
                .setEmptyImage(R.mipmap.icon_weikong)
                .setNoNetworkImage(R.mipmap.no_network)
                .setAllTipTextColor(R.color.line_d6d6d6)
                .setAllTipTextSize(14)
                .setReloadButtonText("点我重试哦")
                .setReloadButtonTextSize(14)
                .setReloadButtonTextColor(R.color.line_d6d6d6)
                .setAllPageBackgroundColor(R.color.white)
                .setReloadButtonWidthAndHeight(150, 40);


        // The registration result only reaches the log: the token is printed on success and
        // failures are ignored.
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                System.out.println("==deviceToken====" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

//自定义通知打开动作
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                System.out.println("===UmengNotificationClickHandler======" + msg.custom);
                // The intent is built from the click's context but started through the
                // Application, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required;
                // the custom payload is only printed, not passed on.
                Intent intent = new Intent(context, MessageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
//使用自定义的NotificationHandler
        mPushAgent.setNotificationClickHandler(notificationClickHandler);


        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                // Runs the library's default handling first, then maps the custom payload's type
                // to broadcasts.
                super.handleMessage(context, uMessage);
                System.out.println("====uMessage=======" + uMessage.text);

                try {
                    // Any failure here, such as malformed custom JSON or a null result, is caught
                    // and printed, and no broadcast is sent for that message.
                    CustomData customData = JsonUtil.from(uMessage.custom, CustomData.class);

                    // Types 8 and 9 forward the message text as a danmaku broadcast with the same
                    // code, and type 9 also sends voice code 7; type 11 sends refresh code 1, and
                    // any type not listed falls to voice code 4 with empty values.
                    if (customData.getType() == 8) {
                        BrocaseUtil.sendBroadcast_danmaku(context, 8, uMessage.text);
                    } else if (customData.getType() == 9) {
                        BrocaseUtil.sendBroadcast_danmaku(context, 9, uMessage.text);
                        BrocaseUtil.sendBroadcast_voice(context, 7, 0, "", "");
                    } else if (customData.getType() == 11) {
                        BrocaseUtil.sendBroadcast_refresh(context,1);
                    } else if (customData.getType() == 10) {
                        // Title, text and the suffix are joined with no separator: title "A" and
                        // text "3" give "A3人".
                        BrocaseUtil.sendBroadcast_danmaku(context, 1, uMessage.title + uMessage.text + "人");
                    } else if (customData.getType() == 12) {
                        // The URL is built by prefixing CommonData.common_url to the payload's
                        // url, while flvurl is passed as is.
                        BrocaseUtil.sendBroadcast_voice(context, 6, customData.getId(), CommonData.common_url + customData.getUrl(), customData.getFlvurl());
                    } else {
                        BrocaseUtil.sendBroadcast_voice(context, 4, 0, "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mPushAgent.setMessageHandler(messageHandler);


        Config.DEBUG = false;
        // Registers app keys for QQ Zone, WeChat and Sina Weibo sharing; the Weibo call also takes
        // the OAuth redirect URL.
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
        // The crash handler is installed only when isCrash is true.
        if (isCrash) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }
    }

    private void initUIKit() {
        MyUIKit.init(this);
    }


    /**
     * The main process has the same name as the package, so any other process of the app yields
     * false; a null process name also yields false and skips the UI kit.
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }

}
