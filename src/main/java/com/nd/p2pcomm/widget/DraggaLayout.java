package com.nd.p2pcomm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The small video window of a call: the finger drags it around its parent (kept inside it), and a
 * touch that doesn't move is a click. It takes the touches from the preview inside it.
 */
public class DraggaLayout extends RelativeLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DraggaLayout(Context context) {
        this(context, null);
    }

    public DraggaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so the preview inside never gets taps or drags.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // so its own coordinates would shift under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Within the touch slop the gesture may still be a click; once past it, it stays a
                // drag until the next down.
                if (!dragging && Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    return true;
                }
                dragging = true;
                // The offset is measured from where the drag began: a finger moved 30 px right
                // from translation 10 gives 40.
                moveTo(startTranslationX + dx, startTranslationY + dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                // Cancel and other events are consumed and do nothing, so a cancelled touch never
                // clicks.
                return true;
        }
    }

    /** Moves the window, keeping it inside its parent. */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the edges inside the parent. With left 100, right 300 and parent width 400,
            // translationX stays within -100 to 100.
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
