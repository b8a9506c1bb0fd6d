package com.nd.sdf.activityui.utils;

/** Told by ActCommonWebView how its page load goes; answering true lets the view show the page or its error panel. */
public interface IActWebViewCallback {
    /**
     * Called while loading with the current progress value.
     */
    boolean isDoLoading(int progress);

    boolean isFinishLoading(boolean success);
}
