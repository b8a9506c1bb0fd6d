/*
 * A RelativeLayout that tells one listener how much its height changed, given as old height minus
 * new height.
 */
package com.nd.android.im.im_email.ui.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础布局, 增加了高度变化的回调
 */
public class ResizeRelativeLayout extends RelativeLayout {

    /**
     * Holds at most one listener; setOnSizeChange replaces it, and null turns the callback off.
     */
    public SizeChangeListener sizeChangeListener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSizeChange(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first size pass, so nothing is reported then. After that, shrinking
        // from 1200 to 800 reports 400, and growing reports a negative value.
        if (sizeChangeListener != null && oldh != 0) {
            sizeChangeListener.onHeightChanged(oldh - h);
        }
    }

    public interface SizeChangeListener {
        void onHeightChanged(int diff);
    }
}
