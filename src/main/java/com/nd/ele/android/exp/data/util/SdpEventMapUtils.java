/*
 * Reads typed values from a MapScriptable handed over by sdp events. Each reader returns null or 0
 * instead of failing when the map is null, the key is absent or the value has another type.
 */
package com.nd.ele.android.exp.data.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;

/**
 * sdp 传递过来的Map 数据解析工具
 */
public class SdpEventMapUtils {


    public SdpEventMapUtils() {
    }

    public static String readString(MapScriptable data, String key) {

        String value = null;
        if (data != null) {
            Object object = data.get(key);
            if (object != null && object instanceof String) {
                value = (String) object;
            }
        }
        return value;
    }


    public static int readInteger(MapScriptable data, String key) {

        int value = 0;
        if (data != null) {
            Object object = data.get(key);
            // Only a boxed Integer is accepted: a Long or a numeric string gives 0, which cannot
            // be told apart from a missing key.
            if (object != null && object instanceof Integer) {
                value = (Integer) object;
            }
        }
        return value;
    }

    public static <T> T  readValue(MapScriptable data, String key, Class<T> clz) {

        T value = null;
        if (data != null) {
            Object object = data.get(key);
            // The entry must be a JSON string; it is parsed with the shared ObjectMapper, and an
            // IOException is printed and yields null.
            if (object != null && object instanceof String) {
                String json = (String) object;
                try {
                    value = ObjectMapperUtils.getMapperInstance().readValue(json, clz);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
