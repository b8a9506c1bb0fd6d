package com.nd.sdp.star.starmodule.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the star module's ImageLoaderUtils, which is outside code: sets up Universal Image
 * Loader and gives the usual display options (memory and disk cache, EXIF rotation).
 */
public final class ImageLoaderUtils {

    private static final DisplayImageOptions COMMON = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    private ImageLoaderUtils() {
    }

    public static synchronized void initImageLoader(Context context) {
        if (!ImageLoader.getInstance().isInited() && context != null) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(COMMON)
                    .build());
        }
    }

    public static DisplayImageOptions getCommonImageOption() {
        return COMMON;
    }
}
