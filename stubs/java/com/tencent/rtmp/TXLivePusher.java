// Plain stand-in for the Tencent LiteAV TXLivePusher (a live pusher: camera and stream upload are a device and a service).
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/** Keeps the preview and push state; captures, encodes and sends nothing. */
public class TXLivePusher {

    private TXCloudVideoView preview;
    private String pushUrl;

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    /** 0 when the push starts; -1 for an empty URL. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushUrl = url;
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }
}
