package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskShapImageView extends ImageView {

    public MaskShapImageView(Context context) {
        super(context);
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mask is set as the background, drawn behind the image content.
     */
    public void setMaskImageResource(int resId) {
        setBackgroundResource(resId);
    }
}
