package com.nd.android.sdp.im_plugin.chat_activity_skin.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where each skin (by its url) was downloaded to, per user.
 */
public final class SkinFilePaths {

    private static final String PREFS = "im_chat_skin_files_";

    private SkinFilePaths() {
    }

    /** The skin's local file, or null when it was never downloaded. */
    public static String getSkinFilePath(Context context, String userId, String url) {
        // The url itself is the key, so skins with the same url share one stored path.
        return prefs(context, userId).getString(url, null);
    }

    public static void saveSkinFilePath(Context context, String userId, String url, String filePath) {
        prefs(context, userId).edit().putString(url, filePath).apply();
    }

    private static SharedPreferences prefs(Context context, String userId) {
        // Each user has its own file, named "im_chat_skin_files_" plus the user id.
        return context.getSharedPreferences(PREFS + userId, Context.MODE_PRIVATE);
    }
}
