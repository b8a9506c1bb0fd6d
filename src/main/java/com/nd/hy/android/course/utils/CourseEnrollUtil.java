package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Whether the user may learn a course yet, and the tip that says why not.
 */
public class CourseEnrollUtil {

    /** A course open to everybody: it needs no enrolment. */
    public static final int REGIST_TYPE_OPEN = 0;
    /** The course's study time is over. */
    public static final int STATUS_COURSE_OVER = 12;

    /**
     * Null when the course can be learned; else the tip: the course is over, the user isn't
     * enrolled in a course that needs it, or (an unlock course) prior courses are still to pass.
     */
    public static String getUnLearnTip(String courseId, Boolean isAccessed, int registType, int statusCode,
                                       String periorTitle, int unLockType, Object isPassAllObj) {
        Context context = AppContextUtil.getContext();
        // The checks run in this order, and only the first one that fails gives its tip.
        if (statusCode == STATUS_COURSE_OVER) {
            return context.getString(R.string.ele_course_course_over);
        }
        // A null isAccessed counts as not enrolled.
        if (registType != REGIST_TYPE_OPEN && !Boolean.TRUE.equals(isAccessed)) {
            return context.getString(R.string.course_enroll_hint_choice_enroll);
        }
        // Only an explicit Boolean FALSE blocks; null or any other object lets the user learn. A
        // null title shows as empty text.
        if (unLockType > 0 && Boolean.FALSE.equals(isPassAllObj)) {
            return context.getString(R.string.ele_course_pass_prior_first, periorTitle == null ? "" : periorTitle);
        }
        return null;
    }
}
