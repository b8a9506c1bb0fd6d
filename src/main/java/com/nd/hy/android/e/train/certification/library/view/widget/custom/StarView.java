package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars side by side, filled up to the score given (0–5, halves and parts shown).
 */
public class StarView extends View {

    private static final int STAR_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private double mScore;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(double score) {
        mScore = Math.max(0, Math.min(STAR_COUNT, score));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star gets a square as tall as the view but no wider than a fifth of it: 250×40
        // gives 40, and 100×40 gives 20.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        // There is nothing to draw before layout or in a zero-sized view.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            // The one shared path is rebuilt for each star, then drawn twice: grey, then gold.
            star(i * size, size);
            mPaint.setColor(Color.LTGRAY);
            canvas.drawPath(mStar, mPaint);
            // This is the part of this star that the score covers. A score of 3.5 gives 1 for
            // stars 0–2 and 0.5 for star 3. Star 4 gets a negative value, so it stays grey only.
            double fill = Math.min(1, mScore - i);
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's square limits the gold copy to that
                // width, e.g. half the square for 0.5.
                canvas.clipRect(i * size, 0, (float) (i * size + size * fill), size);
                mPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Ten points around the centre, 36° apart starting at the top, alternate between the outer
     * radius (half the size) and the inner radius (a fifth). This gives a five-pointed star.
     */
    private void star(float left, float size) {
        mStar.reset();
        float cx = left + size / 2;
        float cy = size / 2;
        for (int i = 0; i < 10; i++) {
            double r = (i % 2 == 0 ? size / 2 : size / 5);
            double a = Math.PI / 5 * i - Math.PI / 2;
            float x = (float) (cx + r * Math.cos(a));
            float y = (float) (cy + r * Math.sin(a));
            if (i == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
