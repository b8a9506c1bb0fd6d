package com.nd.bookreview.view;

public interface PageIndicator extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
