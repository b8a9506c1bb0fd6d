package com.nd.sdf.activityui.base;

// Stand-in for the activity module's ActCallStyle (not in the first commit): why a load runs.
public enum ActCallStyle {
    CALL_STYLE_INIT,
    CALL_STYLE_REFRESH,
    CALL_STYLE_LOAD_MORE
}
