/*
 * Instance helper that encodes a bitmap as a JPEG at quality 90 and writes it to a path.
 */
package com.pellevo.bwindow.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImagetSaveUtil {

    // 把图片存成 jpg 文件；成功返回 true
    public boolean saveBitmapToJpegFile(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            // The file is created when the stream opens, so it may exist even when compress
            // returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
