package com.nd.hy.android.course.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseExamFragment;
import com.nd.hy.android.lesson.activity.ELessonFragmentActivity;

/**
 * 课程考试 on its own page: the exams of the course named by the "course_id" extra.
 */
public class CourseExamActivity extends ELessonFragmentActivity {

    /**
     * A new fragment with no arguments; the page's extras name the course.
     */
    @Override
    protected Fragment getFragment() {
        return new CourseExamFragment();
    }
}
