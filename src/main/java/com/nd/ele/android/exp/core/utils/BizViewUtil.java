package com.nd.ele.android.exp.core.utils;

/**
 * Reads an exam's business view config (the server's "biz_view_config": one entry per view, each
 * with "enabled"), as the lesson's study page reads a course's.
 */
public class BizViewUtil extends com.nd.hy.android.lesson.core.utils.BizViewUtil {
}
