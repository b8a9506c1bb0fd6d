// Stand-in for the SmartCan commons JsonUtils (outside code): JSON conversions done with the
// served Jackson ObjectMapper (unknown properties are ignored when reading).
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /** Serializes obj to JSON text; org.json objects are written as they print themselves. */
    public static String obj2json(Object obj) throws IOException {
        if (obj instanceof JSONObject || obj instanceof JSONArray) {
            return obj.toString();
        }
        return MAPPER.writeValueAsString(obj);
    }

    public static <T> T json2pojo(String json, Class<T> cls) throws IOException {
        return MAPPER.readValue(json, cls);
    }

    public static <T> List<T> json2list(String json, Class<T> cls) throws IOException {
        return MAPPER.readValue(json, TypeFactory.defaultInstance().constructCollectionType(List.class, cls));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        return MAPPER.readValue(json, LinkedHashMap.class);
    }

    public static String map2jsonStr(Map<String, ?> map) throws IOException {
        return MAPPER.writeValueAsString(map);
    }

    public static String list2jsonStr(List<?> list) throws IOException {
        return MAPPER.writeValueAsString(list);
    }

    public static JSONObject map2jsonObj(Map<String, ?> map) throws JSONException {
        try {
            return new JSONObject(MAPPER.writeValueAsString(map));
        } catch (IOException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
