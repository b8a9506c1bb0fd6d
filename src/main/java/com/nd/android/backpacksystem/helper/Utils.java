package com.nd.android.backpacksystem.helper;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;

/** Drops the cached item types. */
public final class Utils {

    private Utils() {
    }

    /**
     * Clears the shared type cache; CacheManager calls this once a day.
     */
    public static void clearGiftItemTypeCache(Context context) {
        BackpackSystemData.INSTANCE.clear();
    }
}
