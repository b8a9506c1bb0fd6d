package com.nd.android.weiboui.utils.common;

import android.content.Context;

/** Boolean settings per file and key, kept in SharedPreferences. */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply() writes to disk in the background. A getBoolean in this process sees the new
        // value right away.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
