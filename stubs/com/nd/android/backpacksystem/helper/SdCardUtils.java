package com.nd.android.backpacksystem.helper;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the backpack UI library's SdCardUtils, which is outside code: the backpack's cache
 * folder, on external storage when there is some.
 */
public final class SdCardUtils {

    private SdCardUtils() {
    }

    public static File getCacheFolder(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "backpack");
    }
}
