package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;

/**
 * Holds the gallery's image loader.
 */
public final class GalleryImageLoaderManager {

    private static GalleryImageLoaderManager sInstance;

    private final GalleryImageLoader mGalleryImageLoader = new GalleryImageLoader();

    private GalleryImageLoaderManager() {
    }

    /**
     * Synchronized so simultaneous first calls build only one instance; the context is not used.
     */
    public static synchronized GalleryImageLoaderManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GalleryImageLoaderManager();
        }
        return sInstance;
    }

    public GalleryImageLoader getGalleryImageLoader() {
        return mGalleryImageLoader;
    }
}
