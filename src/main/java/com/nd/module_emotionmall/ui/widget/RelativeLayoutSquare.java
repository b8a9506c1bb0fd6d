/*
 * Keeps a RelativeLayout square by measuring it with the width spec on both axes, so the height
 * gets the same constraint as the width and any height set in XML is ignored. The constructors
 * only pass their arguments on to RelativeLayout.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

public class RelativeLayoutSquare extends RelativeLayout {

    public RelativeLayoutSquare(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RelativeLayoutSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutSquare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, a width spec of EXACTLY 300 px also becomes the height spec, so the layout
     * measures 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width spec to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
