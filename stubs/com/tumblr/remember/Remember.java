package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Tumblr's Remember (outside code; not served at the version tried): a small
 * key-value store kept in SharedPreferences ("remember"), falling back to memory when there is no
 * application context yet.
 */
public final class Remember {
    private static final String PREFS = "remember";
    private static final Map<String, Object> MEMORY = new ConcurrentHashMap<>();
    private static volatile SharedPreferences prefs;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPrefsName) {
        prefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            Context ctx = AppFactory.instance().getApplicationContext();
            if (ctx != null) {
                init(ctx, PREFS);
            }
        }
        return prefs;
    }

    public static int getInt(String key, int fallback) {
        SharedPreferences p = prefs();
        if (p != null) {
            return p.getInt(key, fallback);
        }
        Object v = MEMORY.get(key);
        return v instanceof Integer ? (Integer) v : fallback;
    }

    public static void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        } else {
            MEMORY.put(key, value);
        }
    }
}
