package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The login page's pager of third-party sign-in rows.
 */
public class ThirdLoginViewPager extends ViewPager {

    public ThirdLoginViewPager(Context context, AttributeSet attrs) {
        // Adds nothing to ViewPager. This is the constructor that layout inflation calls.
        super(context, attrs);
    }
}
