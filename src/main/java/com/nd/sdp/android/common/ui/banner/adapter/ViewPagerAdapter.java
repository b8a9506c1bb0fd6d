package com.nd.sdp.android.common.ui.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager whose pages are the views themselves: a destroyed page leaves its container, and each
 * page is made again when the data change.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a changed count
        // or loop setting shows at once.
        return POSITION_NONE;
    }
}
