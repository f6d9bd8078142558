/*
 * Checks strings for blankness; trim makes whitespace-only strings count as blank.
 */
package com.pellevo.bwindow.util;

public class StringUtil {

    // null、空串或只有空白时为 true
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
