package com.nd.sdp.module.bridge.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads the message boxes' pictures (web, assets:// or file:// addresses) through the image
 * loader, set up once for the app.
 */
public final class ImageCacheUtil {

    private ImageCacheUtil() {
    }

    public static void init(Context context) {
        // The loader is a process-wide singleton set up once, so a later init is skipped.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static void displayImage(String url, ImageView imageView) {
        // init must have run first.
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
