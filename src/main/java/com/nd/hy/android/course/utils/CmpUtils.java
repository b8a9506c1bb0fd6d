package com.nd.hy.android.course.utils;

/**
 * Builds cmp page addresses with their parameters: the lesson part's one.
 */
public class CmpUtils extends com.nd.hy.android.lesson.core.utils.CmpUtils {
}
