package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.mystudy.config.StudyStatus;

/**
 * My study: the tabs of the units being learnt, not started and completed. The tabs may pull to
 * refresh only while the app bar is fully shown.
 */
public class EleMyStudyActivity extends AppCompatActivity {
    private static final int[] TITLES = {R.string.ele_my_list_starting, R.string.ele_mystudy_not_start,
            R.string.ele_my_list_finish};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_mystudy_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.ele_mystudy_pager);
        // A limit of 2 keeps all three tabs created, so switching tabs does not recreate their
        // fragments' views.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow TITLES: 0 learning, 1 not started, 2 completed. The pager calls
                // this only when no fragment exists yet for a position.
                if (position == 0) {
                    return EleStudyMineLearningFragment.newInstance(false, false, StudyStatus.LEARNING);
                }
                return position == 1 ? EleStudyMineNotStartFragment.newInstance(false, false)
                        : EleStudyMineCompletedFragment.newInstance(false, false);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.ele_mystudy_tabs)).setupWithViewPager(pager);
        ((AppBarLayout) findViewById(R.id.ele_mystudy_app_bar)).addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // The value is true only while the app bar is fully shown (offset 0). It
                        // is posted on every offset change, and the tabs allow pull to refresh
                        // only while it is true.
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged", verticalOffset == 0);
                    }
                });
    }
}
