package com.nd.hy.android.platform.course.core.views.widget;

/**
 * The study page's collapsing header, as its tab pages use it.
 */
public interface AppBarManager extends com.nd.hy.android.lesson.core.views.widget.AppBarManager {
}
