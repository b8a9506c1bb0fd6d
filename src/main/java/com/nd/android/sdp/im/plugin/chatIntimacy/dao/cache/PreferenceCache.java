/*
 * Keeps one process-wide in-memory map of preference values backed by a SharedPreferences file.
 * init copies every stored entry into the map once. Getters read only the map. Putters update the
 * map first, then write that one key through an RxJava Observable built from SaveOnSubscribe,
 * SaveSuccessAction and SaveErrorAction. With no scheduler given, the write runs on the caller's
 * thread.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.dao.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import rx.Observable;

/**
 * 使用 SharedPreferences 作为持久层实现的内存缓存。
 */
public class PreferenceCache {
    /**
     * Sole instance; every static method goes through it.
     */
    private static final PreferenceCache instance = new PreferenceCache();

    /**
     * Volatile so a load done on one thread is seen by init on another; init loads only while this
     * is false.
     */
    private volatile boolean initialized = false;

    private Context context;
    private String prefsName;
    private ConcurrentMap<String, Object> cache = new ConcurrentHashMap<>();

    private PreferenceCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void load(Context context, String prefsName) {
        // Keeping the application context rather than the caller's keeps a short-lived context out
        // of the static singleton.
        this.context = context.getApplicationContext();
        this.prefsName = prefsName;

        SharedPreferences sharedPreferences = getPrefs();
        cache.putAll(sharedPreferences.getAll());
        initialized = true;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private <T> void put(String key, T value) {
        // ConcurrentHashMap rejects null keys and values, so putString with a null value throws
        // here before anything is written.
        cache.put(key, value);
        Observable.create(new SaveOnSubscribe(this, key, value))
                .subscribe(new SaveSuccessAction(this), new SaveErrorAction(this));
    }

    /**
     * Writes one key with a blocking commit. Only Float, Integer, Long, String and Boolean are
     * stored; any other type returns false without committing. Needs init first, since getPrefs
     * uses the loaded context and name.
     */
    boolean commit(String key, Object value) {
        boolean provided = true;
        SharedPreferences sharedPreferences = getPrefs();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            provided = false;
        }

        return provided && editor.commit();
    }

    public static void init(Context context, String sharedPrefsName) {
        ParamUtils.checkNotNull(context, "context == null");
        ParamUtils.checkStringNotEmpty(sharedPrefsName, "sharedPrefsName == null");

        if (!instance.initialized) {
            instance.load(context, sharedPrefsName);
        }
    }

    /**
     * Marks the cache as not initialized, so the next init call loads it again.
     */
    public static void reset() {
        // Entries from before are dropped from memory, so the next load starts from an empty map.
        instance.cache.clear();
        instance.initialized = false;
    }

    public static void putInt(String key, int value) {
        instance.put(key, value);
    }

    public static void putString(String key, String value) {
        instance.put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        Integer value = instance.get(key, Integer.class);
        return value != null ? value : defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        String value = instance.get(key, String.class);
        return value != null ? value : defaultValue;
    }

    /**
     * Returns null when the key is missing or holds another type. For example, getInt on a key
     * holding the String "7" yields the default.
     */
    private <T> T get(String key, Class<T> type) {
        Object obj = cache.get(key);
        return type.isInstance(obj) ? type.cast(obj) : null;
    }
}
