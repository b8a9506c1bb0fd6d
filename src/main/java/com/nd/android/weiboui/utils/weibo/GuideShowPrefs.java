package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weibo.UserSession;

/**
 * Guide/marker settings of the weibo part; "perUser" keys are kept apart for each user.
 */
public final class GuideShowPrefs {

    /**
     * One preferences file holds both kinds of key. Per-user keys differ only by their uid prefix.
     */
    private static final String FILE = "weibo_guide_show";

    private GuideShowPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String key(String key, boolean perUser) {
        // The uid is read on every call. For uid 1001 and key "tip" the stored key is "1001_tip",
        // so after a user switch the other user's values are not seen.
        return perUser ? UserSession.getCurrentUid() + "_" + key : key;
    }

    public static long getLong(Context context, String key, boolean perUser) {
        // A key never written reads as 0.
        return prefs(context).getLong(key(key, perUser), 0L);
    }

    public static void putLong(Context context, String key, boolean perUser, long value) {
        // apply() writes to disk in the background. A read right after it already sees the new
        // value.
        prefs(context).edit().putLong(key(key, perUser), value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean perUser, boolean def) {
        return prefs(context).getBoolean(key(key, perUser), def);
    }

    public static void putBoolean(Context context, String key, boolean perUser, boolean value) {
        prefs(context).edit().putBoolean(key(key, perUser), value).apply();
    }
}
