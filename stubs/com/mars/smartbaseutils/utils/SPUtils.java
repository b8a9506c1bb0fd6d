// Stand-in for the smartbaseutils library's SPUtils (outside code): keeps a value under a key in the
// app's shared preferences (file "share_data"), by its type.
package com.mars.smartbaseutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    public static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
