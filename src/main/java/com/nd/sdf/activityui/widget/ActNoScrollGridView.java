package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid that is as tall as all its rows, for use inside a scroll view. */
public class ActNoScrollGridView extends GridView {
    public ActNoScrollGridView(Context context) {
        super(context);
    }

    public ActNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec can hold (the top two bits carry the mode) lets the
        // grid measure every row's full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
