package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * The trial limit of a video: onBeforeTryPlay returns true when playing on from the position is
 * past the trial, and onTryPlay is then told (with whether signing in would lift it).
 */
public interface OnVideoTryListener {
    /**
     * False lets play go on from the position, and onTryPlay is not called.
     */
    boolean onBeforeTryPlay(Video video, long position);

    void onTryPlay(Video video, long position, boolean needLogin);
}
