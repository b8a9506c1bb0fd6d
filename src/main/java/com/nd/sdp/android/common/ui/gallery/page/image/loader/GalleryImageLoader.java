package com.nd.sdp.android.common.ui.gallery.page.image.loader;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Loads the gallery's pictures (through the image loader's caches) and tells whether a picture is
 * already on the device.
 */
public class GalleryImageLoader {

    /** The answer of checkCache: onCacheHit with the file when the picture is on the device. */
    public interface CheckCallback {
        void onChecked(boolean cached);

        void onCacheHit(File file);
    }

    /** Looks for the picture in the disk cache (a file address: the file itself). */
    public void checkCache(Context context, Uri uri, CheckCallback callback) {
        File file = null;
        // A file address is checked directly on disk, without the image loader.
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            ImageLoader loader = ImageLoader.getInstance();
            if (!loader.isInited()) {
                // Initialised with defaults on first use so the disk cache can be read.
                loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
            file = loader.getDiskCache().get(uri.toString());
        }
        boolean cached = file != null && file.exists();
        // The check runs synchronously on the caller's thread; on a hit, onCacheHit comes before
        // onChecked.
        if (cached) {
            callback.onCacheHit(file);
        }
        callback.onChecked(cached);
    }
}
