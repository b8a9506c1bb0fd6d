package com.nd.hy.android.course.utils;

/**
 * The sign-in check of the course actions: the lesson part's one.
 */
public class CourseLoginValidateUtil extends com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil {
}
