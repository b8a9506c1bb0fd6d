/*
 * Draws a circular progress ring with a play icon inside it. init reads colours and sizes from the
 * VtRingPlayProgressBar attributes and adds an ImageView child; setProgress stores a percentage
 * and requests a redraw; onDraw paints a full ring and then a foreground arc whose sweep follows
 * that percentage. The icon and the full ring's colour switch between two states depending on
 * whether progress is above zero.
 */
package com.nd.sdp.android.view.template.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import unnamed.R$styleable;

public class RingPlayProgressBar extends RelativeLayout {

    private Paint mPaint;
    /**
     * Progress percentage; it is not clamped here, so the sweep is computed from whatever value
     * was passed in.
     */
    private int mPercent;
    private int mFgColor;
    private int mBgColor;
    /**
     * Left margin of the play icon, in pixels.
     */
    private int mMargin;
    /**
     * Stroke width in pixels, also used to inset the ring's bounds.
     */
    private int mWidth;
    private RectF rectF;
    private ImageView imageView;
    private int mUnableColor;

    public RingPlayProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read by index 0 to 4: foreground colour, background colour, unable
        // colour, icon margin and stroke width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.VtRingPlayProgressBar, defStyleAttr, defStyleRes);
        mFgColor = typedArray.getColor(0, getResources().getColor(R.color.ele_vt_gray_bbb));
        mBgColor = typedArray.getColor(1, getResources().getColor(R.color.ele_vt_color14));
        mUnableColor = typedArray.getColor(2, getResources().getColor(R.color.ele_vt_color9));
        // The fallbacks 34 and 2 are raw pixel values, not dp, because getDimensionPixelSize
        // returns its default unchanged.
        mMargin = typedArray.getDimensionPixelSize(3, 34);
        mWidth = typedArray.getDimensionPixelSize(4, 2);
        // recycle hands the TypedArray back to the framework, so it must follow the last read.
        typedArray.recycle();

        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ele_vt_ic_play_gray);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon is vertically centred and pushed right by mMargin; it starts gray until onDraw
        // sees progress above zero.
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.leftMargin = mMargin;
        addView(imageView, layoutParams);
    }

    public void setProgress(int progress) {
        mPercent = progress;
        invalidate();// TODO: invalidate性能？
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Created on the first draw and reused after that; STROKE style makes drawArc outline the
        // ring instead of filling a pie slice.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
            mPaint.setStrokeWidth(mWidth);
        }

        // Inset by the stroke width on every side so the stroke stays inside the view; the bounds
        // come from the size at the first draw and are kept afterwards.
        if (rectF == null) {
            rectF = new RectF(mWidth, mWidth, getWidth() - mWidth, getHeight() - mWidth);
        }

        // Progress above zero picks the blue icon and the background colour; zero or less picks
        // the gray icon and the unable colour. Both branches draw a full 360-degree ring starting
        // at the top.
        if (mPercent > 0) {
            imageView.setImageResource(R.drawable.ele_vt_ic_play_blue);
            mPaint.setColor(mBgColor);
            canvas.drawArc(rectF, -90, 360, false, mPaint);
        } else {
            imageView.setImageResource(R.drawable.ele_vt_ic_play_gray);
            mPaint.setColor(mUnableColor);
            canvas.drawArc(rectF, -90, 360, false, mPaint);
        }

        // The foreground arc is drawn last so it lies over the full ring; integer math truncates,
        // so 33 gives 33*360/100 = 118 degrees clockwise from the top, and 0 draws nothing.
        mPaint.setColor(mFgColor); // 进度的颜色
        // 外接矩形,起始角度,扫过的角度,true=扇形，false=弧形,画笔
        canvas.drawArc(rectF, -90, mPercent * 360 / 100, false, mPaint);
    }
}
