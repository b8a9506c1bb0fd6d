/*
 * A LinearLayout whose children can be cut off from touch input. While the flag is set, the layout
 * intercepts every touch event and handles it itself instead of its children.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截触摸事件的 LinearLayout
 */
public class InterceptAbleCoordinatorLayout extends LinearLayout {

    private boolean isInterceptAble;

    public InterceptAbleCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InterceptAbleCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptAbleCoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN keeps the whole gesture; turning the flag on during a
        // gesture sends ACTION_CANCEL to the child that held it.
        return isInterceptAble;
    }

    public boolean isInterceptAble() {
        return isInterceptAble;
    }

    public void setIsInterceptAble(boolean isShowingPresetList) {
        this.isInterceptAble = isShowingPresetList;
    }
}
