/*
 * Draws a ring chart: a full circle in the "not like" colour, with an arc in the "like" colour
 * laid over it whose sweep is the share of likes among reads. Both paints are strokes of the same
 * width, taken from a dimension resource in init. The counts come from setLikeCount and
 * setReadCount, which do not redraw, so callers must invalidate afterwards. The centre, radius and
 * arc bounds are recomputed from the current size on every onDraw.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.commons.util.logger.Logger;

public class ReportGraphCircle extends View {
    public static final String TAG = ReportGraphCircle.class.getName();

    private Paint mLikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mNotLikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLikeCount ;
    /**
     * Starts at 1 while the like count starts at 0, so a draw before any setter sweeps 0 degrees.
     */
    private int mReadCount = 1;
    private int mRoundWidth;
    private RectF oval;//扇形绘制区域，
    int mRadius;
    int mCentetWidth;
    int mCentetHeight;

    public ReportGraphCircle(Context context) {
        super(context);
        init();
    }

    public ReportGraphCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRoundWidth = getResources().getDimensionPixelOffset(R.dimen.bookreview_stroke_width);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        //画笔1
        mNotLikePaint.setColor(getContext().getResources().getColor(R.color.bookreview_readbookreport_circle_notlike));
        mNotLikePaint.setStyle(Paint.Style.STROKE);
        mNotLikePaint.setStrokeWidth(mRoundWidth);
        //画笔2
        mLikePaint.setColor(getContext().getResources().getColor(R.color.bookreview_readbookreport_circle_like));
        mLikePaint.setStyle(Paint.Style.STROKE);
        mLikePaint.setStrokeWidth(mRoundWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.i(TAG,"onMeasure：getWidth的值为："+getWidth()+"getHeight的值为："+getHeight());
        Logger.i(TAG,"onMeasure：getMeasuredWidth的值为："+getMeasuredWidth()+"getMeasuredHeight的值为："+getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initViewData();

        Logger.i(TAG,"半径为:"+mRadius+"；mCentetHeight为："+mCentetHeight+"；getHeight为："+getHeight()+"；getMeasuredHeight为："+getMeasuredHeight());
        Logger.i(TAG,"半径为:"+mRadius+"；mCentetWidth为："+mCentetWidth+"；getWidth为："+getWidth()+"；getMeasuredWidth为："+getMeasuredWidth());
        //画外环
        canvas.drawCircle(mCentetWidth, mCentetHeight, mRadius, mNotLikePaint);

        // A zero read count skips the arc, which avoids a division by zero and leaves only the
        // outer ring.
        if (mReadCount != 0) {
            //画内环
            Logger.i(TAG,"开始画弧");
            // Angle 270 is twelve o'clock in Android's clockwise-from-three-o'clock system. The
            // sweep uses integer math with the multiply first, so 3 likes of 8 reads gives 3*360/8
            // = 135 degrees, and 1 of 7 truncates to 51.
            canvas.drawArc(oval, 270, mLikeCount * 360 / mReadCount, false, mLikePaint);// 根据进度画圆弧
        }
    }

    private void initViewData(){
        mCentetWidth = getWidth()/2 ; //获取圆心的x坐标
        mCentetHeight = getHeight()/2 ;
        // The radius uses only the height and is inset by half the stroke width so the stroke
        // stays inside the view; for a height of 200 and a stroke of 20 the radius is 90, and the
        // stroke spans 80 to 100 from the centre.
        mRadius = getHeight()/2 - mRoundWidth/2 ;
        //扇形绘制区域，
        oval = new RectF(mCentetWidth - mRadius, mCentetHeight - mRadius, mCentetWidth + mRadius, mCentetHeight + mRadius);
    }

    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
    }

    public void setReadCount(int readCount) {
        mReadCount = readCount;
    }
}
