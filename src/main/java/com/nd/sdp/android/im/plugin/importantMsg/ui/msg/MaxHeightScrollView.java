/*
 * A ScrollView that grows with its content up to a height taken from resources, then scrolls its
 * content. Its three constructors chain into one, which sets the defaults.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 控制最大高度显示ScrollView，高度显示达到最大高度之后内部可以滚动
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default params are full width and wrap-content height; a parent's addView with its own
        // params replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Read once at construction; it stays fixed for the life of the view.
        maxHeight = getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_scrollview_max_height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight. Example: with a 300px limit,
        // 100px of content measures 100px, while 500px of content measures 300px and scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

}
