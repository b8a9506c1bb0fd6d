/* Stand-in for the common-res library's ResizeRelativeLayout (outside code): a RelativeLayout that reports size changes (e.g. the soft keyboard). */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    public interface OnSizeChange {
        /** size: how much the layout shrank (the soft keyboard's height), 0 or less when it grew. */
        void onChange(int size);
    }

    private OnSizeChange mOnSizeChange;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChange(OnSizeChange onSizeChange) {
        mOnSizeChange = onSizeChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOnSizeChange != null) {
            if (oldh > 0) {
                mOnSizeChange.onChange(oldh - h);
            }
        }
    }
}
