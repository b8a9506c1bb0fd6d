/*
 * Label made of a star marker and a name text, both inflated into this LinearLayout. setStarShow
 * toggles the marker and setName sets the text.
 */
package com.nd.sdp.donate.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 带星号标记的文本
 */
public class StarTextView extends LinearLayout {
    private TextView mTxtStarIcon;
    private TextView mTxtName;

    public StarTextView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.donate_star_text_view, this, true);
        mTxtStarIcon = (TextView) findViewById(R.id.txt_star);
        mTxtName = (TextView) findViewById(R.id.txt_name);
    }

    public void setStarShow(boolean bShow) {
        if (bShow) {
            mTxtStarIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so the name does not move when the star is
            // toggled.
            mTxtStarIcon.setVisibility(INVISIBLE);
        }
    }

    public void setName(String name) {
        mTxtName.setText(name);
    }
}
