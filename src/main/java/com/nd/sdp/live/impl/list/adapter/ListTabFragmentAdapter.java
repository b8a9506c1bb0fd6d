package com.nd.sdp.live.impl.list.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.live.impl.base.BaseFragment;

import java.util.List;

/**
 * The category pages of the live part, titled by their fragments' names.
 */
public class ListTabFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public ListTabFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is kept, not copied, and the page count follows its size.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment that does not override getFragmentName gives an empty tab title.
        return fragments.get(position).getFragmentName();
    }
}
