package com.nd.bookreview.view.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The playing-audio animation: a circle that pulses while the audio runs and counts the seconds
 * left down (IAnimationObserver.onTimeDes each second, onAnimationEnd at the end). A tap on it
 * goes to the IOnAnimationClickListener.
 */
public class CirculateBackgroundView extends View {

    public interface IAnimationObserver {
        void onAnimationEnd();

        void onTimeDes(int nLeftTimeInSecond);
    }

    public interface IOnAnimationClickListener {
        /** True when the click was handled. */
        boolean onClick(CirculateBackgroundView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uses the main looper, so ticks, invalidate and observer calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IAnimationObserver mObserver;
    private IOnAnimationClickListener mClickListener;
    /**
     * The default is 10 frames per second.
     */
    private int mSpeed = 10;
    private int mLeftSeconds;
    private int mFrame;
    private boolean mRunning;

    private final Runnable mFrameTick = new Runnable() {
        @Override
        public void run() {
            // A tick that still runs after endAnimation stops here without reposting.
            if (!mRunning) {
                return;
            }
            mFrame++;
            invalidate();
            // The delay is 1000 / speed ms, with a floor of 16 ms. Speed 10 gives 100 ms, speed
            // 100 gives 16 ms, and speed 0 or less gives 1000 ms.
            mHandler.postDelayed(this, Math.max(16, 1000 / Math.max(1, mSpeed)));
        }
    };

    private final Runnable mSecondTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mLeftSeconds--;
            // At zero the animation stops before the observer hears onAnimationEnd. onTimeDes
            // never reports 0.
            if (mLeftSeconds <= 0) {
                endAnimation();
                if (mObserver != null) {
                    mObserver.onAnimationEnd();
                }
                return;
            }
            if (mObserver != null) {
                mObserver.onTimeDes(mLeftSeconds);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public CirculateBackgroundView(Context context) {
        super(context);
        init();
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0xFF3FA9F5);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setAnimationObserver(IAnimationObserver observer) {
        mObserver = observer;
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    /** Frames per second of the pulse. */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /** Starts the animation for an audio of durationSeconds. */
    public void startAnimation(int durationSeconds) {
        // Stopping first keeps a restart from running two sets of ticks.
        endAnimation();
        mRunning = true;
        // A duration under 1 becomes 1, so it ends after one second.
        mLeftSeconds = Math.max(1, durationSeconds);
        if (mObserver != null) {
            // The observer hears the full count at once, then one less each second.
            mObserver.onTimeDes(mLeftSeconds);
        }
        mHandler.post(mFrameTick);
        mHandler.postDelayed(mSecondTick, 1000);
    }

    public void endAnimation() {
        mRunning = false;
        mHandler.removeCallbacks(mFrameTick);
        mHandler.removeCallbacks(mSecondTick);
        mFrame = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a listener only ACTION_UP reaches it, and its answer is the result for that event.
        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
            return mClickListener.onClick(this);
        }
        // With a listener every other touch event is consumed, so the view keeps getting the
        // gesture up to ACTION_UP.
        return mClickListener != null || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) {
            return;
        }
        // While running, the radius cycles from 0.6 to 0.96 of full over 10 frames; frame 5 gives
        // 0.8. When stopped it is full size.
        float scale = mRunning ? 0.6f + 0.4f * ((mFrame % 10) / 10f) : 1f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * scale, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks so the handler stops posting for a detached view.
        endAnimation();
        super.onDetachedFromWindow();
    }
}
