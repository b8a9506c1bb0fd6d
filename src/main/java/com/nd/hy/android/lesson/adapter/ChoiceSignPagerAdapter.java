package com.nd.hy.android.lesson.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.fragment.ChoiceSignListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a screening of the offline course, titled with its name: the screening's sign-in
 * points.
 */
public class ChoiceSignPagerAdapter extends FragmentStatePagerAdapter {

    private final List<OfflineCourseScreenItem> mItems = new ArrayList<>();

    public ChoiceSignPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list is copied, so later changes to the caller's list don't show; null clears the pages.
     * Call notifyDataSetChanged afterwards.
     */
    public void setItems(List<OfflineCourseScreenItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public Fragment getItem(int position) {
        ChoiceSignListFragment fragment = new ChoiceSignListFragment();
        fragment.setOfflineCourseScreenItem(mItems.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mItems.get(position).getName();
    }

    /** A page's view may sit in the frame its state views put around it. */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        View page = ((Fragment) object).getView();
        return page != null && (page == view || page.getParent() == view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // new item list replaces the old screenings' pages.
        return POSITION_NONE;
    }
}
