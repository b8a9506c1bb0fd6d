package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for the common resource library's CommonSdpNoScrollGridView, which is outside code: a
 * grid that is as tall as all its rows, for use inside scrolling parents.
 */
public class CommonSdpNoScrollGridView extends GridView {

    public CommonSdpNoScrollGridView(Context context) {
        super(context);
    }

    public CommonSdpNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSdpNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
