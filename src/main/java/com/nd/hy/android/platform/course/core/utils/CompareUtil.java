package com.nd.hy.android.platform.course.core.utils;

/**
 * Comparisons of the study page's lists, as the lesson's study page makes them.
 */
public class CompareUtil extends com.nd.hy.android.lesson.core.utils.CompareUtil {
}
