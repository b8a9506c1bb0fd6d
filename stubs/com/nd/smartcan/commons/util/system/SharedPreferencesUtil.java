// Stand-in for the SmartCan commons SharedPreferencesUtil (outside code): a small wrapper over one
// android SharedPreferences file (a default file, or one named by the caller, e.g. per user).
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String DEFAULT_NAME = "smartcan_shared_prefs";

    private final SharedPreferences prefs;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SharedPreferencesUtil(Context context, String name) {
        prefs = context.getSharedPreferences(name == null || name.isEmpty() ? DEFAULT_NAME : name,
                Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }
}
