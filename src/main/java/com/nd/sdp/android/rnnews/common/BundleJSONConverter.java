package com.nd.sdp.android.rnnews.common;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Turns a JSON object into a Bundle: booleans, numbers and strings as they are, objects as
 * bundles, arrays of strings as string lists; nulls are left out.
 */
public class BundleJSONConverter {

    /**
     * @throws IllegalArgumentException for an array that holds anything but strings
     */
    public Bundle convertToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // JSON nulls are skipped, so the key is left out of the bundle rather than holding
            // null.
            if (value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof JSONObject) {
                // Nested objects convert recursively into nested bundles, to any depth.
                bundle.putBundle(key, convertToBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                ArrayList<String> list = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    // Only arrays of strings are accepted. A number, object or null item throws,
                    // and the bundle built so far is lost. An empty array gives an empty list.
                    if (!(item instanceof String)) {
                        throw new IllegalArgumentException("Unsupported array item of " + key + ": " + item);
                    }
                    list.add((String) item);
                }
                bundle.putStringArrayList(key, list);
            } else {
                // Everything else, in practice strings, goes in through toString.
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
