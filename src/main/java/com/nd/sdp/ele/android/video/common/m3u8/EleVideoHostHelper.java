package com.nd.sdp.ele.android.video.common.m3u8;

/**
 * The host that serves the keys of encrypted (m3u8) videos, as the app's config names it.
 */
public enum EleVideoHostHelper {
    INSTANCE;

    private String mVideoKeyHost;

    /**
     * Held for the process as the enum's one instance; a later call replaces the host.
     */
    public void setVideoKeyHost(String videoKeyHost) {
        mVideoKeyHost = videoKeyHost;
    }
}
