/*
 * An Animation that, on every frame, scrolls either the calendar or the list of a MainFrameLayout
 * by a fixed signed distance. The constructor taking a ScheduleState drives the calendar over 300
 * ms. The constructor taking an OutViewState drives the list over 500 ms. Both use a decelerating
 * curve with a factor of 1.5. Each frame passes the same distance, without applying
 * interpolatedTime, so the total movement depends on how many frames run.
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

public class ScheduleAnimation extends Animation {

    private ScheduleState mState;
    private float mDistanceY;
    private MainFrameLayout mMainFrameLayout;
    private OutViewState mOutViewState;
    private boolean mIsOutView;

    /**
     * Only mState is set here, so isOutView should be false for the state to be consulted.
     */
    public ScheduleAnimation(boolean isOutView, MainFrameLayout layout, ScheduleState state, float distanceY) {
        this.mIsOutView = isOutView;
        this.mMainFrameLayout = layout;
        this.mState = state;
        this.mDistanceY = distanceY;
        setDuration(300);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    /**
     * Only mOutViewState is set here, so isOutView should be true for the state to be consulted.
     */
    public ScheduleAnimation(boolean isOutView, MainFrameLayout layout, OutViewState state, float distanceY) {
        this.mIsOutView = isOutView;
        this.mMainFrameLayout = layout;
        this.mOutViewState = state;
        this.mDistanceY = distanceY;
        setDuration(500);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // mIsOutView chooses between the list and the calendar. OPEN scrolls by +mDistanceY, and
        // any other state value scrolls by -mDistanceY.
        if (mIsOutView) {
            //list
            if (mOutViewState == OutViewState.OPEN) {
                mMainFrameLayout.onOutViewScroll(mDistanceY);
            } else {
                mMainFrameLayout.onOutViewScroll(-mDistanceY);
            }
        } else {
            //calendar
            if (mState == ScheduleState.OPEN) {
                mMainFrameLayout.onCalendarScroll(mDistanceY);
            } else {
                mMainFrameLayout.onCalendarScroll(-mDistanceY);
            }
        }

    }
}
