package com.nd.sdp.uc.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the third-party sign-in pager, each a row of platform buttons.
 */
public class ThirdLoginAdapter extends PagerAdapter {

    private final List<View> mViews;

    public ThirdLoginAdapter(List<View> views) {
        // The list is used as given. After changing it, call notifyDataSetChanged.
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed views stay in mViews so the page can be added again, and by then the view has no
        // other parent.
        container.removeView((View) object);
    }
}
