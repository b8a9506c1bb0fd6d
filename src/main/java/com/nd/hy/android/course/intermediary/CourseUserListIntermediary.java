package com.nd.hy.android.course.intermediary;

import android.content.Context;

/**
 * The course's learners: the lesson part's list (avatar, name and progress).
 */
public class CourseUserListIntermediary extends com.nd.hy.android.lesson.intermediary.CourseUserListIntermediary {

    /**
     * Passes the context on; the lesson part's list does everything else.
     */
    public CourseUserListIntermediary(Context context) {
        super(context);
    }
}
