package com.nd.hy.android.e.train.certification.library.view.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * The "no network" state: a line of text.
 */
public class NetWorConnectFailedView extends TextView {

    public NetWorConnectFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text centered in whatever space the view is given.
        setGravity(Gravity.CENTER);
        setText(R.string.ele_etc_network_exception);
    }
}
