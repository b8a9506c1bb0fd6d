package com.nd.android.social.audiorecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the social audio recorder's CirculateBackgroundView, which is outside code: a
 * "playing" indicator that draws rings growing out from the centre while the animation runs.
 * A tap goes to the click listener.
 */
public class CirculateBackgroundView extends View {

    /** Tap on the animation; the return value tells whether the tap was handled. */
    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private IOnAnimationClickListener clickListener;

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3A9BE8);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(CirculateBackgroundView.this);
                }
            }
        });
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        this.clickListener = listener;
    }

    public void startAnimation() {
        endAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void endAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        endAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (int i = 0; i < 3; i++) {
            float f = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1f - f)));
            canvas.drawCircle(cx, cy, max * f, paint);
        }
    }
}
