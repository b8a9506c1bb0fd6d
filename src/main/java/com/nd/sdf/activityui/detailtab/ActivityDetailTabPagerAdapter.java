package com.nd.sdf.activityui.detailtab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/** Pages of the tabbed detail screen, as the IActPagerAdapter describes them. */
public class ActivityDetailTabPagerAdapter extends FragmentStatePagerAdapter {
    private final Context mContext;
    private final ActivityModule mActivity;
    private final IActPagerAdapter mPager;

    public ActivityDetailTabPagerAdapter(Context context, FragmentManager fm, ActivityModule activity, IActPagerAdapter pager) {
        super(fm);
        mContext = context;
        mActivity = activity;
        mPager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = mPager.getItem(position, mActivity);
        // FragmentStatePagerAdapter cannot add a null fragment, so a position with no tab gets an
        // empty Fragment.
        return f == null ? new Fragment() : f;
    }

    @Override
    public int getCount() {
        // Count and titles come from mPager, so getItem is asked only for positions below mPager's
        // count.
        return mPager.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPager.getPageTitle(mContext, position);
    }
}
