/*
 * Wraps Gson for converting between JSON text and objects. Each method creates a new Gson, prints
 * any exception and returns null instead of throwing, so callers must check for null.
 */
package com.pellevo.bwindow.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

public class JsonUtil {

    public static <T> T from(String json, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String parse(Object o) {
        String message = null;
        try {
            Gson gson = new Gson();
            message = gson.toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public static List<?> fromList(String message, @SuppressWarnings("rawtypes") Class<? extends Collection> cls) {
        List<?> t = null;
        try {
            Gson gson = new Gson();

            // 使用谷歌的TypeToken解决泛型（List是一个范型类）
            @SuppressWarnings("unchecked")
            Type type = TypeToken.get(cls).getType();
            t = gson.fromJson(message, type);
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("JsonUtil\ufffd\ufffd\ufffd\ufffdjson\ufffd\ufffd\ufffd\ufffd");
        }
        return t;
    }
}
