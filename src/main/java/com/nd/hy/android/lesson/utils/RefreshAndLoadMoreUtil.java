package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.course.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.lesson.intermediary.ListIntermediary;

/**
 * The lesson lists' paging: the course part's RefreshAndLoadMoreUtil, with header views above
 * the items.
 */
public abstract class RefreshAndLoadMoreUtil<ObservableT, ObservableE>
        extends com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil<ObservableT, ObservableE> {

    private final RecyclerView mRecyclerView;

    public RefreshAndLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                  ListIntermediary loadMoreIntermediary, int limit) {
        super(context, recyclerView, layoutManager, loadMoreIntermediary, limit);
        mRecyclerView = recyclerView;
    }

    /**
     * The recycler view's adapter must be the course part's RecyclerViewHeaderFooterAdapter when
     * this runs, or the cast throws.
     */
    public void addHeader(View header) {
        ((RecyclerViewHeaderFooterAdapter) mRecyclerView.getAdapter()).addHeader(header);
    }
}
