package com.nd.sdp.android.rnnews.utils;

import android.content.Context;

/**
 * The news component's settings, in the "rnnews" preferences.
 */
public class RNNewsSpHelper {
    private static final String PREFS = "rnnews";

    /**
     * The stored text, "" when none; with perUser, the key is the current user's own.
     */
    public static String getStringPreference(Context context, String key, boolean perUser) {
        // The per-user key is "<uid>_<key>": uid 42 with key "last" gives "42_last".
        String realKey = perUser ? AppUtil.getUid() + "_" + key : key;
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(realKey, "");
    }
}
