package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.util.AttributeSet;

/** The activity part's flow layout: the book review part's, under the name this part's layouts use. */
public class FlowLayout extends com.nd.bookreview.view.FlowLayout {

    /**
     * Both constructors pass straight through to the book review part's FlowLayout.
     */
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
