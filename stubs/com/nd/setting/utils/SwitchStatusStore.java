// Stand-in for the setting module's SwitchStatusStore (outside code): keeps the settings switches'
// values in the app's SharedPreferences.
package com.nd.setting.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SwitchStatusStore {
    private static final String PREFS = "setting_switch_status";

    private SwitchStatusStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /** Same store as putString; kept under its own name for switch statuses. */
    public static void saveStatus(Context context, String key, String status) {
        putString(context, key, status);
    }
}
