package com.nd.hy.android.course.utils;

/**
 * Short toasts of the course pages: the lesson part's ones.
 */
public class ToastUtil extends com.nd.hy.android.lesson.utils.ToastUtil {
}
