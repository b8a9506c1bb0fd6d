package com.nd.hy.android.lesson.intermediary;

import android.content.Context;

import com.nd.hy.android.course.adapter.LoadMoreIntermediary;

/**
 * Base of the lesson lists' intermediaries: the course part's paged-list one.
 */
public abstract class ListIntermediary<T> extends LoadMoreIntermediary<T> {

    /**
     * Only subclasses build it; the context goes straight to the course part's load-more base.
     */
    protected ListIntermediary(Context context) {
        super(context);
    }
}
