package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The activity screens' own preferences file. */
public class ActSharedPreferencesUtil {
    private static final String NAME = "act_shared_preferences";
    private final SharedPreferences mPrefs;

    public ActSharedPreferencesUtil(Context context) {
        // The application context is used so this object never holds on to an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Null when the key has not been stored.
        return mPrefs.getString(key, null);
    }
}
