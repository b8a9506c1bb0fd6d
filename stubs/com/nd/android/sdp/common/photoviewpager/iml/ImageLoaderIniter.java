package com.nd.android.sdp.common.photoviewpager.iml;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the photo view pager's ImageLoaderIniter, which is outside code: sets up the
 * shared Universal Image Loader (memory and disk cache) once for the application.
 */
public enum ImageLoaderIniter {
    INSTANCE;

    public synchronized void init() {
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        Context context = AppContextUtils.getContext();
        if (context == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build());
    }
}
