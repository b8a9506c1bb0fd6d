package com.nd.sdp.android.abi.ui.widget.StickyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * A list whose rows are grouped into sections, each section starting with the header view its
 * {@link StickyListHeadersAdapter} gives. The rows live in an inner {@link WrapperViewList}, which
 * is the AdapterView that item click listeners are handed.
 */
public class StickyListHeadersListView extends FrameLayout {

    private final WrapperViewList mList;
    private AdapterWrapper mAdapter;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new WrapperViewList(context);
        // Dividers are off, so the only space between rows is what the row views themselves draw.
        mList.setDivider(null);
        mList.setDividerHeight(0);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // The adapter is wrapped so each section's first row carries its header; null clears the
        // list.
        mAdapter = adapter == null ? null : new AdapterWrapper(getContext(), adapter);
        mList.setAdapter(mAdapter);
    }

    public void setEmptyView(View view) {
        mList.setEmptyView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Listeners get the inner list as parent, with its positions.
        mList.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mList.setOnItemLongClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mList.setOnScrollListener(listener);
    }

    public void smoothScrollToPosition(int position) {
        mList.smoothScrollToPosition(position);
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    public int getHeaderViewsCount() {
        // Counts the header views of the inner list.
        return mList.getHeaderViewsCount();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The inner list does the scrolling, so it answers for this frame.
        return mList.canScrollVertically(direction);
    }
}
