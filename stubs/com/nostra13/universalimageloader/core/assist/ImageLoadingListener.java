// Stand-in for Universal Image Loader's older core.assist.ImageLoadingListener (outside code; the
// served 1.9.5 keeps this listener in core.listener). It is the same listener under the old name,
// so it can be passed to the served ImageLoader.
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    /** The older listener's progress report (bytes loaded of total); nothing by default. */
    default void onLoadingProgress(long current, long total) {
    }
}
