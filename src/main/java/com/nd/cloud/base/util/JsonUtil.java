package com.nd.cloud.base.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/** JSON to and from objects; fields that a class lacks are skipped. */
public final class JsonUtil {
    /**
     * One mapper shared by every call; after this configure call it is only read, so callers on
     * different threads can use it at once.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static String serialize(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T deserialize(Class<T> type, String json) throws IOException {
        return MAPPER.readValue(json, type);
    }

    /**
     * The element type is built in explicitly; without it, Jackson would fill the list with maps
     * instead of T.
     */
    public static <T> List<T> deserializeArray(Class<T> type, String json) throws IOException {
        return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }
}
