package com.nd.hy.android.course.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseNoteListFragment;
import com.nd.hy.android.lesson.activity.ELessonFragmentActivity;

/**
 * 课程笔记列表: the notes of the course named by the "course_id" extra.
 */
public class CourseNoteListActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // A new fragment with no arguments; the page's extras name the course.
        return new CourseNoteListFragment();
    }
}
