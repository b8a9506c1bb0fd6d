package com.nd.sdp.star.starmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the star module's TitleView, which is outside code: a title bar (android:text of
 * the layout is not read, so the title stays empty) and a right-hand action ("OK") whose click
 * goes to the listener set with setRightClickListener.
 */
public class TitleView extends LinearLayout {

    private final TextView mTitle;
    private final TextView mRight;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTitle = new TextView(context);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRight = new TextView(context);
        mRight.setPadding(pad, pad, pad, pad);
        mRight.setText(android.R.string.ok);
        addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
