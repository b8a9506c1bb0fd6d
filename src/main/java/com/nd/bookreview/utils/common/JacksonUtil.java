package com.nd.bookreview.utils.common;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * JSON to and from objects with one shared Jackson mapper. Fields are read and written directly
 * (any visibility), unknown JSON properties are skipped, and a failure gives null instead of an
 * exception.
 */
public final class JacksonUtil {
    private static final String TAG = "JacksonUtil";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Unknown properties are skipped, so extra fields in a response do not make parsing fail.
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // An object with no visible fields is written as "{}" instead of throwing.
        MAPPER.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // Getters, setters and creators are ignored and only fields count, whatever their
        // visibility. Renaming a field without @JsonProperty changes its JSON name.
        MAPPER.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        MAPPER.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    }

    private JacksonUtil() {
    }

    public static <T> T readValue(String json, Class<T> cls) {
        // Null or empty input gives null without any parse attempt.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, cls);
        } catch (IOException e) {
            Log.w(TAG, "readValue failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T readValue(String json, TypeReference<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            Log.w(TAG, "readValue failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJSon(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            // Writing errors also give null rather than an exception.
            Log.w(TAG, "toJSon failed: " + e.getMessage());
            return null;
        }
    }
}
