package com.nd.android.im.tmalarm.ui.view.widget.pinnedHeaderListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView that draws the current section's header pinned at its top. */
public class PinnedHeaderListView extends ListView {
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // With a pinned header the list's fading edge is turned off.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public View getPinnedHeaderView() {
        return mHeaderView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Gives the adapter a reference back to this list.
        if (adapter instanceof SearchablePinnedHeaderListViewAdapter) {
            ((SearchablePinnedHeaderListViewAdapter<?>) adapter).setListView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs; its size is kept for every later
            // layout.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // Always at the top-left corner, at its measured size.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
    }

    /** Shows the pinned header when the first visible row belongs to a section. */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || !(getAdapter() instanceof SearchablePinnedHeaderListViewAdapter)) {
            return;
        }
        SearchablePinnedHeaderListViewAdapter<?> adapter = (SearchablePinnedHeaderListViewAdapter<?>) getAdapter();
        // An empty adapter hides the header.
        mHeaderVisible = adapter.getCount() > 0;
        if (mHeaderVisible) {
            adapter.configurePinnedHeader(mHeaderView, position);
            // Laid out again at the size from onMeasure; content changed by configurePinnedHeader
            // is not measured again here.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        // Redraw so dispatchDraw shows or hides the header.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // Drawn after the rows, so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
