package com.nd.hy.android.course.utils;

/**
 * Opens the exam, feedback and other components' pages that the course pages lead to: the lesson part's ones.
 */
public class CmpLaunchUtil extends com.nd.hy.android.lesson.core.utils.CmpLaunchUtil {
}
