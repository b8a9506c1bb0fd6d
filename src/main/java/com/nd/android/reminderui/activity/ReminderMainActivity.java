package com.nd.android.reminderui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.nd.android.reminderui.activity.base.ReminderBaseActivity;
import com.nd.android.reminderui.activity.presenter.ReminderMainPresenter;
import com.nd.android.reminderui.activity.viewInterface.IReminderMainPage;
import com.nd.android.reminderui.adapter.ReminderMainListAdapter;
import com.nd.android.reminderui.bean.ReminderMainListItemInfo;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The reminder list page: friends' recent activity (albums, weibo, birthdays, tests), grouped by
 * user. Shows the cached list first, then asks the server for the newest page.
 */
public class ReminderMainActivity extends ReminderBaseActivity implements IReminderMainPage {

    private RecyclerView mRecyclerView;
    private ReminderMainListAdapter mAdapter;
    private ReminderMainPresenter mPresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReminderMainActivity.class);
        if (!(context instanceof android.app.Activity)) {
            // A context that isn't an Activity can only start an activity with
            // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = new RecyclerView(this);
        // The id lets the list keep its scroll position when the page is recreated.
        mRecyclerView.setId(R.id.reminder_main_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReminderMainListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        setContentView(mRecyclerView);

        mPresenter = new ReminderMainPresenter();
        mPresenter.attach(this);
        // The cached list is shown first, and refresh then asks the server for newer data.
        mPresenter.getDynamicListByCache();
        refresh();
    }

    /** Asks the server for the newest page (pull refresh). */
    public void refresh() {
        // The presenter's flag stops a second request while one is running. onOpFinish and onError
        // clear it; if either stopped doing so, refresh would never ask again.
        if (!mPresenter.isGetDataing()) {
            mPresenter.setGetDataing(true);
            mPresenter.getDynamicList(0, true);
        }
    }

    @Override
    public void onOpFinish() {
        mPresenter.setGetDataing(false);
    }

    @Override
    public void onError(DaoException e) {
        mPresenter.setGetDataing(false);
        Toast.makeText(this, R.string.reminder_main_net_connect_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetDynamicList(List<ReminderMainListItemInfo> items, boolean isPullRefresh, boolean isFromCache) {
        // A pull refresh replaces the list; any other result is added to the end.
        if (isPullRefresh) {
            mAdapter.setItemInfos(items);
        } else {
            mAdapter.addIteminfos(items);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
