package com.nd.sdp.android.ele.swipe.event;

/**
 * Told where loading the next page of a list stands: loading, finished (nothing more) or failed.
 */
public interface OnLoadStateChangeListener {

    void onLoading();

    /**
     * Finish means there are no more pages, not just that this page loaded.
     */
    void onLoadFinish();

    void onLoadFail();
}
