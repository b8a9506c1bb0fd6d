package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The course pages' title bar: the lesson part's one.
 */
public class CourseCommonHeaderView extends com.nd.hy.android.lesson.view.CourseCommonHeaderView {

    public CourseCommonHeaderView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from a layout.
     */
    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
