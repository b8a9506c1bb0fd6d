/*
 * Menu-item counterpart of NoDoubleClickListener: a tap reaches onNoDoubleClick only if more than
 * 1000 ms have passed since the last tap that did.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.view.MenuItem;

import java.util.Calendar;

public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;


    protected abstract boolean onNoDoubleClick(MenuItem menuItem);

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(item);
        }
        // Returns true even for dropped taps and ignores onNoDoubleClick's result, so every tap
        // counts as handled.
        return true;
    }
}
