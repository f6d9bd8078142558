/*
 * Resolves one directory per storage type under a root path set by init, and creates each
 * directory on demand.
 */
package com.pellevo.bwindow.uikit;

import android.content.Context;

import java.io.File;

/**
 * 应用的存储目录：根目录下每种 StorageType 一个子目录
 */
public class StorageUtil {
    private static String rootPath;

    // rootPath 为 null 时用应用的外部文件目录，没有外部存储时用内部文件目录
    public static void init(Context context, String rootPath) {
        if (rootPath == null) {
            File dir = context.getExternalFilesDir(null);
            rootPath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
        }
        StorageUtil.rootPath = rootPath;
    }

    // 目录路径，以 "/" 结尾；目录不存在时创建
    public static String getDirectoryByDirType(StorageType type) {
        File dir = new File(rootPath, type.dirName);
        dir.mkdirs();
        // The trailing slash lets callers append a bare file name, as getWritePath does.
        return dir.getAbsolutePath() + "/";
    }

    public static String getWritePath(Context context, String fileName, StorageType type) {
        // Sets the default root lazily on first use, so a call made before init still gets a
        // directory.
        if (rootPath == null) {
            init(context, null);
        }
        return getDirectoryByDirType(type) + fileName;
    }
}
