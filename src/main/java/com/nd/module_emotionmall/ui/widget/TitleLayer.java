/*
 * Places a name text and a label view side by side in one row, each centered vertically, and
 * reverses their order when the layout direction is right-to-left. onMeasure first lets
 * FrameLayout measure both children, then measures the name again at an exact width so that name
 * plus label fit in the parent width. onLayout then places both children using those measured
 * sizes. A child that is missing or not VISIBLE takes no space in either pass.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class TitleLayer extends FrameLayout {

    public TitleLayer(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TitleLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * INVISIBLE is treated like GONE: such a child is left out of the width sum and is not laid
     * out.
     */
    private static boolean isViewNeedRender(View view) {
        return view != null && View.VISIBLE == view.getVisibility();
    }

    /**
     * Places the name from the left and the label right after it. Child x positions are relative
     * to this layer, so they start at 0.
     */
    private void layoutLTR(boolean changed, int left, int top, int right, int bottom) {
        int parentHeight = getMeasuredHeight();
        int childLeft = 0;
        int childTop;

        TextView titleName = (TextView) findViewById(R.id.tv_package_name);
        View titleLabel = findViewById(R.id.tv_package_label);

        int titleNameHeight = 0;
        int titleLabelHeight = 0;

        if (isViewNeedRender(titleName)) {
            titleNameHeight = titleName.getMeasuredHeight();
        }

        if (isViewNeedRender(titleLabel)) {
            titleLabelHeight = titleLabel.getMeasuredHeight();
        }

        if (isViewNeedRender(titleName)) {
            // Centers the child vertically; a child taller than the parent gets top 0 and its
            // bottom is cut at the parent height by the Math.min below. For example, a parent of
            // 48 and a child of 20 give top 14 and bottom 34.
            childTop = titleNameHeight < parentHeight ? (parentHeight - titleNameHeight) / 2 : 0;
            titleName.layout(childLeft, childTop, childLeft + titleName.getMeasuredWidth(), Math.min(childTop + titleNameHeight, parentHeight));
            // The label starts right after the name's measured width, which onMeasure may have
            // shortened.
            childLeft += titleName.getMeasuredWidth();
        }

        if (isViewNeedRender(titleLabel)) {
            childTop = titleLabelHeight < parentHeight ? (parentHeight - titleLabelHeight) / 2 : 0;
            titleLabel.layout(childLeft, childTop, childLeft + titleLabel.getMeasuredWidth(), Math.min(childTop + titleLabelHeight, parentHeight));
        }
    }

    private void layoutRTL(boolean changed, int left, int top, int right, int bottom) {
        int parentHeight = getMeasuredHeight();
        // Starts at this layer's own width and steps left by each child's width, so the name sits
        // at the right edge with the label to its left. For example, a width of 300, a name of 200
        // and a label of 60 put the name at 100..300 and the label at 40..100.
        int childLeft = right - left;
        int childTop;

        TextView titleName = (TextView) findViewById(R.id.tv_package_name);
        View titleLabel = findViewById(R.id.tv_package_label);

        int titleNameHeight = 0;
        int titleLabelHeight = 0;

        if (isViewNeedRender(titleName)) {
            titleNameHeight = titleName.getMeasuredHeight();
        }

        if (isViewNeedRender(titleLabel)) {
            titleLabelHeight = titleLabel.getMeasuredHeight();
        }

        if (isViewNeedRender(titleName)) {
            childLeft -= titleName.getMeasuredWidth();
            childTop = titleNameHeight < parentHeight ? (parentHeight - titleNameHeight) / 2 : 0;
            titleName.layout(childLeft, childTop, childLeft + titleName.getMeasuredWidth(), Math.min(childTop + titleNameHeight, parentHeight));
        }

        if (isViewNeedRender(titleLabel)) {
            childLeft -= titleLabel.getMeasuredWidth();
            childTop = titleLabelHeight < parentHeight ? (parentHeight - titleLabelHeight) / 2 : 0;
            titleLabel.layout(childLeft, childTop, childLeft + titleLabel.getMeasuredWidth(), Math.min(childTop + titleLabelHeight, parentHeight));
        }
    }

    /**
     * The layout direction is read only on API 17 and above; older devices always get the LTR
     * layout.
     */
    public boolean isLayoutRTL() {
        boolean isRtl = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isRtl = View.LAYOUT_DIRECTION_RTL == getLayoutDirection();
        }
        return isRtl;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isLayoutRTL()) {
            layoutRTL(changed, left, top, right, bottom);
        } else {
            layoutLTR(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout's normal measure runs first, so both children and this layer have measured
        // sizes to read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View titleName = findViewById(R.id.tv_package_name);
        View titleLabel = findViewById(R.id.tv_package_label);
        int titleNameWidth = 0;
        int titleLabelWidth = 0;
        if (isViewNeedRender(titleName)) {
            titleNameWidth = titleName.getMeasuredWidth();
        }
        if (isViewNeedRender(titleLabel)) {
            titleLabelWidth = titleLabel.getMeasuredWidth();
        }
        int parentWidth = getMeasuredWidth();
        // shrink the name so that name and label fit in the parent width
        if (titleNameWidth + titleLabelWidth >= parentWidth) {
            titleNameWidth = parentWidth - titleLabelWidth;
        }
        // Even when no shrinking was needed, the name is measured again at EXACTLY its current
        // width.
        if (isViewNeedRender(titleName)) {
            int newWidthSpec = MeasureSpec.makeMeasureSpec(titleNameWidth, MeasureSpec.EXACTLY);
            titleName.measure(newWidthSpec, titleName.getMeasuredHeightAndState());
        }
    }
}
