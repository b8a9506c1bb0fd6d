/*
 * An Animation that, on every frame for 300 ms, scrolls the calendar of a SpotCheckFrameLayout by
 * the same signed distance, using a decelerating curve with a factor of 1.5. An OPEN state passes
 * +distanceY, and any other state passes the negated distance.
 */
package com.nd.sdp.transaction.ui.calendar.schedule;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * <PRE>
 * 日历打开关闭的动画
 * </PRE>
 */

public class SpotScheduleAnimation extends Animation {

    private ScheduleState mState;
    private float mDistanceY;
    private SpotCheckFrameLayout mMainFrameLayout;

    public SpotScheduleAnimation(SpotCheckFrameLayout layout, ScheduleState state, float distanceY) {
        this.mMainFrameLayout = layout;
        this.mState = state;
        this.mDistanceY = distanceY;
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    /**
     * interpolatedTime is not applied, so each frame passes the full distance.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        //calendar
        if (mState == ScheduleState.OPEN) {
            mMainFrameLayout.onCalendarScroll(mDistanceY);
        } else {
            mMainFrameLayout.onCalendarScroll(-mDistanceY);
        }
    }
}
