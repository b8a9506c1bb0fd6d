package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.common.TrainTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The training intro page's tabs: one fragment per TrainTabItem, keyed by its title so that a
 * tab keeps its fragment when the tab list is rebuilt.
 */
public class EleEtcTrainIntroViewPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final FragmentManager mFragmentManager;
    private final ViewPager mViewPager;
    private final List<TrainTabItem> mTabItems = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    public EleEtcTrainIntroViewPagerAdapter(Context context, FragmentManager fm, ViewPager viewPager, List<TrainTabItem> items) {
        super(fm);
        mContext = context;
        mFragmentManager = fm;
        mViewPager = viewPager;
        fill(items);
    }

    public void setData(List<TrainTabItem> items) {
        fill(items);
        notifyDataSetChanged();
    }

    private void fill(List<TrainTabItem> items) {
        // The new list is built before the old ones are cleared, because getFragment still reads
        // the old tabs and fragments to find ones it can reuse.
        List<Fragment> fragments = new ArrayList<>();
        for (TrainTabItem item : items) {
            Fragment fragment = getFragment(item.getTitleResId());
            // A tab keeps its fragment only if the class is unchanged; otherwise a new one is
            // built from the item's class and args.
            if (fragment == null || fragment.getClass() != item.getFragmentClass()) {
                fragment = Fragment.instantiate(mContext, item.getFragmentClass().getName(), item.getArgs());
            }
            fragments.add(fragment);
        }
        mTabItems.clear();
        mTabItems.addAll(items);
        mFragments.clear();
        mFragments.addAll(fragments);
    }

    public List<TrainTabItem> getTabItems() {
        return mTabItems;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The title is the id, so the pager tags the fragment "android:switcher:<pager
        // id>:<title>", the tag getFragment looks up. Two tabs with the same title would share an
        // id.
        return mTabItems.get(position).getTitleResId();
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments dropped by setData get POSITION_NONE, so the pager removes them; kept ones
        // report their new index.
        int position = mFragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public int getCount() {
        return mTabItems.size();
    }

    @Override
    public String getPageTitle(int position) {
        return mContext.getString(mTabItems.get(position).getTitleResId());
    }

    /** The tab's view: its title and the dot that marks unseen exams. */
    public View getTabView(int position) {
        // A new view on every call, not attached to the pager.
        return LayoutInflater.from(mContext).inflate(R.layout.ele_etc_item_train_tab, mViewPager, false);
    }

    /** The fragment of the tab with this title (the one the pager shows, once it shows it), or null. */
    public Fragment getFragment(int titleResId) {
        // Finds the fragment the manager holds, including one it restored after recreation, before
        // falling back to the adapter's list.
        Fragment shown = mFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + titleResId);
        if (shown != null) {
            return shown;
        }
        int position = getFragmentPosition(titleResId);
        return position < 0 || position >= mFragments.size() ? null : mFragments.get(position);
    }

    /** The position of the tab with this title, -1 when there is none. */
    public int getFragmentPosition(int titleResId) {
        for (int i = 0; i < mTabItems.size(); i++) {
            if (mTabItems.get(i).getTitleResId() == titleResId) {
                return i;
            }
        }
        return -1;
    }
}
