package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * Glide's caches as Monet sets them: a memory cache of the size Glide works out for the device,
 * and a disk cache in the app's cache folder.
 */
class EngineCompat {

    static MemoryCache getMemoryCache(Context context) {
        // MemorySizeCalculator sizes the cache from the device's memory class and screen, so the
        // size differs between devices.
        return new LruResourceCache(new MemorySizeCalculator(context).getMemoryCacheSize());
    }

    static DiskCache.Factory getCacheFactory(Context context) {
        // The cache goes in a "monet" folder under the app's internal cache dir, which the system
        // may clear when storage runs low.
        return new InternalCacheDiskCacheFactory(context, "monet", DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }
}
