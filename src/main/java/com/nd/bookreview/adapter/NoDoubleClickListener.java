/*
 * Click listener base that forwards a click to onNoDoubleClick only if more than
 * MIN_CLICK_DELAY_TIME milliseconds have passed since the last forwarded click.
 */
package com.nd.bookreview.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防止双击抽象类
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public NoDoubleClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap is measured from the last accepted click: after one at 5000 ms, clicks at 5800
        // and 6000 are dropped and one at 6001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
