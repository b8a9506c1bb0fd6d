package com.nd.hy.android.course.utils;

/**
 * The course pages' short-hands for the signed-in user: the lesson part's ones.
 */
public class UCManagerUtil extends com.nd.hy.android.lesson.utils.UCManagerUtil {
}
