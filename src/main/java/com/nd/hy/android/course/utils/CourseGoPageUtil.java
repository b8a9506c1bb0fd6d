package com.nd.hy.android.course.utils;

/**
 * Opens a cmp page address: the lesson part's one.
 */
public class CourseGoPageUtil extends com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil {
}
