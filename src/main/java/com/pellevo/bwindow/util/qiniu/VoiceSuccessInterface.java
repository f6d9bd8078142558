package com.pellevo.bwindow.util.qiniu;

/**
 * Called once for a successful upload, never on failure, with the stored key.
 */
public interface VoiceSuccessInterface {
    /**
     * 上传七牛结束
     *
     * @param key 上传后的key
     */
    void requestVoiceSuccess(String key);
}
