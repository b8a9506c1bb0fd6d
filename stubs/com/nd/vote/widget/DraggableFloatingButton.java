// Stand-in for the vote module's DraggableFloatingButton (outside code): a button that the user
// can drag about its parent; resetPosition() puts it back where the layout placed it.
package com.nd.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class DraggableFloatingButton extends Button {
    private float downX;
    private float downY;
    private boolean dragged;

    public DraggableFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                dragged = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void resetPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }
}
