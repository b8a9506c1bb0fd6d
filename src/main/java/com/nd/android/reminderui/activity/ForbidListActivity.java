package com.nd.android.reminderui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.android.reminderui.activity.base.ReminderBaseActivity;
import com.nd.android.reminderui.activity.presenter.ForbidListPresenter;
import com.nd.android.reminderui.activity.viewInterface.IForbidListPage;
import com.nd.android.reminderui.adapter.ForbidUsersListAdapter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked-users page: whose activity the current user doesn't want to see. Loads the list
 * from the server; removing a user sends the new list back.
 */
public class ForbidListActivity extends ReminderBaseActivity implements IForbidListPage {

    public static final String EXTRA_TITLE = "title";

    private ForbidUsersListAdapter mAdapter;
    private ForbidListPresenter mPresenter;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ForbidListActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        // A context that isn't an Activity, such as the application, can only start an activity
        // with FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        RecyclerView recyclerView = new RecyclerView(this);
        // A view without an id doesn't save its state, so the id is what keeps the scroll position
        // when the page is recreated.
        recyclerView.setId(R.id.reminder_forbid_list);
        // Four users per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new ForbidUsersListAdapter(this);
        mAdapter.setOnItemClickListener(new ForbidUsersListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, long data, int position) {
                // The delete item only switches the adapter's delete mode and removes no one. Only
                // values of zero or more are user ids.
                if (data == ForbidUsersListAdapter.DELETE_MEMBER_FLAG) {
                    mAdapter.notifyDeleteFunctionInvoked();
                } else if (data >= 0) {
                    // Removing a blocked user: send the list without that user.
                    List<Long> uids = new ArrayList<>(mAdapter.getUserListInfo());
                    // Removes by value, not by index; only the first equal id is removed.
                    uids.remove(Long.valueOf(data));
                    mPresenter.setForbidUsers(uids);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);

        mPresenter = new ForbidListPresenter();
        mPresenter.attach(this);
        mPresenter.getForbidUsersList();
    }

    @Override
    public void onOpFinish() {
    }

    @Override
    public void onError(DaoException e) {
        // Every failure shows the same network-error toast.
        Toast.makeText(this, R.string.reminder_main_net_connect_exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetForbidUsersList(List<Long> uids) {
        mAdapter.onUserListGeted(uids);
    }

    @Override
    public void onSetForbidUsersList() {
        // After a successful set, the list is read again from the server rather than taken from
        // the list that was sent.
        mPresenter.getForbidUsersList();
    }

    @Override
    protected void onDestroy() {
        // mPresenter is still null if onCreate stopped before creating it.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
