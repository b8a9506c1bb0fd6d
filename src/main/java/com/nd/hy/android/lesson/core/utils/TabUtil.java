package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

/**
 * Tab bar modes of the lesson pages.
 */
public class TabUtil {

    /** Up to this many tabs share the bar's width; more tabs scroll. */
    static final int MAX_FIXED_TABS = 4;

    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // Four tabs share the width equally; a fifth makes the bar scroll.
        if (tabLayout.getTabCount() > MAX_FIXED_TABS) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // Fill gravity stretches the fixed tabs across the whole bar.
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
