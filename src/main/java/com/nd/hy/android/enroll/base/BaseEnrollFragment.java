package com.nd.hy.android.enroll.base;

import android.os.Bundle;

import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;

/**
 * Base of the enrolment fragments, as the lesson pages' base: fills the @Restore fields from the
 * arguments, receives the fragment's @ReceiveEvents events while it lives, inflates getLayoutId()
 * and runs afterCreate once its view exists.
 */
public abstract class BaseEnrollFragment extends BaseCourseFragment {

    protected abstract void afterCreate(Bundle savedInstanceState);

    /**
     * This is final so subclasses set up only in afterCreate, which runs from the base's
     * first-creation hook.
     */
    @Override
    protected final void onFirstCreate(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }
}
