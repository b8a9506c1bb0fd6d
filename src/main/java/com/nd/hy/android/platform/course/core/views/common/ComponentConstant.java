package com.nd.hy.android.platform.course.core.views.common;

/**
 * Marks a class that works with the study page's component (its plugins): the page's names come
 * with it.
 */
public interface ComponentConstant {
}
