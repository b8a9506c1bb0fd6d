package com.nd.photomeet.widget.roundedimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose picture is clipped to a rectangle with rounded corners. */
public class RoundedImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default corner radius of 8 dp.
        mCornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 draws the picture unclipped.
        if (mCornerRadius > 0) {
            // Rebuilt on every draw because the view's size can change.
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
            // Save and restore confine the clip to the picture, leaving later drawing on the
            // canvas unclipped.
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
