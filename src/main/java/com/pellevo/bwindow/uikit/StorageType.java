/*
 * Names the subdirectories StorageUtil creates under its root. dirName is package-private, so
 * StorageUtil reads it directly.
 */
package com.pellevo.bwindow.uikit;

/**
 * 存储目录类型
 */
public enum StorageType {
    TYPE_FILE("file"),   // 录音、录像
    TYPE_TEMP("temp"),   // 裁剪、截图等临时图片（设置里可清除）
    TYPE_VIDEO("video"); // 下载的背景音乐

    final String dirName;

    StorageType(String dirName) {
        this.dirName = dirName;
    }
}
