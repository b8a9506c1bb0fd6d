/*
 * Lets only one instance of this button react to a touch at a time, using a static flag that every
 * instance shares. A press goes through only while no other button holds the flag, and release or
 * cancel frees it.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExclusiveImageButton extends AppCompatImageButton {

    /**
     * Static, so one press anywhere blocks presses on every other instance until it ends.
     */
    private static boolean sIsOccupy = false;

    public ExclusiveImageButton(Context context) {
        super(context);
    }

    public ExclusiveImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExclusiveImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While another button holds the flag, ACTION_DOWN returns false, so this view
                // gets no further events of that gesture.
                if (!sIsOccupy) {
                    sIsOccupy = true;
                    result = super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sIsOccupy) {
                    sIsOccupy = false;
                }
            // Falls through on purpose: after the flag is freed, UP and CANCEL still reach the
            // superclass, so the click completes.
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }
}
