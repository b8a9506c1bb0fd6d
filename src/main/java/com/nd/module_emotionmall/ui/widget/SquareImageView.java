/*
 * Image view that is measured with its width spec on both axes, so it takes the same height
 * constraint as its width whatever height the XML sets. Only the two-argument XML constructor
 * exists, so the view is built by inflation.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For example, EXACTLY 240 px wide gives an EXACTLY 240 px height spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // height follows the width spec to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
