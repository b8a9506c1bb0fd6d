/*
 * RelativeLayout that claims every touch event reaching its own onTouchEvent, so touches no child
 * handles stop here and don't pass through to views beneath it. The constructors only pass their
 * arguments on to RelativeLayout.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

public class SwipeRefreshPatchRelativeLayout extends RelativeLayout {

    public SwipeRefreshPatchRelativeLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SwipeRefreshPatchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshPatchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true even for ACTION_DOWN makes this layout the target of the whole gesture when
     * no child takes it; children that handle touches still get them first through normal
     * dispatch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume every touch so it does not reach the views behind
        return true;
    }
}
