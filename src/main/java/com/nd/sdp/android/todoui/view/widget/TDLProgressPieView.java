package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Download progress drawn as a pie over an attachment: a translucent disc with the part already
 * done cut out of it.
 */
public class TDLProgressPieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * There is no setter for max, so progress is always a percentage.
     */
    private int max = 100;
    private int progress;

    public TDLProgressPieView(Context context) {
        this(context, null);
    }

    public TDLProgressPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLProgressPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        paint.setStyle(Paint.Style.FILL);
    }

    /** Makes the pie size pixels wide and high. */
    public void setViewSize(int size) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        setLayoutParams(params);
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max; for example, 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The largest square inside the padding, centred. A 100x60 view with no padding gives a 60
        // square at left 20.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        // The dark part runs clockwise from the progress edge back to 12 o'clock. At 25 of 100 it
        // sweeps 270 degrees starting at 0, which is 3 o'clock, leaving the done quarter clear. At
        // max the sweep is 0.
        float done = 360f * progress / max;
        canvas.drawArc(oval, -90f + done, 360f - done, true, paint);
    }
}
