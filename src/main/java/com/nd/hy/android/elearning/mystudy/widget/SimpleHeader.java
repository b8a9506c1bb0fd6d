package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The title bar of a my-study page shown on its own: a back button and a title.
 */
public class SimpleHeader extends LinearLayout {
    private final TextView mLeftView;
    private final TextView mCenterView;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels. For example, density 2.0 gives 24 px and density 1.5 gives 18 px.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        mLeftView = new TextView(context);
        mLeftView.setPadding(pad, 0, pad, 0);
        mCenterView = new TextView(context);
        // setTextSize(float) takes sp, so the title follows the user's font scale.
        mCenterView.setTextSize(18);
        addView(mLeftView);
        addView(mCenterView);
    }

    /** The back button with the text (the word "Back" when null), calling the listener. */
    public void bindLeftView(String text, OnClickListener listener) {
        // Only null falls back to the default word; an empty string shows no text.
        mLeftView.setText(text == null ? getContext().getString(R.string.ele_mystudy_back) : text);
        mLeftView.setOnClickListener(listener);
    }

    public void setCenterText(int textRes) {
        mCenterView.setText(textRes);
    }
}
