package com.nd.hy.android.course.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.course.fragment.CourseNoteFragment;
import com.nd.hy.android.lesson.activity.ELessonFragmentActivity;

/**
 * 课程笔记: writes a note on the course named by the "course_id" extra (or changes the
 * "course_note" extra's note); back asks before unsaved text is dropped.
 */
public class CourseNoteActivity extends ELessonFragmentActivity {

    private CourseNoteFragment mFragment;

    @Override
    protected Fragment getFragment() {
        // Kept so that back can reach the fragment; it stays null until the base asks for it.
        mFragment = new CourseNoteFragment();
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // While the fragment is shown, back only runs its change check, which decides whether to
        // leave; super runs only otherwise.
        if (mFragment != null && mFragment.isAdded()) {
            mFragment.checkNoteChage();
        } else {
            super.onBackPressed();
        }
    }
}
