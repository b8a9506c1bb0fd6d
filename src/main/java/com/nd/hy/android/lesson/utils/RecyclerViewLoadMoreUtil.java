package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;

/**
 * The lesson lists' load-more footer: the course part's one.
 */
public class RecyclerViewLoadMoreUtil extends com.nd.hy.android.course.utils.RecyclerViewLoadMoreUtil {

    /**
     * Takes the lesson package's header and footer adapter; the footer's behaviour is all the base
     * class's.
     */
    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView,
                                    RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter) {
        super(context, recyclerView, recyclerViewHeaderFooterAdapter);
    }
}
