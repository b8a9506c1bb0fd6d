/*
 * Menu item listener base that passes a selection to onNoDoubleClick only when more than
 * MIN_CLICK_DELAY_TIME milliseconds have elapsed since the last selection it passed on.
 */
package com.nd.bookreview.adapter;

import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防止双击抽象类
 */
public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public NoDoubleMenuClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(item);
        }
        // The click is reported as handled whether it was passed on or dropped, and the result of
        // onNoDoubleClick is not used.
        return true;
    }

    protected abstract boolean onNoDoubleClick(MenuItem item);
}
