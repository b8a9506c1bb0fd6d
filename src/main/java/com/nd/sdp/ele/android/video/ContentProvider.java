package com.nd.sdp.ele.android.video;

import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;

/**
 * Gives the player its videos: load() tells the listener when they are there (or failed).
 */
public abstract class ContentProvider {
    /**
     * The listener may be called from any thread; VideoPlayer moves the result to the main thread.
     */
    public abstract void load(OnContentLoadingListener onContentLoadingListener);
}
