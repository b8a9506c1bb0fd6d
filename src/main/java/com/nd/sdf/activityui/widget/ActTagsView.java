/*
 * Lays out between one and three tag TextViews in a single row. setData inflates one TextView per
 * tag and keeps them in mTextViewList in the same order as the children. onMeasure caps the width
 * at maxWidth, measures the children, and then, depending on the child count, re-measures them to
 * share the width and fills one Rect per tag. onLayout places each child at its Rect. With gravity
 * CENTER_HORIZONTAL the Rects are packed from x = 0; any other gravity packs them against the
 * right edge of the measured width.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import unnamed.R$styleable;

/**
 * 活动详情顶部的标签组件,只可以显示1-3个活动标签
 */
public class ActTagsView extends ViewGroup {
    /**
     * Read from styleable index 0. CENTER_HORIZONTAL selects left-to-right packing, and every
     * other value selects right-aligned packing.
     */
    private int gravity;
    /**
     * The horizontal gap between neighbouring tags. It defaults to the
     * act_item_detail_tag_margin_right dimension.
     */
    private int margin;
    /**
     * Kept between passes. A pass with zero or more than three children does not assign it, so the
     * previous width is reported again.
     */
    private int measureWidth;

    /**
     * A value of 0 means no cap.
     */
    private int maxWidth;

    private List<TextView> mTextViewList = new ArrayList<>();
    /**
     * Rebuilt on every measure, and only for one to three children. With any other count it stays
     * empty and onLayout positions nothing.
     */
    private List<Rect> mRectList = new ArrayList<>();
    /**
     * These three Rects are reused across passes. mRectList refers to them rather than to copies.
     */
    private Rect mRect0;
    private Rect mRect1;
    private Rect mRect2;

