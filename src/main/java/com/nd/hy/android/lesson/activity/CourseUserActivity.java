package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.fragment.CourseUserFragment;

/**
 * 课程学员列表
 */
public class CourseUserActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // The fragment gets this activity's extras as its arguments from the base class.
        return new CourseUserFragment();
    }
}
