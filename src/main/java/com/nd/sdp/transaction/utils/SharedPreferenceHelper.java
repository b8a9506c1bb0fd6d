package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The transaction component's settings file ("transaction_sp"), read and written through the
 * application context.
 */
public final class SharedPreferenceHelper {
    private static final String SP_NAME = "transaction_sp";
    /**
     * volatile so that the double-checked getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile SharedPreferenceHelper sInstance;
    private final Gson mGson = new Gson();

    private SharedPreferenceHelper() {
    }

    public static SharedPreferenceHelper getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferenceHelper.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferenceHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The file is looked up on every call through the application context that ContextUtil holds.
     */
    private SharedPreferences sp() {
        return ContextUtil.INSTANCE.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean loadBooleanKey(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void saveBooleanKey(String key, boolean value) {
        // apply writes in the background and reports nothing. putHashMapData uses commit instead
        // so it can return the outcome.
        sp().edit().putBoolean(key, value).apply();
    }

    public long loadLongKey(String key, long def) {
        return sp().getLong(key, def);
    }

    public void saveLongKey(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** Stores the map as one JSON object under key; true when written. */
    public <T> boolean putHashMapData(String key, Map<String, List<T>> map) {
        try {
            // commit writes synchronously so its result can be returned. Gson failing to serialise
            // the map also gives false.
            return sp().edit().putString(key, mGson.toJson(map)).commit();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Reads back a map written by putHashMapData, its lists holding clazz items; null if none. */
    public <T> HashMap<String, List<T>> getHashMapListData(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Items are decoded one by one with clazz because List<T> is erased, and Gson on its
            // own would not know the item type.
            JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            HashMap<String, List<T>> result = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<T> list = new ArrayList<>();
                // A value that is not an array becomes an empty list rather than failing the whole
                // read.
                if (e.getValue().isJsonArray()) {
                    JsonArray array = e.getValue().getAsJsonArray();
                    for (JsonElement item : array) {
                        list.add(mGson.fromJson(item, clazz));
                    }
                }
                result.put(e.getKey(), list);
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
