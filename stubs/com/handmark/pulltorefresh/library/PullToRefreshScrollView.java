package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// Stand-in for the Android-PullToRefresh library's PullToRefreshScrollView (outside code): a
// PullToRefreshBase around a ScrollView.
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> implements IPullToRefresh {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new ScrollView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView v = getRefreshableView();
        android.view.View child = v.getChildAt(0);
        // With no child this gives true; the library's version gives false.
        return child == null || v.getScrollY() >= child.getHeight() - v.getHeight();
    }
}
