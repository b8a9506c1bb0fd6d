package com.nd.hy.android.lesson.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * The lesson lists' header/footer adapter: the course part's one.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter {

    /**
     * Adds nothing; the lesson package uses the course part's adapter under its own name.
     */
    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }
}
