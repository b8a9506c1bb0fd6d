package com.nd.sdp.android.alarmclock.sdk.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Jackson JSON helpers used by the ormlite persisters.
 */
public final class JsonUtil {
    /**
     * One mapper is shared by all callers and is configured only here. Unknown keys are skipped in
     * every class it reads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static String obj2json(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws IOException {
        return MAPPER.readValue(json, clazz);
    }
}
