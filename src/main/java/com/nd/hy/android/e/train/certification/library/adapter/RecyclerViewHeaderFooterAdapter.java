package com.nd.hy.android.e.train.certification.library.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter that shows an intermediary's rows with footer views (a load-more row)
 * after them: the lesson lists' adapter.
 */
public class RecyclerViewHeaderFooterAdapter extends com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter {

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        // Both arguments go to the lesson adapter unchanged.
        super(layoutManager, intermediary);
    }
}
