package com.nd.sdp.android.im.plugin.importantMsg.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A layer that dims the screen inside a circle; its animation grows (or shrinks) the circle
 * around a point, revealing the dimmed layer from there.
 */
public class CircularRevealView extends View {
    private static final long DURATION = 300L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public CircularRevealView(Context context) {
        super(context);
        // The same translucent black as the dialog's DARK_BACKGROUND, so the circle matches the
        // dimmed dialog.
        mPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public Animator getCircularRevealAnimation(float centerX, float centerY, float startRadius, float endRadius) {
        mCenterX = centerX;
        mCenterY = centerY;
        // The radius is set before the animator runs, so a draw before its first update already
        // uses the start radius.
        mRadius = startRadius;
        ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame redraws the circle at the animated radius. A start radius above the
                // end radius shrinks the circle.
                mRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
    }
}
