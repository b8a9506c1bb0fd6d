package io.github.dorvavio.widget.widget_v4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/** A spinning arc, drawn while a list page loads. */
public class MaterialProgressDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View mParent;
    private final int mSize;
    private boolean mRunning;
    private long mStart;

    public MaterialProgressDrawable(Context context, View parent) {
        mParent = parent;
        // 40 dp in pixels, used for both intrinsic sides; at density 2 this gives 80 px.
        mSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is a twelfth of the size; 80 px gives about 6.7 px.
        mPaint.setStrokeWidth(mSize / 12f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Colour 0 is fully transparent, so no disc shows until setBackgroundColor is called.
        mBackground.setColor(0);
    }

    public void setBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour is used; null or no colours keep the current one.
        if (colors != null && colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Inset by two stroke widths so the arc and its round caps stay inside the disc.
        float inset = mPaint.getStrokeWidth() * 2;
        RectF arc = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        canvas.drawOval(new RectF(b), mBackground);
        // The angle is the time since start within one turn, mapped to 0..360; 250 ms in gives 90
        // degrees. When stopped, the arc rests at 0.
        float angle = mRunning ? ((SystemClock.uptimeMillis() - mStart) % TURN_MS) * 360f / TURN_MS : 0f;
        canvas.drawArc(arc, angle, 270f, false, mPaint);
        if (mRunning) {
            // Each frame asks for the next one, so the arc turns until stop.
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha applies to the arc only, not to the disc.
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        mRunning = true;
        mStart = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
