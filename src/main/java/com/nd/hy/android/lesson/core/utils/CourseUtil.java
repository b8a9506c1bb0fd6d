package com.nd.hy.android.lesson.core.utils;

/**
 * Addresses of a course.
 */
public class CourseUtil {

    public static final String COURSE_PAGE = "cmp://com.nd.sdp.component.elearning-businesscourse/course";

    /** The component page that opens the course's study page. */
    public static String getCourseComponentUrl(String courseId) {
        // The id is appended as given, not encoded: "42" gives "...course?course_id=42".
        return COURSE_PAGE + "?course_id=" + courseId;
    }
}
