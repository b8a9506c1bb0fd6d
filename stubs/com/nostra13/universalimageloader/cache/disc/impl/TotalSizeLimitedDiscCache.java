// Stand-in for Universal Image Loader's older TotalSizeLimitedDiscCache (outside code; not in the
// served 1.9.5): a disk cache in cacheDir whose files together stay under maxSize bytes, the oldest
// used files going first. It is backed by the served LruDiskCache; if that cannot open the
// directory, an unlimited cache in the same directory is used instead. Caches made for the same
// directory share one backing cache, so that its journal has one writer.
package com.nostra13.universalimageloader.cache.disc.impl;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TotalSizeLimitedDiscCache implements DiskCache {
    private static final Map<File, DiskCache> OPENED = new HashMap<>();

    private final DiskCache delegate;

    public TotalSizeLimitedDiscCache(File cacheDir, long maxSize) {
        synchronized (OPENED) {
            // A later cache made for a directory that is already open reuses the first backing
            // cache, so its maxSize is ignored; in Universal Image Loader each such cache keeps
            // its own limit.
            DiskCache cache = OPENED.get(cacheDir);
            if (cache == null) {
                try {
                    cache = new LruDiskCache(cacheDir, new HashCodeFileNameGenerator(), maxSize);
                } catch (IOException e) {
                    Log.w("TotalSizeLimitedDiscCache", "size-limited cache unavailable in " + cacheDir, e);
                    cache = new UnlimitedDiskCache(cacheDir);
                }
                OPENED.put(cacheDir, cache);
            }
            delegate = cache;
        }
    }

    @Override
    public File getDirectory() {
        return delegate.getDirectory();
    }

    @Override
    public File get(String imageUri) {
        return delegate.get(imageUri);
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        return delegate.save(imageUri, imageStream, listener);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        return delegate.save(imageUri, bitmap);
    }

    @Override
    public boolean remove(String imageUri) {
        return delegate.remove(imageUri);
    }

    @Override
    public void close() {
        delegate.close();
    }

    @Override
    public void clear() {
        delegate.clear();
    }
}
