package com.pellevo.bwindow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pellevo.bwindow.uikit.StorageType;
import com.pellevo.bwindow.uikit.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    // 上传图片的最长边（px）
    private static final int MAX_SIDE = 1280;

    /**
     * 最长边超过 MAX_SIDE 的图片缩小后存进临时目录，文件名是原路径的 MD5；
     * 不用缩小（或不是图片）时返回原文件
     */
    public static File getScaledImageFileWithMD5(File imageFile, String extension) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the size into options. For a file it
        // cannot decode, the sizes are -1, so the check below returns the original.
        BitmapFactory.decodeFile(imageFile.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= MAX_SIDE) {
            return imageFile;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles inSampleSize while the sampled long side stays at least MAX_SIDE. For 5000 px,
        // 5000/2 = 2500 passes and 5000/4 = 1250 fails, so the image is decoded at sample size 2,
        // about 2500 px.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(imageFile.getPath(), options);
        if (decoded == null) {
            return imageFile;
        }
        // The exact final scale in that example is 1280/2500 = 0.512, which brings the long side
        // to 1280.
        float scale = (float) MAX_SIDE / Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true);
        // Naming the file by the MD5 of the source path means rescaling the same source again
        // overwrites the same temp file.
        File out = new File(StorageUtil.getDirectoryByDirType(StorageType.TYPE_TEMP)
                + SM.getMD5(imageFile.getAbsolutePath()) + "." + extension);
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(extension)
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream fos = new FileOutputStream(out)) {
            scaled.compress(format, 85, fos);
        }
        return out;
    }
}
