/*
 * Gives a pager one WeMeetPageFragment per UserInfo, built with the page's position and that user.
 * setData replaces the adapter's list and addData appends to it; both then call
 * notifyDataSetChanged. getItemPosition always returns POSITION_NONE, so after each change the
 * pager drops its fragments and builds them again from getItem rather than keeping old ones.
 */
package com.nd.photomeet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.nd.photomeet.sdk.entity.UserInfo;
import com.nd.photomeet.ui.fragment.WeMeetPageFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class WeMeetPageAdapter extends FragmentStatePagerAdapter  {

    /**
     * The adapter's own list. Callers' lists are copied in with addAll, so changes made later to a
     * caller's list do not reach the pager.
     */
    private final List<UserInfo> mUserInfos = new ArrayList<UserInfo>();

    public WeMeetPageAdapter(FragmentManager fm) {
        super(fm);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void setData(List<UserInfo> pInfos) {
        mUserInfos.clear();
        // Passing null makes ArrayList.addAll throw NullPointerException after clear has already
        // emptied the list.
        mUserInfos.addAll(pInfos);
        notifyDataSetChanged();
    }
    
    public void addData(List<UserInfo> pInfos) {
        // Appends to the existing pages. For example, three users followed by addData with two
        // more gives getCount 5.
        mUserInfos.addAll(pInfos);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return WeMeetPageFragment.newInstance(position, mUserInfos.get(position));
    }

    @Override
    public int getCount() {
        if (mUserInfos == null || mUserInfos.isEmpty()) {
            return 0;
        }
        return mUserInfos.size();
    }
    
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
