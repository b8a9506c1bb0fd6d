package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The catalogue list's layout: scrolling the list on collapses the page's header, scrolling back
 * to the first row expands it.
 */
public class RecyclerLayoutManager extends LinearLayoutManager {

    private AppBarManager mAppBarManager;

    public RecyclerLayoutManager(Context context) {
        super(context);
    }

    /**
     * Null turns the header handling off; the list still scrolls.
     */
    public void setAppBarManager(AppBarManager appBarManager) {
        mAppBarManager = appBarManager;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scroll first, because the amount actually moved decides. A pull at the list's end moves
        // nothing and does not collapse the header.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (mAppBarManager != null) {
            if (dy > 0 && scrolled > 0) {
                mAppBarManager.collapseAppBar();
            } else if (dy < 0 && findFirstCompletelyVisibleItemPosition() == 0) {
                mAppBarManager.expandAppBar();
            }
        }
        return scrolled;
    }
}
