package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The exam prepare pages' result ring: the lesson part's one, filled in the colour that tells a
 * passed result from a failed one (setFgColor).
 */
public class RingProgressBar extends com.nd.hy.android.lesson.widget.RingProgressBar {

    /**
     * Both constructors go straight to the lesson part's ring; the (Context, AttributeSet) one
     * lets a layout inflate it.
     */
    public RingProgressBar(Context context) {
        super(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
