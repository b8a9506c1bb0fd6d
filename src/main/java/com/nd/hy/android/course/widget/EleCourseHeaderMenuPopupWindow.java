package com.nd.hy.android.course.widget;

import android.content.Context;

/**
 * The course page's header menu: the lesson part's one.
 */
public class EleCourseHeaderMenuPopupWindow extends com.nd.hy.android.lesson.widget.EleCourseHeaderMenuPopupWindow {

    public EleCourseHeaderMenuPopupWindow(Context context) {
        // Only the context constructor is offered here.
        super(context);
    }
}
