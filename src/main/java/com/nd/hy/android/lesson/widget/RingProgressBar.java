package com.nd.hy.android.lesson.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;

/**
 * A ring that fills clockwise from the top with the learning progress, the percentage in its
 * middle.
 */
public class RingProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mPerCent;
    private int mFgColor = R.color.e_lesson_color4;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes are in dp: a 4 dp stroke and 12 dp text. At density 2 these are 8 px and 24 px.
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.e_lesson_color4));
    }

    public void setPerCent(int perCent) {
        // Clamped to 0..100 so the arc never sweeps past a full ring. For example, 130 becomes 100
        // and -5 becomes 0.
        mPerCent = Math.max(0, Math.min(100, perCent));
        setContentDescription(mPerCent + "%");
        invalidate();
    }

    /** The colour resource of the filled arc (the learning colour unless set). */
    public void setFgColor(@ColorRes int colorRes) {
        // Only the resource id is kept; it is resolved to a colour at each draw.
        mFgColor = colorRes;
        invalidate();
    }

    public int getPerCent() {
        return mPerCent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the stroke stays inside the view's bounds.
        float inset = mRingPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mRingPaint.setColor(ContextCompat.getColor(getContext(), R.color.e_lesson_color14));
        // The full ring in the track colour is drawn first, and the progress arc is painted over
        // it.
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(ContextCompat.getColor(getContext(), mFgColor));
        // -90 degrees is the top, and the sweep is 3.6 degrees a percent. For example, 25% sweeps
        // 90 degrees, from the top to the right.
        canvas.drawArc(mOval, -90, 360f * mPerCent / 100, false, mRingPaint);
        // Centres the text vertically: ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the middle.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mPerCent + "%", getWidth() / 2f, y, mTextPaint);
    }
}
