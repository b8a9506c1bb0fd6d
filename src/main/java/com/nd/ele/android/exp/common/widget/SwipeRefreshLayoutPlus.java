package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A pull-to-refresh layout that asks its scroll view whether the content can still scroll up,
 * and asks for more (OnLoadMoreListener) when its list is scrolled to the end.
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private ScrollView mScrollView;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadingMore;

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scroll view inside, which may sit deeper than the direct child. */
    public void setScrollview(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean canChildScrollUp() {
        // Once a scroll view is set, only it decides; without one the default check of the direct
        // child applies.
        if (mScrollView != null) {
            return mScrollView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Only RecyclerViews that are direct children at the time of this call are watched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only a downward scroll (dy > 0) that reaches the end asks for more;
                        // scrolling up at the end does not.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        // One request at a time, and none during a pull refresh; mLoadingMore stays true until the
        // page calls setLoadingMore(false).
        if (mLoadMoreListener != null && !mLoadingMore && !isRefreshing()) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadingMore();
        }
    }

    /** Set false when the page asked for has arrived (or failed), which lets the next one be asked. */
    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }
}
