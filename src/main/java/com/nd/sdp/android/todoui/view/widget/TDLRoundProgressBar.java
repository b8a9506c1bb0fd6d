package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * A receiver's progress as a ring with the percentage in its middle (the text can be hidden, for
 * receivers that have not accepted yet).
 */
public class TDLRoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private boolean textIsDisplayable = true;

    public TDLRoundProgressBar(Context context) {
        this(context, null);
    }

    public TDLRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The 3dp stroke is converted to pixels by density, giving 3 px at density 1 and 9 px at
        // density 3.
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(getResources().getColor(R.color.tdl_task_info_circle_progress_color));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
        textPaint.setColor(getResources().getColor(R.color.tdl_task_info_font_color2));
    }

    /** Progress in percent (0 to 100). */
    public void setProgress(int progress) {
        // Clamped to 0..max, and max stays 100, so out-of-range values show as 0% or 100%.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setTextIsDisplayable(boolean textIsDisplayable) {
        this.textIsDisplayable = textIsDisplayable;
        invalidate();
    }

    /** The text drawn in the middle: "45%", or nothing while hidden. */
    public String getText() {
        // Integer division rounds down; 45 of 100 gives "45%".
        return textIsDisplayable ? (progress * 100 / max) + "%" : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge. Shrinking by one stroke width keeps half a
        // stroke of room on each side, so the ring is not clipped.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Progress starts at 12 o'clock (-90 degrees) and runs clockwise over the grey full ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        if (textIsDisplayable) {
            // Ascent is negative, so subtracting the mean of descent and ascent puts the baseline
            // where the text's middle meets the view's middle.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(getText(), getWidth() / 2f, y, textPaint);
        }
    }
}
