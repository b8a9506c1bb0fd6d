package com.nd.bookreview.view;

import android.support.v4.view.ViewPager;

/**
 * A tab indicator that follows a ViewPager: it listens to the pager's page changes and passes
 * them on to one listener of its own.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** The listener an indicator passes the pager's page changes on to. */
    interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * The indicator is itself the pager's page listener. Other code listens through
     * setOnPageChangeListener, not on the pager.
     */
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(OnPageChangeListener listener);

    void notifyDataSetChanged();
}
