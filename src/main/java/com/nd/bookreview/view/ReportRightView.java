/*
 * Shows a like-count label from an inflated layout; init sets it to 0 before any data arrives, and
 * inflateLikeData replaces the number.
 */
package com.nd.bookreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class ReportRightView extends FrameLayout {
    private TextView mTvLikenum;

    public ReportRightView(Context context) {
        super(context);
        init();
    }

    public ReportRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.bookreview_view_bookreport_linelayout, this);
        mTvLikenum = (TextView) findViewById(R.id.tv_like_num);
        inflateLikeData(0);
    }

    public void inflateLikeData(int num) {
        // The empty-string concatenation makes setText show the number rather than look up a
        // resource id.
        mTvLikenum.setText(""+num);
    }
}
