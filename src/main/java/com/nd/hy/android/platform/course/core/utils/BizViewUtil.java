package com.nd.hy.android.platform.course.core.utils;

/**
 * Reads a course's business view config (the server's "biz_view_config"), as the lesson's study
 * page does.
 */
public class BizViewUtil extends com.nd.hy.android.lesson.core.utils.BizViewUtil {
}
