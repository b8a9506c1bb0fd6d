package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;

/**
 * A list's load-more footer (the lesson lists' one): shows the loading state and asks for the next
 * page when the list is scrolled to its end while idle (or the footer is tapped after a failure).
 */
public class RecyclerViewLoadMoreUtil extends com.nd.hy.android.lesson.utils.RecyclerViewLoadMoreUtil {

    /**
     * All behaviour comes from the lesson library's class; this only takes this package's
     * header/footer adapter.
     */
    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        super(context, recyclerView, adapter);
    }
}
