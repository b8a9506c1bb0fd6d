package com.nd.sdp.android.social3.web.util;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;

/**
 * Maps JSON text to objects through JsonUtils.
 */
public final class Json {
    private Json() {
    }

    /** The object that the JSON text maps to; null for empty or malformed text. */
    public static <T> T jsonToClass(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.json2pojo(json, type);
        } catch (IOException | RuntimeException e) {
            WLog.w("Json", "jsonToClass() can't map [" + json + "] to " + type.getSimpleName(), e);
            return null;
        }
    }
}
