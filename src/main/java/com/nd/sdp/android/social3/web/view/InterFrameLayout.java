package com.nd.sdp.android.social3.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A frame that, while blocked, takes every touch so that its children get none. */
public class InterFrameLayout extends FrameLayout {
    private boolean mBlockEvent;

    public InterFrameLayout(Context context) {
        super(context);
    }

    public InterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlockEvent(boolean blockEvent) {
        mBlockEvent = blockEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while blocked takes the gesture away from the children.
        return mBlockEvent || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while blocked consumes the touch, so it does not reach views behind this
        // frame.
        return mBlockEvent || super.onTouchEvent(event);
    }
}
