package com.nd.sdp.android.common.res.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the common resource library's NdLoading, which is outside code: a round loading
 * indicator. It spins until progress is known, then shows the share done as an arc; when
 * finished it hides itself and, on success, runs the given command.
 */
public class NdLoading extends View {

    /** Run once the loading view has finished successfully. */
    public interface AnimEndCommand {
        void execute();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator spinner;
    private float spin;
    /** Share done, 0..1, or -1 while unknown. */
    private float progress = -1f;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3A9BE8);
    }

    public void startLoading() {
        progress = -1f;
        setVisibility(VISIBLE);
        if (spinner == null) {
            spinner = ValueAnimator.ofFloat(0f, 360f);
            spinner.setDuration(1000);
            spinner.setRepeatCount(ValueAnimator.INFINITE);
            spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    spin = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        spinner.start();
    }

    public void updateProgress(long current, long total) {
        progress = total > 0 ? Math.max(0f, Math.min(1f, (float) current / total)) : -1f;
        invalidate();
    }

    /** Stops and hides the indicator; on success the command (may be null) runs afterwards. */
    public void finishLoading(boolean success, AnimEndCommand command) {
        if (spinner != null) {
            spinner.cancel();
        }
        progress = success ? 1f : -1f;
        setVisibility(GONE);
        if (success && command != null) {
            command.execute();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinner != null) {
            spinner.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (progress < 0) {
            canvas.drawArc(oval, spin, 90f, false, paint);
        } else {
            canvas.drawArc(oval, -90f, 360f * progress, false, paint);
        }
    }
}
