package com.nd.module_birthdaywishes.view.widget.recycler_view_page;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_birthdaywishes.sdk.utils.DisplayUtils;

public class PageIndicator extends LinearLayout {

    private static final int MIN_DOTS_CAPACITY = 2;

    private int mSelected = -1;

    private int mPageCount = 0;

    public PageIndicator(Context context) {
        super(context);
        init(context);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
    }

    private void createDot(Context context, int position, boolean isHighLighted, boolean hasMarginRight) {
        DotView dot = new DotView(context);
        dot.setTag(R.id.birthdaywishes_tag_id_dot_num, position);
        dot.setBackgroundResource(isHighLighted ? R.drawable.birthdaywishes_shape_indicator_dot_blue :
                R.drawable.birthdaywishes_shape_indicator_dot_gray);
        int dotSize = DisplayUtils.dp2px(context, 6);
        LayoutParams params = new LayoutParams(dotSize, dotSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (hasMarginRight) {
            params.rightMargin = dotSize;
        }
        addView(dot, params);
    }

    private void dispatchPageCount(Context context) {
        removeAllViews();
        if (mPageCount < MIN_DOTS_CAPACITY) {
            return;
        }
        for (int i = 0; i < mPageCount; i++) {
            int position = i;
            createDot(context, position, mSelected == position, position < mPageCount - 1);
        }

    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        dispatchPageCount(getContext());
    }

    public void setSelectedPage(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof DotView)) {
                continue;
            }
            int viewPosition = -1;
            boolean isSelected = false;
            if (child.getTag(R.id.birthdaywishes_tag_id_dot_num) instanceof Integer) {
                viewPosition = (int) child.getTag(R.id.birthdaywishes_tag_id_dot_num);
                isSelected = viewPosition == position;
            }
            child.setBackgroundResource(isSelected ? R.drawable.birthdaywishes_shape_indicator_dot_blue :
                    R.drawable.birthdaywishes_shape_indicator_dot_gray);
        }

    }

    private class DotView extends AppCompatImageView {

        public DotView(Context context, @Nullable AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public DotView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public DotView(Context context) {
            super(context);
        }
    }
}
