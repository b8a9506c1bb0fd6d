package com.nd.ele.android.exp.common.widget;

import android.support.v7.widget.RecyclerView;

/**
 * The exam pages' header/footer list adapter: the course part's one.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter {

    /**
     * Adds nothing to the course part's adapter; both arguments are passed on unchanged.
     */
    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
