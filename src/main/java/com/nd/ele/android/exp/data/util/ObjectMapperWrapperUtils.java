package com.nd.ele.android.exp.data.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

/**
 * JSON reading and writing with the shared mapper, where a failure is logged and gives null.
 */
public final class ObjectMapperWrapperUtils {

    private ObjectMapperWrapperUtils() {
    }

    public static String writeValueAsString(Object value) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (IOException e) {
            // Only IOException is caught. Other failures from the mapper still propagate.
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T readValue(String json, Class<T> clz) {
        // A null json gives null without touching the mapper. A failed read also gives null, so
        // callers can't tell the two apart.
        if (json == null) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(json, clz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
