package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0-100), over a grey ring.
 */
public class CircleProgressBar extends View {

    private static final float STROKE_DP = 2f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2dp, so it scales with screen density. Both rings use the same width.
        float stroke = STROKE_DP * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.rgb(0x38, 0xad, 0xff));
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0-100: 150 draws a full ring and -5 an empty one.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the arc's edge. Insetting the bounds by half the stroke keeps the
        // outer half of the ring from being clipped at the view's bounds.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
        // The arc starts at -90 degrees (12 o'clock), and each percent adds 3.6 degrees, so 25
        // sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(mBounds, -90, mProgress * 3.6f, false, mProgressPaint);
    }
}
