package com.nd.sdf.activityui.base;

// The activity module's ActCallStyle: why a load runs.
public enum ActCallStyle {
    /**
     * The first load, as opposed to reloading or fetching more.
     */
    CALL_STYLE_INIT,
    CALL_STYLE_REFRESH,
    CALL_STYLE_LOAD_MORE
}
