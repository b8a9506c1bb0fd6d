package com.nd.android.backpacksystem.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.helper.Utils;

/** Keeps the backpack's cached item types at most a day old: checkCacheExpire drops an older cache. */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * One day, 86,400,000 ms.
     */
    private static final long MAX_AGE = 24L * 60 * 60 * 1000;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void checkCacheExpire(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("backpack_cache", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // With no stamp yet the default 0 makes the cache count as expired, so the first check
        // clears it and stamps it.
        if (now - prefs.getLong("cached_at", 0) > MAX_AGE) {
            Utils.clearGiftItemTypeCache(context);
            prefs.edit().putLong("cached_at", now).apply();
        }
    }
}
