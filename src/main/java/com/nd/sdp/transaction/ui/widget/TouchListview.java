/*
 * A ListView whose touch handling can be switched off with setCanTouch. Touch is on by default.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

public class TouchListview extends ListView {

    private boolean canTouch = true;

    public TouchListview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TouchListview(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TouchListview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * When disabled, the list returns false without calling ListView's onTouchEvent, so the list's
     * own scrolling and click handling are skipped and the event is reported as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canTouch) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
