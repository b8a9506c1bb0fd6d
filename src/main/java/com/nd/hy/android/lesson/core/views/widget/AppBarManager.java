package com.nd.hy.android.lesson.core.views.widget;

/**
 * The study page's collapsing header, as its tab pages use it.
 */
public interface AppBarManager {
    void collapseAppBar();

    void expandAppBar();

    /**
     * The height, in pixels, that a tab page's list has to show its rows in.
     */
    int getVisibleHeightForRecyclerViewInPx();
}
