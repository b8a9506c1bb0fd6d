/*
 * RelativeLayout kept square: onMeasure hands the width spec to both axes, so the height
 * constraint always equals the width constraint. The constructors only pass their arguments on to
 * RelativeLayout.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.imapp.fix.Hack;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * For example, if the parent gives EXACTLY 180 px of width, the height spec is also EXACTLY
     * 180 px, whatever height the XML asks for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height follows the width spec to keep the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
