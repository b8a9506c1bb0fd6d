package com.nd.sdp.ele.android.reader.core.listener;

/**
 * Told when the reader's tool bars are shown or hidden, and when the user starts and ends an action
 * on them (the bars stay while it lasts).
 */
public interface OnToolBarListener {
    /**
     * Called for every change, including a show while the bars already show.
     */
    void onToolBarStateChanged(boolean show);

    void onToolBarActionStart();

    void onToolBarActionEnd();
}
