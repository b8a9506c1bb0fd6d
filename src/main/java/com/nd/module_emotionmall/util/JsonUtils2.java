package com.nd.module_emotionmall.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Flat string maps to and from JSON objects (the download "addition_info").
 */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    /** The JSON object's members as strings; null for empty or malformed text. */
    public static Map<String, String> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                // Numbers and booleans become their text, and nested objects or arrays their JSON
                // text. JSON null becomes a null value, so {"a":1,"b":null} gives a="1" and
                // b=null.
                map.put(key, value == null || value == JSONObject.NULL ? null : String.valueOf(value));
            }
            return map;
        } catch (JSONException e) {
            Log.w("JsonUtils2", "jsonToMap: not a JSON object: " + json);
            return null;
        }
    }

    /** The map as a JSON object text; null for a null map. */
    public static String mapToJson(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // org.json drops a key whose value is null, so null values are missing from the
                // output. After a JSONException, the entries already put are still returned.
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            Log.w("JsonUtils2", "mapToJson: ", e);
        }
        return object.toString();
    }
}
