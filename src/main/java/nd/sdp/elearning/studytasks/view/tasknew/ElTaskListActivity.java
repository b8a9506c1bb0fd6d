package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.view.base.BaseToolbarEleActivity;

/**
 * The user's study tasks: a tab of those underway and one of those completed, each tab showing how
 * many its list holds.
 */
public class ElTaskListActivity extends BaseToolbarEleActivity {

    private static final ETaskType[] TABS = {ETaskType.UNDERWAY, ETaskType.COMPLETED};
    private static final int[] TITLES = {R.string.el_task_tab_underway, R.string.el_task_tab_completed};

    private TabLayout tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_list_activity;
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        super.onBaseCreate(state);
        setTitle(R.string.el_task_title);
        setClickNavigationToFinish();
        ViewPager pager = (ViewPager) findViewById(R.id.vp_task_list);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BaseTaskFragment.newInstance(TABS[position]);
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tabs = (TabLayout) findViewById(R.id.tl_task_list);
        tabs.setupWithViewPager(pager);
        EventBus.registerAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT")
    private void onTaskStatusCount(TaskStatusCount count) {
        int tab = count.getStatus() == 1 ? 1 : 0;
        if (tabs != null && tabs.getTabAt(tab) != null) {
            tabs.getTabAt(tab).setText(getString(TITLES[tab]) + " (" + count.getCount() + ")");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }
}
