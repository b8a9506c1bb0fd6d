package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;

/**
 * Lays a tab row out by its number of tabs: up to four share the width, more scroll.
 */
public class TabUtil {

    public static final int MAX_FIXED_TABS = 4;

    /**
     * Reads the tab count, so call it after the tabs are added.
     */
    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        if (tabLayout == null) {
            return;
        }
        // Five or more tabs scroll. Up to four fill the row at equal width.
        if (tabLayout.getTabCount() > MAX_FIXED_TABS) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
    }
}
