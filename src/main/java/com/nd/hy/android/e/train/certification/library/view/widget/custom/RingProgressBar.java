package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the percentage given (0–100).
 */
public class RingProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private double mPerCent;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setPerCent(double perCent) {
        // Clamped so the arc never runs past a full turn or backwards: 150 draws as 100, -5 as 0.
        mPerCent = Math.max(0, Math.min(100, perCent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tenth of the shorter side, but at least 2 px. For example, a 100×80 view gets an 8 px
        // ring.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 10f);
        mPaint.setStrokeWidth(stroke);
        // The stroke is centred on the oval's edge, so insetting by half the stroke keeps the
        // whole ring inside the view.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.rgb(0x38, 0xAD, 0xFF));
        // Android angles start at 3 o'clock, so -90 starts the arc at the top. Each percent is
        // 3.6°, so 25 sweeps 90°.
        canvas.drawArc(mOval, -90, (float) (mPerCent * 3.6), false, mPaint);
    }
}
