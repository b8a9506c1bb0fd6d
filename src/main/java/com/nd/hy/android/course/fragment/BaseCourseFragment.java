package com.nd.hy.android.course.fragment;

import android.os.Bundle;

/**
 * Base of the course fragments: the lesson part's base fragment (restored fields, received
 * events, the layout of getLayoutId), with afterCreate run once the view exists.
 */
public abstract class BaseCourseFragment extends com.nd.hy.android.lesson.core.views.base.BaseCourseFragment {

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * Subclasses set themselves up in afterCreate, which runs whenever the base calls
     * onFirstCreate.
     */
    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }
}
