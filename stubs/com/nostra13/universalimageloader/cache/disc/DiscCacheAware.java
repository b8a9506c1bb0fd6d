// Stand-in for the older Universal Image Loader's DiscCacheAware (outside code; the served 1.9.5
// calls it DiskCache): a disk cache of images.
package com.nostra13.universalimageloader.cache.disc;

public interface DiscCacheAware extends DiskCache {
}
