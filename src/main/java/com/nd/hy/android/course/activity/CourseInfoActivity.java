package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.activity.ELessonFragmentActivity;

/**
 * 课程简介 on its own page: the introduction of the course named by the "course_id" extra, asked
 * from the course server when the page opens (on the study page the page's own request fills it).
 */
public class CourseInfoActivity extends ELessonFragmentActivity {

    /** The fragment's restored flag that makes its first creation ask the server. */
    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";

    @Override
    protected Fragment getFragment() {
        // Copies the extras so the flag never lands in the intent's own Bundle. With no extras,
        // the Bundle holds the flag alone.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // Always true here, so the first creation asks the server; on the study page the page's
        // own request fills the tab instead.
        args.putBoolean(NEED_REQUEST_FROM_NET, true);
        CourseInfoFragment fragment = new CourseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
