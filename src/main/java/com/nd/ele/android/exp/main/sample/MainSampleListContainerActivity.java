/*
 * Shows three sample list fragments (Period, Ability, PK) as swipeable tabs. afterCreate calls
 * initView, which finds the TabLayout and ViewPager in the layout from getLayoutId, gives the
 * pager an adapter and then links the tabs to it. The adapter decides which fragment and title
 * belong to each position.
 */
package com.nd.ele.android.exp.main.sample;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.ability.vp.sample.AbilitySampleListFragment;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.sample.PeriodSampleListFragment;
import com.nd.ele.android.exp.pk.vp.sample.PkSampleListFragment;

/**
 * Sample列表的容器Activity
 */

public class MainSampleListContainerActivity extends MainBaseCompatActivity {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_main_sample_fragment_list_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        mTabLayout = findView(R.id.tl_tab);
        mViewPager = findView(R.id.vp_list);

        ContainerPagerAdapter containerPagerAdapter = new ContainerPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(containerPagerAdapter);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay attached while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);

        // Runs after setAdapter so the tabs are created at once from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private class ContainerPagerAdapter extends FragmentStatePagerAdapter {

        ContainerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseCoreFragment fragment = null;
            // A new fragment is built on each call, and the pager asks only for positions it does
            // not already hold. The count of 3 keeps requests to positions 0 to 2, so the null
            // default is not reached through the pager.
            switch (position) {
                case 0:
                    fragment = new PeriodSampleListFragment();
                    break;
                case 1:
                    fragment = new AbilitySampleListFragment();
                    break;
                case 2:
                    fragment = new PkSampleListFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and getPageTitle; adding a tab
            // means changing all three.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "Period";
                    break;
                case 1:
                    title = "Ability";
                    break;
                case 2:
                    title = "PK";
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
