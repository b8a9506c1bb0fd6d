package com.nd.sdp.transaction.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up Universal Image Loader (memory and disk cache) unless some other part already did.
 */
public final class UniversalImageLoaderUtil {
    private UniversalImageLoaderUtil() {
    }

    public static void init(Context context) {
        // ImageLoader is process-wide, so once any component has set it up, that configuration
        // stays in place.
        if (context == null || ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The loader keeps the application context rather than the caller's, so an activity passed
        // in is not held.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
