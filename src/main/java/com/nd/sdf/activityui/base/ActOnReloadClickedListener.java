package com.nd.sdf.activityui.base;

/**
 * Told when the error tip of an ActBaseViewContainer is clicked, to load again.
 */
public interface ActOnReloadClickedListener {
    void onReloadClicked();
}
