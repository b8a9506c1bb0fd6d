package com.nd.hy.android.course.intermediary;

import android.content.Context;

/**
 * The course's exams: the lesson part's list (a tap posts "exam_item_clicked" with the exam).
 */
public class CourseExamListIntermediay extends com.nd.hy.android.lesson.intermediary.CourseExamListIntermediay {

    /**
     * Passes the context on; the lesson part's list does everything else.
     */
    public CourseExamListIntermediay(Context context) {
        super(context);
    }
}
