package com.pellevo.bwindow.activity.bwindow.video.videoupload;

/**
 * What TXUGCPublish takes and reports: the upload's parameters, its result and its listener.
 */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;   // from live_getKey
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        public int retCode;        // 0 = uploaded
        public String descMsg;
        public String videoURL;    // key of the video under CommonData.common_url
    }
}
