package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The lesson pages' title bar: a back button and a title.
 */
public class CourseCommonHeaderView extends FrameLayout {

    private final ImageView mIvBack;
    private final TextView mTvTitle;

    public CourseCommonHeaderView(Context context) {
        this(context, null);
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.e_lesson_view_common_header, this, true);
        mIvBack = (ImageView) findViewById(R.id.e_lesson_header_back);
        mTvTitle = (TextView) findViewById(R.id.e_lesson_header_title);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }
}
