package com.nd.hy.android.lesson.core.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.lesson.core.views.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A study page's tabs: each item's fragment (made with the item's arguments) and title.
 */
public class BaseStudyTabPagerAdapter<T extends StudyTabItem> extends FragmentStatePagerAdapter {

    private final Context mContext;
    private final int mTabLayoutId;
    private List<T> mTabItems;

    public BaseStudyTabPagerAdapter(Context context, FragmentManager fm, List<T> tabItems, int tabLayoutId) {
        super(fm);
        mContext = context;
        mTabLayoutId = tabLayoutId;
        // Copied, so later changes to the caller's list do not alter the count.
        mTabItems = new ArrayList<>(tabItems);
    }

    public List<T> getTabItems() {
        return mTabItems;
    }

    public void setData(List<T> tabItems) {
        // This does not call notifyDataSetChanged; the caller must do that before the pager sees
        // the new tabs.
        mTabItems = new ArrayList<>(tabItems);
    }

    @Override
    public Fragment getItem(int position) {
        T item = mTabItems.get(position);
        try {
            // The fragment class needs a public no-argument constructor. Otherwise this throws
            // IllegalStateException.
            Fragment fragment = item.getFragmentClazz().newInstance();
            fragment.setArguments(item.getArguments());
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot make the tab " + item.getFragmentClazz(), e);
        }
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed tab list always takes effect.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int titleResId = mTabItems.get(position).getTitleResId();
        // A title id of 0 means no title.
        return titleResId == 0 ? "" : mContext.getString(titleResId);
    }

    /** A tab's own view: its title and a dot for news. */
    public View getTabView() {
        // Inflated without a parent, so the root's layout params apply only once the tab adds it.
        return LayoutInflater.from(mContext).inflate(mTabLayoutId, null);
    }
}
