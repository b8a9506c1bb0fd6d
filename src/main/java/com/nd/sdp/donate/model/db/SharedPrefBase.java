package com.nd.sdp.donate.model.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the component's shared-preferences stores: one preferences file, read and written by
 * key.
 */
public class SharedPrefBase {

    private final SharedPreferences mPrefs;

    protected SharedPrefBase(Context context, String fileName) {
        // The application context keeps the store from holding on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background. getString sees the new value at once.
        mPrefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
