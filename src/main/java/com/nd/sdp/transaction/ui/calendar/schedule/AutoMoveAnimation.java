package com.nd.sdp.transaction.ui.calendar.schedule;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Moves a view's Y position by a distance (px, negative = up) over 200 ms.
 */
public class AutoMoveAnimation extends Animation {
    private final View mView;
    private final int mDistance;
    private float mStartY = Float.NaN;

    public AutoMoveAnimation(View view, int distance) {
        mView = view;
        mDistance = distance;
        setDuration(200);
        setInterpolator(new DecelerateInterpolator(1.5f));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The start Y is read on the first frame, not at construction, so the move begins from
        // wherever the view is when the animation starts.
        if (Float.isNaN(mStartY)) {
            mStartY = mView.getY();
        }
        // At the end the view rests exactly mDistance from its start.
        mView.setY(mStartY + mDistance * interpolatedTime);
    }
}
