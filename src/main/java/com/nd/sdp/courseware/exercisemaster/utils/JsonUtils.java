package com.nd.sdp.courseware.exercisemaster.utils;

import android.util.Log;

import java.util.List;

/**
 * Json 工具类。
 */
public class JsonUtils {

    private static final String TAG = "iclassroomtool_log";

    /**
     * object 转换成 json string。
     *
     * @param obj 对象
     * @return json string
     */
    public static String toJson(Object obj) {
        // Stays null on any conversion failure, so callers must treat null as "failed" and not as
        // an empty JSON string.
        String message = null;
        try {
            message = com.nd.smartcan.commons.util.language.JsonUtils.obj2json(obj);
        } catch (Exception e) {
            e.printStackTrace();
            // Building this message calls obj.toString(), so a null obj that made the conversion
            // throw raises a NullPointerException here instead of returning null.
            LogUtils.e(TAG, "Object to json failed \n" + Log.getStackTraceString(e) + "\n obj = " + obj.toString());
        }
        return message;
    }

    /**
     * json string 转换成 object。
     *
     * @param message json string
     * @param cls     instance class
     * @return object
     */
    public static <T> T createFromJson(String message, Class<T> cls) {
        // Returns null on malformed JSON or a type mismatch; the exception is logged with the raw
        // message and never rethrown.
        T obj = null;
        try {
            obj = com.nd.smartcan.commons.util.language.JsonUtils.json2pojo(message, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "createFromJson failed \n" + Log.getStackTraceString(e) + "\n message = " + message);
        }
        return obj;
    }

    /**
     * json array string 转换成 object list。
     *
     * @param message json array string
     * @param cls     element class
     * @return object list
     */
    public static <T> List<T> createListFromJson(String message, Class<T> cls) {
        // Null on failure, distinct from an empty list for a valid "[]" input.
        List<T> obj = null;
        try {
            obj = com.nd.smartcan.commons.util.language.JsonUtils.json2list(message, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "createListFromJson failed \n" + Log.getStackTraceString(e) + "\n message = " + message);
        }
        return obj;
    }
}
