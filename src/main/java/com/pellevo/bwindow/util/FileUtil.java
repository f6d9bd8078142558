package com.pellevo.bwindow.util;

public class FileUtil {

    // "a/b.jpg" → "jpg"；没有扩展名时为 ""
    public static String getExtensionName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a directory name: "a.b/c" has its dot at 1 and
        // slash at 3, so the result is "".
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }

    // "http://host/dir/a.mp3" → "a.mp3"
    public static String getFileNameFromPath(String path) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
