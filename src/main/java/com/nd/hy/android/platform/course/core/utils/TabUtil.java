package com.nd.hy.android.platform.course.core.utils;

/**
 * Tab bar modes of the study page, as the lesson's study page sets them.
 */
public class TabUtil extends com.nd.hy.android.lesson.core.utils.TabUtil {
}
