/*
 * Hosts a tabbed detail screen for one activity record, with the tabs defined by an
 * IActPagerAdapter passed in the intent. onCreate reads the record and the tab definition from the
 * extras, using ActNormalDetailTabActPager when no definition was passed. It then wraps both in an
 * ActivityDetailTabPagerAdapter and wires that to the ViewPager and the tab indicator. Both
 * objects are also written to the saved state under the same keys as the intent extras.
 */
package com.nd.sdf.activityui.detailtab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.widget.ActTabPageIndicator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:支持扩展的tab的activity详情页
 */
public class ActDetailWithTabActivity extends BaseActivity {
    private ActivityModule mIActModule;

    private IActPagerAdapter mIActPagerAdapter;

    public ActDetailWithTabActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail_with_tab);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Extras are read only when a bundle exists. Otherwise mIActModule stays null and is
        // passed on as null to the pager adapter.
        if (intent.getExtras() != null) {
            mIActModule = intent.getParcelableExtra("activity");
            mIActPagerAdapter = intent.getParcelableExtra("IPagerAdapter");
        }

        // Falls back to the default definition, which has one tab, so initView always has a
        // non-null source for getCount.
        if (mIActPagerAdapter == null) {
            mIActPagerAdapter = new ActNormalDetailTabActPager(null);
        }
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        ActTabPageIndicator tabIndicator = (ActTabPageIndicator) findViewById(R.id.tab_indicator);
        ViewPager vpZone = (ViewPager) findViewById(R.id.vpZone);
        ActivityDetailTabPagerAdapter pagerAdapter = new ActivityDetailTabPagerAdapter(
                this, getSupportFragmentManager(), mIActModule, mIActPagerAdapter);
        vpZone.setAdapter(pagerAdapter);
        // The page limit equals the tab count so every tab stays alive while switching. For
        // example, the default pager gives a limit of 1.
        vpZone.setOffscreenPageLimit(mIActPagerAdapter.getCount());
        tabIndicator.setViewPager(vpZone);
        // The indicator is capped at the same tab count the pager reports.
        tabIndicator.setMaxTabNum(mIActPagerAdapter.getCount());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys, "activity" and "IPagerAdapter", that getIntentData reads from the
        // intent.
        outState.putParcelable("activity", mIActModule);
        outState.putParcelable("IPagerAdapter", mIActPagerAdapter);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActMobClickAgentUtil.resumeActivity(this, "ActDetailWithTabActivity");
    }

    @Override
    protected void onPause() {
        ActMobClickAgentUtil.pauseActivity(this, "ActDetailWithTabActivity");
        super.onPause();
    }
}
