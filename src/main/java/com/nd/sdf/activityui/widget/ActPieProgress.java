package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A pie that fills clockwise with the upload progress (0..100). */
public class ActPieProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;

    public ActPieProgress(Context context) {
        this(context, null);
    }

    public ActPieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99FFFFFF);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 draws a full pie and -5 draws an empty one.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // A centered square keeps the pie round in a view that is not square.
        RectF r = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Starts at 12 o'clock (-90 degrees); 1% is 3.6 degrees, so 25 sweeps 90 degrees.
        canvas.drawArc(r, -90, mProgress * 3.6f, true, mPaint);
    }
}
