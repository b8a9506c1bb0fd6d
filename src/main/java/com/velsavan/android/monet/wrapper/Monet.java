package com.velsavan.android.monet.wrapper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the Monet image loader: {@code Monet.with(context).load(url)...into(imageView)}
 * loads an image into a view, {@code Monet.get(context).disk()} looks at what is cached on disk.
 * Loading, memory and disk caching are done by Universal Image Loader, which is set up here with
 * its defaults when nothing else has set it up yet.
 */
public final class Monet {

    private final Context mContext;

    private Monet(Context context) {
        // The application context is preferred so the loader holds no Activity. The given context
        // is used only when it has none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Every Monet made checks the loader, so the first with() or get() sets it up.
        ensureLoader(mContext);
    }

    public static RequestBuilder with(Context context) {
        return new RequestBuilder(new Monet(context));
    }

    public static Monet get(Context context) {
        return new Monet(context);
    }

    Context getContext() {
        return mContext;
    }

    public Disk disk() {
        return new Disk();
    }

    /**
     * Synchronized so two threads can't both see the loader uninitialised and init it twice. A
     * loader set up elsewhere first is left as it is.
     */
    static synchronized void ensureLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context).build());
        }
    }

    /** The disk cache that loads with cacheSource() write to. */
    public static final class Disk {

        /**
         * The cached files of an address: a local file (file:// or a plain path) is its own cache;
         * a remote address has the file the disk cache holds for it, if any. Never downloads.
         */
        public List<File> findFiles(String uri) {
            List<File> files = new ArrayList<File>();
            // A null or empty address gives an empty list, never null.
            if (TextUtils.isEmpty(uri)) {
                return files;
            }
            if (uri.startsWith("file://") || uri.startsWith("/")) {
                String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
                File file = path == null ? null : new File(path);
                if (file != null && file.exists()) {
                    files.add(file);
                }
                // Local files are never looked up in the disk cache.
                return files;
            }
            DiskCache cache = ImageLoader.getInstance().getDiskCache();
            File file = cache == null ? null : cache.get(uri);
            if (file != null && file.exists()) {
                files.add(file);
            }
            return files;
        }
    }
}
