package com.nd.hy.android.enroll.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The enrolment lists' adapter: header views, the items of an intermediary, footer views (the
 * course pages' adapter).
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter {

    /**
     * This adds nothing to the course adapter; the header, footer and item handling are all the
     * course adapter's.
     */
    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
