/*
 * Forwards a click to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have passed
 * since the last forwarded click; each instance keeps its own timer.
 */
package com.nd.sdp.android.dynamicwidget.view;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;


    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not move the timer: after a click at 5000 ms, a click at 6000 is
        // dropped and one at 6001 passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);

}
