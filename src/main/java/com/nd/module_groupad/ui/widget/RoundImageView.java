/*
 * ImageView that clips its drawable to a rounded rectangle and, like RatioImageView, takes a
 * height of 30% of its width.
 */
package com.nd.module_groupad.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView{

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw. The 6-unit corner radius is in
        // raw pixels, so it looks smaller on denser screens.
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        final float rx = 6;
        final float ry = 6;
        path.addRoundRect(new RectF(0, 0, w, h), rx,  ry, Path.Direction.CW);
        // Clipping before super.onDraw limits the image to the rounded shape; the background is
        // drawn earlier by View.draw and stays unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a view 500 px wide is measured 150 px tall, ignoring the height spec.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * 0.3), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
