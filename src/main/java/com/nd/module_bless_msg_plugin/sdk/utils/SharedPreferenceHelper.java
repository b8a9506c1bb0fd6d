package com.nd.module_bless_msg_plugin.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The bless plug-in's own settings file.
 */
public final class SharedPreferenceHelper {

    private static final String FILE_NAME = "bless_msg_plugin";
    private static final SharedPreferenceHelper INSTANCE = new SharedPreferenceHelper();

    private SharedPreferenceHelper() {
    }

    public static SharedPreferenceHelper getInstance() {
        return INSTANCE;
    }

    public long loadLongKey(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void saveLongKey(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
