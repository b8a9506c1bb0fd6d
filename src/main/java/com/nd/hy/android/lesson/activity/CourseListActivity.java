package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.fragment.ELessonTestFragment;

/**
 * 课程列表入口：the lesson part holds no course list source, so the entry opens a course (or an
 * offline course or an evaluation) by its id.
 */
public class CourseListActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // Shares the test entry page's fragment, which opens a course by its id.
        return new ELessonTestFragment();
    }
}
