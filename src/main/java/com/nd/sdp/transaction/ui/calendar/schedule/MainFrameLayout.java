package com.nd.sdp.transaction.ui.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose first child is a calendar and whose second child (the "out view", e.g. a list)
 * sits below it; the scroll calls move them up or down by a distance (px), as
 * {@link ScheduleAnimation} drives them.
 */
public class MainFrameLayout extends FrameLayout {

    public MainFrameLayout(Context context) {
        super(context);
    }

    public MainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void moveChild(int index, float distanceY) {
        View child = getChildAt(index);
        // A missing child is skipped, so a frame with only the calendar still works.
        if (child != null) {
            // The offset is added to the current Y, so repeated calls accumulate.
            child.setY(child.getY() + distanceY);
        }
    }

    /** Moves the calendar (first child) and what lies below it. */
    public void onCalendarScroll(float distanceY) {
        // Both children move together, which keeps the out view directly under the calendar.
        moveChild(0, distanceY);
        moveChild(1, distanceY);
    }

    /** Moves only the view below the calendar. */
    public void onOutViewScroll(float distanceY) {
        moveChild(1, distanceY);
    }
}
