package com.nd.hy.android.course.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseListFragment;
import com.nd.hy.android.lesson.activity.ELessonFragmentActivity;

/**
 * 课程列表: the courses that the course server lists.
 */
public class CourseListActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // Needs no extras, because the list isn't tied to one course.
        return new CourseListFragment();
    }
}
