package com.nd.sdf.activityui.utils;

import android.content.Context;

import java.io.File;

/** Cache folders of the app (reported to the settings screen's cache cleaner). */
public class SdCardUtils {
    public static String getInternalStoreCacheDir(Context context) {
        File dir = context.getCacheDir();
        // Empty string when the folder is unavailable; otherwise the path ends with a separator.
        return dir == null ? "" : dir.getAbsolutePath() + File.separator;
    }

    public static String getSDCardCacheDir(Context context) {
        // getExternalCacheDir returns null when shared storage is not mounted.
        File dir = context.getExternalCacheDir();
        return dir == null ? "" : dir.getAbsolutePath() + File.separator;
    }
}
