package com.nd.photomeet.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager that shows the peers' photos one page at a time. */
public class LazyViewPager extends ViewPager {

    /** Page changes of a LazyViewPager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * Behaves as a ViewPager. OnPageChangeListener adds nothing to ViewPager's.
     */
    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
