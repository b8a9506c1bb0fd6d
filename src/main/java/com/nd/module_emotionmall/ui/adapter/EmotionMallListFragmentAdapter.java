/*
 * Feeds a ViewPager with fragments that are already built, using the category at the same index as
 * each page's tab title. The fragment and category lists must stay in the same order, and the
 * category list must be at least as long as the fragment list. As a FragmentStatePagerAdapter, it
 * can destroy fragments that are off screen and keep their saved state.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.module_emotionmall.sdk.bean.Category;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EmotionMallListFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<Category> categories;

    public EmotionMallListFragmentAdapter(FragmentManager manager, List<Fragment> fragments, List<Category> categories) {
        super(manager);
        this.fragments = fragments;
        this.categories = categories;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes categories by page position, so a category list shorter than the fragment list
        // throws for the later tabs.
        return categories.get(position).getName();
    }
}
