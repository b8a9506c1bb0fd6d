/*
 * Static wrappers that use fastjson to turn JSON text into an object or a typed list, and to turn
 * objects back into JSON; the private constructor stops the class being instantiated.
 */
package com.nd.photomeet.sdk.util;

import com.alibaba.fastjson.JSON;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Json解析工具类
 *
 */
public final class StringUtil {

    private StringUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T json2Obj(String json, Class<T> classType) {
        return JSON.parseObject(json, classType);
    }

    public static <T> List<T> json2List(String json, Class<T> classType) {
        return JSON.parseArray(json, classType);
    }

    public static <T> String obj2Json(T obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> String objList2Json(List<T> obj) {
        // The true flag asks fastjson for pretty-printed output, unlike obj2Json.
        return JSON.toJSONString(obj, true);
    }
}
