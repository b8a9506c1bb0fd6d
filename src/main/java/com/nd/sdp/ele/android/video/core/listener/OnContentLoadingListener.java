package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

/**
 * Told how the loading of a player's videos goes.
 */
public interface OnContentLoadingListener {
    void onContentLoadingStart();

    /**
     * Called with the videos that were loaded, once the loading has finished.
     */
    void onContentLoadingComplete(List<Video> videos);

    void onContentLoadingFailed(Exception e);
}
