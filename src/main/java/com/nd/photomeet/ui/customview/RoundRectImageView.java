/*
 * Draws its image clipped to a rectangle whose four corners each take their own radius from XML
 * attributes, then may stroke a border along the edge. Radii default to 20 px and the border width
 * to 0, so no border is drawn unless one is set. Only the XML constructor reads attributes; the
 * one-argument constructor leaves every radius and the border at zero.
 */
package com.nd.photomeet.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import unnamed.R$styleable;

/**
 * 圆角矩形图片控件
 */
public class RoundRectImageView extends ImageView {

    private static final String TAG = "RoundRectImageView";

    private float mLeftTopCorner;
    private float mLeftBottomCorner;
    private float mRightTopCorner;
    private float mRightBottomCorner;
    private float mBorderWidth;
    private int mBorderColor;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet,
                R$styleable.photomeet_RoundRectImageView);
        // Styleable indices: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, 4 border
        // width, 5 border color, which defaults to blue.
        mBorderColor = attributes.getColor(5, Color.BLUE);
        mLeftTopCorner = attributes.getDimension(0, 20);
        mLeftBottomCorner = attributes.getDimension(2, 20);
        mRightTopCorner = attributes.getDimension(1, 20);
        mRightBottomCorner = attributes.getDimension(3, 20);
        mBorderWidth = attributes.getDimension(4, 0);

        attributes.recycle();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {

        // Software layer, because clipPath is not supported with hardware acceleration on older
        // Android releases.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        int width = getWidth();
        int height = getHeight();

        Path path = new Path();
        // addRoundRect takes x,y radius pairs clockwise from the top-left corner, hence left-top,
        // right-top, right-bottom, left-bottom.
        float[] radiusArray = new float[]{mLeftTopCorner, mLeftTopCorner, mRightTopCorner,
                mRightTopCorner, mRightBottomCorner, mRightBottomCorner, mLeftBottomCorner, mLeftBottomCorner};
        RectF rectF = new RectF(0, 0, width, height);

        path.addRoundRect(rectF, radiusArray, Path.Direction.CW);

        canvas.clipPath(path);
        super.onDraw(canvas);

        if (mBorderWidth > 0) {
            Paint paint = new Paint();
            paint.setColor(mBorderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBorderWidth);
            paint.setAntiAlias(true);
            // Drawn after the clip, which is still in force, so the outer half of the stroke is
            // cut off: a border width of 4 px shows about 2 px. Every corner uses the left-top
            // radius.
            canvas.drawRoundRect(rectF, mLeftTopCorner, mLeftTopCorner, paint);
        }
    }

}
