package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a transfer's progress (0..max, 100 by default) and shows the
 * percentage in its middle.
 */
public class DonutProgress extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    /**
     * Must stay above zero: onDraw divides by max.
     */
    private int max = 100;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are in dp: on a density-2 screen, a 3 dp stroke is 6 px and 9 dp text is 18 px.
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(3 * density);
        backPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.parseColor("#38ADFF"));
        textPaint.setColor(Color.parseColor("#38ADFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(9 * density);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamps to 0..max: with max 100, a value of 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored, so a later division by max never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring is drawn in the top-left square of the view, inset by the stroke width so the
        // stroke is not clipped.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // The arc starts at 12 o'clock (-90 degrees) and sweeps clockwise; progress 25 of max 100
        // gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        // ascent is negative, so this moves the baseline down far enough to centre the glyphs
        // vertically.
        float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        // The percentage is truncated, not rounded: progress 2.5 of max 8 shows 31%.
        canvas.drawText((int) (progress * 100 / max) + "%", size / 2, y, textPaint);
    }
}
