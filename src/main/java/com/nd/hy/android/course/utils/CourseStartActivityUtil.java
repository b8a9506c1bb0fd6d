package com.nd.hy.android.course.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.course.activity.CourseNoteActivity;

/**
 * Starts the course part's own pages.
 */
public class CourseStartActivityUtil {

    /** The note editor for a new note on the course. */
    public static void startCourseNoteActivity(Context context, String courseId) {
        Intent intent = new Intent(context, CourseNoteActivity.class);
        intent.putExtra(CourseLaunchUtil.EXTRA_COURSE_ID, courseId);
        // No new-task flag is set, so the context should be an Activity. The note page reads the
        // course under EXTRA_COURSE_ID.
        context.startActivity(intent);
    }
}
