/*
 * Supplies a view pager with a fixed list of fragments and their tab titles, which come either
 * from string resource ids or from given strings.
 */
package com.nd.bookreview.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.bookreview.fragment.base.BookReviewBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabPageAdapter extends FragmentPagerAdapter {
    private List<BookReviewBaseFragment> mFragments;
    private Context mContext;
    private List<String> mTitles;

    /**
     * Titles are resolved once here; getPageTitle indexes them by page position, so there must be
     * at least as many titles as fragments.
     */
    public TabPageAdapter(FragmentManager fm, Context context, List<BookReviewBaseFragment> fragments, int[] titleResids) {
        super(fm);
        mTitles = new ArrayList<>();
        this.mContext = context;
        this.mFragments = fragments;
        for (int resid : titleResids) {
            mTitles.add(mContext.getString(resid));
        }
    }

    public TabPageAdapter(FragmentManager fm, Context context, List<BookReviewBaseFragment> fragments, String[] titles) {
        super(fm);
        mTitles = new ArrayList<>();
        this.mContext = context;
        this.mFragments = fragments;
        // The title list is replaced by a fixed-size list backed by the given array.
        mTitles = Arrays.asList(titles);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, not from the titles.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
