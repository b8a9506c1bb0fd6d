package com.nd.android.im.extend.dancingavatarview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The dance: the view hops up 8 dp and back, over and over, until stopped.
 */
public class DefaultDancingAnimation {

    private static final long HOP_DURATION = 600;

    private View mView;
    private ObjectAnimator mAnimator;

    public DefaultDancingAnimation(View view) {
        mView = view;
    }

    public void play() {
        if (mView == null) {
            return;
        }
        // Stopping first means a second play restarts the dance instead of running two animators
        // on the view.
        stop();
        // 8 dp in pixels: on a density-3 screen the hop is 24 px.
        float height = mView.getResources().getDisplayMetrics().density * 8;
        mAnimator = ObjectAnimator.ofFloat(mView, View.TRANSLATION_Y, 0, -height, 0);
        mAnimator.setDuration(HOP_DURATION);
        // Each cycle goes up and back in 600 ms, until stop or destroy.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    /** Stops the dance and puts the view back in its place. */
    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mView != null) {
            mView.setTranslationY(0);
        }
    }

    public void destroy() {
        stop();
        // After destroy, play does nothing.
        mView = null;
    }
}
