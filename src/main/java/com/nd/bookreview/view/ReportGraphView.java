/*
 * Pairs a ring chart with a read-count label, both taken from one inflated layout. inflateReadData
 * sets the label and the circle's divisor, and inflateLikeData sets the numerator. Each call
 * invalidates the circle, so it redraws with the latest pair whatever order the calls arrive in.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class ReportGraphView extends FrameLayout {
    private TextView mTvReadCount;
    private ReportGraphCircle mCircle;
    private boolean once;

    public ReportGraphView(Context context) {
        super(context);
        init();
    }

    public ReportGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_report_graph, this);
        mCircle = (ReportGraphCircle) findViewById(R.id.view_circle);
        mTvReadCount = (TextView) findViewById(R.id.tv_read_count);
    }

    public void inflateReadData(int readcount) {
        // Concatenating with an empty string turns the int into text, so setText shows the number
        // instead of treating it as a resource id.
        mTvReadCount.setText("" + readcount);
        mCircle.setReadCount(readcount);
        mCircle.invalidate();
    }

    public void inflateLikeData(int likecount) {
        mCircle.setLikeCount(likecount);
        mCircle.invalidate();
    }

}
