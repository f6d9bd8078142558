/*
 * Sends a recorded video and its cover to the server and reports the outcome. publishVideo checks
 * the video file, builds a multipart form and enqueues it on OkGo's shared OkHttp client. Both
 * network callbacks end in complete, which builds a TXPublishResult and posts the listener calls
 * to the main thread. The listener is set with setListener and read only when the posted runnable
 * runs.
 */
package com.pellevo.bwindow.activity.bwindow.video.videoupload;

import android.content.Context;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.pellevo.bwindow.util.CommonData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a recorded video and its cover to the video host (CommonData.common_url + "vod/upload",
 * a multipart form: signature, video, cover) on OkHttp's thread; reports to the listener on the
 * main thread.
 */
public class TXUGCPublish {
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though OkHttp
     * answers on its own thread.
     */
    private final Handler main;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        main = new Handler(context.getMainLooper());
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public void publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        File video = new File(param.videoPath);
        File cover = new File(param.coverPath);
        // A missing video fails at once with code -1, before any request; the cover file is not
        // checked.
        if (!video.isFile()) {
            complete(-1, "找不到视频文件", null, 0);
            return;
        }
        // On success this total is reported as the uploaded size: 3 000 000 bytes of video plus 50
        // 000 of cover gives 3 050 000.
        final long total = video.length() + cover.length();
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video))
                .addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover))
                .build();
        Request request = new Request.Builder().url(CommonData.common_url + "vod/upload").post(form).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(-1, e.toString(), null, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    // "code" is required, while msg and videoURL are optional, and videoURL is
                    // null when absent. A body that is not JSON or lacks "code" falls into the
                    // catch and reports the HTTP status.
                    complete(reply.getInt("code"), reply.optString("msg"), reply.optString("videoURL", null), total);
                } catch (JSONException e) {
                    complete(-1, "HTTP " + response.code(), null, 0);
                }
            }
        });
    }

    private void complete(int retCode, String descMsg, String videoURL, final long uploaded) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = retCode;
        result.descMsg = descMsg;
        result.videoURL = videoURL;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Only success gets a progress call, with uploaded equal to total, so progress
                    // jumps straight to complete.
                    if (result.retCode == 0) {
                        listener.onPublishProgress(uploaded, uploaded);
                    }
                    listener.onPublishComplete(result);
                }
            }
        });
    }
}
