package com.nd.hy.android.course.utils;

/**
 * The course pages' analytics events: the lesson part's ones.
 */
public class CourseAnalyticsUtil extends com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil {
}
