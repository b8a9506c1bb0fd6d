package com.nd.hy.android.platform.course.core.utils;

/**
 * The study page's statistics, the same events as the lesson's study page sends.
 */
public class CourseCoreAnalyticsUtil extends com.nd.hy.android.lesson.core.utils.CourseCoreAnalyticsUtil {
}
