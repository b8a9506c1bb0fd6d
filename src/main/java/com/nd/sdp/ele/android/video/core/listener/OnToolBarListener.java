package com.nd.sdp.ele.android.video.core.listener;

/**
 * Told when the player's tool bars start to show or hide, when they did, and when that ended.
 */
public interface OnToolBarListener {
    void onToolBarActionStart();

    /**
     * True when the bars are now shown, false when hidden.
     */
    void onToolBarStateChanged(boolean isVisibility);

    void onToolBarActionEnd();
}