    public ActTagsView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActTagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActTagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int defStyleRes = R.style.act_default_tags_view_style;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.act_tags_view, defStyleAttr, defStyleRes);
        gravity = typedArray.getInt(0, Gravity.CENTER_HORIZONTAL);
        int defaultMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.act_item_detail_tag_margin_right);
        margin = typedArray.getDimensionPixelOffset(1, defaultMargin);
        maxWidth = typedArray.getDimensionPixelOffset(2, 0);
        typedArray.recycle();

        mRect0 = new Rect();
        mRect1 = new Rect();
        mRect2 = new Rect();
    }

    /**
     * Existing views are removed before new ones are inflated, so mTextViewList and the children
     * keep matching indexes, which onLayout depends on.
     */
    public void setData(List<ActivityTag> list) {
        removeAllViews();
        mTextViewList.clear();
        // The list must be non-null. An empty list leaves no children, and the next measure pass
        // gives a zero height.
        for (ActivityTag text : list) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.act_tag_text_view, this, false);
            textView.setText(text.getContent());
            mTextViewList.add(textView);
            addView(textView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth != 0 && width > maxWidth) {
            width = maxWidth;//宽度不超过最大宽度
        }

        // This first pass supplies the natural sizes that the branches below compare against and
        // use as heights.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        mRectList.clear();

        if (getChildCount() == 1) {//一个标签


            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            } else {
                // Right-aligned single tag: for example, width 600 and tag width 150 give left 450
                // and right 600.
                mRect0.left = width - mTextViewList.get(0).getMeasuredWidth();
                mRect0.right = width;
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }
            measureWidth = width;

            mRectList.add(mRect0);
        } else if (getChildCount() == 2) {//两个标签
            // Example: width 600 and margin 20 give wd 580 and a half share wd1 of 290.
            int wd = width - margin;
            int wd1 = wd / 2;//每个标签的宽度

            int wdc0 = mTextViewList.get(0).getMeasuredWidth();
            int wdc1 = mTextViewList.get(1).getMeasuredWidth();

            // If the first tag is narrower than its half, the second gets all the remaining space.
            // For example, a 200px first tag leaves 580-200 = 380 for the second.
            if (wdc0 < wd1) {
                int widthSpec0 = MeasureSpec.makeMeasureSpec(wd - mTextViewList.get(0).getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(1).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(mTextViewList.get(1), widthSpec0, heightSpec0);
            } else if (wdc1 < wd1) {
                int widthSpec0 = MeasureSpec.makeMeasureSpec(wd - mTextViewList.get(1).getMeasuredWidth(), MeasureSpec.EXACTLY);
                int heightSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
                measureChild(mTextViewList.get(0), widthSpec0, heightSpec0);
            } else {
                // Both tags are wide, so each is forced to the half share. setWidth fixes the
                // TextView's own width as well.
                mTextViewList.get(0).setWidth(wd1);
                mTextViewList.get(1).setWidth(wd1);

                int widthSpec0 = MeasureSpec.makeMeasureSpec(wd1, MeasureSpec.EXACTLY);
                int heightSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);

                measureChild(mTextViewList.get(0), widthSpec0, heightSpec0);
                measureChild(mTextViewList.get(1), widthSpec0, heightSpec0);
            }

            // Integer halving can lose a pixel. For example, width 601 with margin 20 gives wd1
            // 290 and a measured width of 600.
            measureWidth = wd1 * 2 + margin;

            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();

                mRect1.left = mRect0.right + margin;
                mRect1.right = mRect1.left + mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();
            } else {

                // Right alignment works from the last tag backwards: in the 380px example it spans
                // 220 to 600, and the first tag ends at 200 and starts at 0.
                mRect1.left = measureWidth - mTextViewList.get(1).getMeasuredWidth();
                mRect1.right = measureWidth;
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect0.right = mRect1.left - margin;
                mRect0.left = mRect0.right - mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }

            mRectList.add(mRect0);
            mRectList.add(mRect1);
        } else if (getChildCount() == 3) {//3个标签
            // Three tags always get equal widths. For example, width 600 and margin 20 give
            // (600-40)/3 = 186 each and a measured width of 598.
            int wd = width - 2 * margin;
            int wd1 = wd / 3;//每个标签的宽度

            int widthSpec0 = MeasureSpec.makeMeasureSpec(wd1, MeasureSpec.EXACTLY);
            // Every tag is given the first tag's natural height, so the row height matches the
            // value setMeasuredDimension reports.
            int heightSpec0 = MeasureSpec.makeMeasureSpec(mTextViewList.get(0).getMeasuredHeight(), MeasureSpec.EXACTLY);
            for (TextView textView : mTextViewList) {
                textView.setWidth(wd1);
                measureChild(textView, widthSpec0, heightSpec0);
            }
            measureWidth = wd1 * 3 + margin * 2;

            if (gravity == Gravity.CENTER_HORIZONTAL) {
                mRect0.left = 0;
                mRect0.right = mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();

                mRect1.left = mRect0.right + margin;
                mRect1.right = mRect1.left + mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect2.left = mRect1.right + margin;
                mRect2.right = mRect2.left + mTextViewList.get(2).getMeasuredWidth();
                mRect2.top = 0;
                mRect2.bottom = mTextViewList.get(2).getMeasuredHeight();
            } else {
                // Packs from the right edge leftwards, subtracting each tag's width and the margin
                // in turn.
                mRect2.left = measureWidth - mTextViewList.get(2).getMeasuredWidth();
                mRect2.right = measureWidth;
                mRect2.top = 0;
                mRect2.bottom = mTextViewList.get(2).getMeasuredHeight();

                mRect1.right = mRect2.left - margin;
                mRect1.left = mRect1.right - mTextViewList.get(1).getMeasuredWidth();
                mRect1.top = 0;
                mRect1.bottom = mTextViewList.get(1).getMeasuredHeight();

                mRect0.right = mRect1.left - margin;
                mRect0.left = mRect0.right - mTextViewList.get(0).getMeasuredWidth();
                mRect0.top = 0;
                mRect0.bottom = mTextViewList.get(0).getMeasuredHeight();
            }

            mRectList.add(mRect0);
            mRectList.add(mRect1);
            mRectList.add(mRect2);
        }

        // Height comes from the first tag only, and is zero when there are no tags.
        setMeasuredDimension(measureWidth, mTextViewList.isEmpty() ? 0 : mTextViewList.get(0).getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children beyond the Rect count, which includes any children when there are more than
        // three, are not laid out.
        for (int i = 0; i < mRectList.size(); i++) {
            Rect rect = mRectList.get(i);
            mTextViewList.get(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

}
