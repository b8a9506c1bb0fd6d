package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The "loading failed" state: a line of text that the page can make a retry button.
 */
public class LoadFailView extends TextView {

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.ele_etc_listview_loadfail);
    }

    /**
     * Replaces the default failure text; the view itself is the text.
     */
    public void setTvHint(int resId) {
        setText(resId);
    }
}
