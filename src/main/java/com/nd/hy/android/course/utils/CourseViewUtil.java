package com.nd.hy.android.course.utils;

/**
 * View helpers of the course pages (a dialog shown once at a time): the lesson part's ones.
 */
public class CourseViewUtil extends com.nd.hy.android.lesson.core.utils.CourseViewUtil {
}
