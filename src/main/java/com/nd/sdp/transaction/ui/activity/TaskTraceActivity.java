package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.TraceStatistic;
import com.nd.sdp.transaction.ui.fragment.TaskTraceFragment;
import com.nd.sdp.transaction.ui.presenter.ITaskTraceActivityPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TaskTraceActivityPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.ChooseOrgDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracking of today's tasks in the groups the user manages: one tab per state (not executed,
 * overdue, exception, done, terminated) with its count, each a {@link TaskTraceFragment}. The
 * menu picks one group or all of them.
 */
public class TaskTraceActivity extends BackActivity implements ITaskTraceActivityPresenter.IView {

    private static final int[] STATES = {1, 2, 3, 4, 5};
    private static final int[] STATE_NAMES = {R.string.transaction_trace_unexecute, R.string.transaction_trace_overdue,
            R.string.transaction_trace_exception, R.string.transaction_trace_completed,
            R.string.transaction_trace_terminated};
    private static final int MENU_GROUP = 1;

    private final List<Group> mGroups = new ArrayList<>();
    private final List<String> mCurGroupIds = new ArrayList<>();
    private long mCurMember;
    private TabLayout mTabLayout;
    private ITaskTraceActivityPresenter mPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskTraceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_task_trace);
        mPresenter = new TaskTraceActivityPresenterImpl(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTabLayout = new TabLayout(this);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        content.addView(mTabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.container);
        pager.setOffscreenPageLimit(STATES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TaskTraceFragment.getInstance(STATES[position]);
            }

            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(STATE_NAMES[position]);
            }
        });
        content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mTabLayout.setupWithViewPager(pager);
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);

        mPresenter.getGroupData();
    }

    /** Ids of the groups whose tasks are shown (all managed groups unless one was picked). */
    public List<String> getCurGroupIds() {
        return mCurGroupIds;
    }

    /** The executor whose tasks are shown; 0 for everyone. */
    public long getCurMember() {
        return mCurMember;
    }

    /** Reloads the per-state counts. */
    public void refreshStatistics() {
        mPresenter.getStatistics(mCurGroupIds, mCurMember);
    }

    @Override
    public void bindStatisticsData(TraceStatistic statistics) {
        if (statistics == null) {
            return;
        }
        int[] counts = {statistics.unexecute, statistics.overdue, statistics.exception, statistics.completed,
                statistics.terminated};
        for (int i = 0; i < counts.length && i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(getString(STATE_NAMES[i]) + "(" + counts[i] + ")");
            }
        }
    }

    @Override
    public void loading(boolean visible, boolean refresh) {
    }

    @Override
    public void bindGroupData(List<Group> groups) {
        mGroups.clear();
        if (groups != null) {
            mGroups.addAll(groups);
        }
        selectGroup(null);
    }

    /** Shows the tasks of group, or of all groups when it is null or the "all" entry. */
    private void selectGroup(Group group) {
        mCurGroupIds.clear();
        if (group != null && !TextUtils.isEmpty(group.getId())) {
            mCurGroupIds.add(group.getId());
        } else {
            for (Group g : mGroups) {
                if (!TextUtils.isEmpty(g.getId())) {
                    mCurGroupIds.add(g.getId());
                }
            }
        }
    }

    @Override
    public void refreshFragment() {
        refreshStatistics();
        EventBus.postEvent("event_task_trace_to_load_data");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_GROUP, 0, R.string.transaction_filter_group).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_GROUP && !mGroups.isEmpty()) {
            new ChooseOrgDialog(this, R.style.filter_dialog_style, new ChooseOrgDialog.OrgListener() {
                @Override
                public void confirm(Group group, int position) {
                    selectGroup(group);
                    refreshFragment();
                }
            }, mGroups).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
