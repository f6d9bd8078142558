/*
 * Callback that receives the comma-joined keys of all uploaded images.
 */
package com.pellevo.bwindow.util.qiniu;

public interface PicSuccessInterface {
    void requestPicSuccess(String img);
}
