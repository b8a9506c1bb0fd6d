package com.nd.hy.android.lesson.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The lesson and course pages' title bar: a back button, a title and (when it has a text) a
 * right-hand button.
 */
public class CourseCommonHeaderView extends FrameLayout {

    private final ImageView mIvBack;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public CourseCommonHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Inflated into this frame, so its views can be found by id right away.
     */
    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.e_lesson_view_common_header, this, true);
        mIvBack = (ImageView) findViewById(R.id.e_lesson_header_back);
        mTvTitle = (TextView) findViewById(R.id.e_lesson_header_title);
        mTvRight = (TextView) findViewById(R.id.e_lesson_header_right);
    }

    public void setTitle(int resId) {
        mTvTitle.setText(resId);
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    /**
     * Setting a text is what shows the right button; nothing here hides it again.
     */
    public void setRightText(int resId) {
        mTvRight.setText(resId);
        mTvRight.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /** A disabled right-hand button takes no clicks and shows so. */
    public void setRightState(boolean enabled) {
        mTvRight.setEnabled(enabled);
    }
}
