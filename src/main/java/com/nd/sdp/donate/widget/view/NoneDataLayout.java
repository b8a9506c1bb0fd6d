/*
 * Empty-state or error panel with an icon, message, title and button, inflated into this
 * LinearLayout. Each setter ignores null or empty input and keeps what the layout already shows,
 * so callers pass only the parts they want to change. setNoneData sets the icon, message and
 * button listener in one call but leaves the title as it is.
 */
package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错误封装
 */
public class NoneDataLayout extends LinearLayout {
    private ImageView iconView;
    private TextView textView;
    private TextView titleView;
    private Button btnText;

    public NoneDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoneDataLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init(Context context) {
        // Inflating with a non-null root and no attach flag attaches the views to this layout, the
        // same as passing true.
        LayoutInflater.from(context).inflate(R.layout.donate_nonedata_layout, this);
        iconView = (ImageView) findViewById(R.id.none_data_icon);
        textView = (TextView) findViewById(R.id.none_data_text);
        titleView = (TextView) findViewById(R.id.none_data_title);
        btnText = (Button) findViewById(R.id.none_data_btn);
    }

    public void setNoneData(Drawable drawable, String msg, OnClickListener onClickListener) {
        setNoneDataIcon(drawable);
        setNoneDataText(msg);
        setBtnListener(onClickListener);
    }

    public void setNoneDataIcon(Drawable drawable) {
        // A null drawable keeps the current icon rather than clearing it.
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setNoneDataText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
    }

    public void setNoneDataTitle(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            titleView.setText(msg);
        }
    }

    public void setBtnListener(View.OnClickListener mListener) {
        // A null listener keeps any earlier listener, so this cannot remove one.
        if (mListener != null) {
            btnText.setOnClickListener(mListener);
        }
    }
}
