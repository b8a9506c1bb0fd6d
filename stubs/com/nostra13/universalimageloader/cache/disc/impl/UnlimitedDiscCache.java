// Stand-in for the older Universal Image Loader's UnlimitedDiscCache (outside code; not in the
// served 1.9.5): the served UnlimitedDiskCache under the old name.
package com.nostra13.universalimageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache implements DiscCacheAware {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
