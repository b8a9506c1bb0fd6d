package com.nd.sdp.ele.android.video.core.listener;

import android.view.MotionEvent;

/**
 * Touches on the player's picture; the boolean calls return true when they used the gesture.
 */
public interface OnGestureListener {
    void onGestureStart(MotionEvent event);

    /**
     * True when the listener used this move, given its distanceX and distanceY.
     */
    boolean onGestureProgress(MotionEvent event, MotionEvent event1, float distanceX, float distanceY);

    boolean onGestureSingleTab(MotionEvent event);

    void onGestureEnd(MotionEvent event);
}
