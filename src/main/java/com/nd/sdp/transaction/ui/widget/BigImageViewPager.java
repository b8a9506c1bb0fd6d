package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the big-image screen. Zoomed photos can throw an IllegalArgumentException out of
 * the pager's touch handling (pointer index out of range); such events are dropped.
 */
public class BigImageViewPager extends ViewPager {
    public BigImageViewPager(Context context) {
        super(context);
    }

    public BigImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The gesture step is dropped rather than crashing the screen.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports no interception, so the zoomed child keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event counts as not consumed, and the pager skips this step only.
            return false;
        }
    }
}
