package com.nd.sdp.transaction.ui.widget.attachView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Playback indicator of an audio attachment: a ring that fills over the playing time, telling the
 * observer the remaining seconds as they pass and when the time is up. A tap is offered to the
 * click listener.
 */
public class CirculateBackgroundView extends View {

    public interface IAnimationObserver {
        void onAnimationEnd();

        void onTimeDes(int remainTimeInSec);
    }

    public interface IOnAnimationClickListener {
        /** True when the tap was handled. */
        boolean onClick(CirculateBackgroundView circulateBackgroundView);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private IAnimationObserver mObserver;
    private IOnAnimationClickListener mClickListener;
    private ValueAnimator mAnimator;
    private float mProgress;
    private int mSpeed = 10;
    /**
     * -1 makes the first frame of each run report the remaining seconds.
     */
    private int mLastRemain = -1;

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#38adff"));
    }

    public void setAnimationObserver(IAnimationObserver observer) {
        mObserver = observer;
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    /** Frame step of the drawing, kept for callers that tune it (ms between redraws). */
    public void setSpeed(int speed) {
        mSpeed = Math.max(1, speed);
    }

    /** Runs the ring over durationMs milliseconds. */
    public void startAnimation(final int durationMs) {
        // Cancels any previous run first. Its cancelled flag keeps that run's end from reaching
        // the observer.
        endAnimation();
        mLastRemain = -1;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        // ValueAnimator rejects a negative duration, so negative values become 0.
        mAnimator.setDuration(Math.max(0, durationMs));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                // Rounds up, so a partial second counts. With 5000 ms: 5 at the start, 1 at 4200
                // ms played, and 0 once time is up.
                int remain = (int) Math.ceil((durationMs - animation.getCurrentPlayTime()) / 1000f);
                if (remain < 0) {
                    remain = 0;
                }
                // The observer hears about each whole second once, not on every frame.
                if (remain != mLastRemain && mObserver != null) {
                    mLastRemain = remain;
                    mObserver.onTimeDes(remain);
                }
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // The framework still calls onAnimationEnd after a cancel. This per-run flag keeps a
            // cancelled run from reporting that its time is up.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mObserver != null) {
                    mObserver.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    public void endAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Clears the ring even when no run was active.
        mProgress = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees only ACTION_UP. A true return consumes it.
        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
            if (mClickListener.onClick(this)) {
                return true;
            }
        }
        // With a listener set, the DOWN must be claimed, or this view would never receive the
        // later ACTION_UP.
        return super.onTouchEvent(event) || mClickListener != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 1/20 of the shorter side, at least 2 px. A 100x100 view gets 5 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        mPaint.setStrokeWidth(stroke);
        // Inset by the stroke width so the ring is not clipped at the view's edges.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Starts at the top (-90 degrees) and sweeps clockwise by 360 times the progress.
        canvas.drawArc(mRect, -90, 360 * mProgress, false, mPaint);
    }
}
