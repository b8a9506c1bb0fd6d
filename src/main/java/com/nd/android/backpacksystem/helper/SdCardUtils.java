package com.nd.android.backpacksystem.helper;

import android.content.Context;

import java.io.File;

public final class SdCardUtils {

    private SdCardUtils() {
    }

    public static File getCacheFolder(Context context) {
        // Falls back to the internal cache without external storage; the folder isn't created
        // here.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "backpack");
    }
}
