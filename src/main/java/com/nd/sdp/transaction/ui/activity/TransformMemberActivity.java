package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.presenter.ITransformMemberPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TransformMemberPresenterImpl;
import com.nd.sdp.transaction.ui.widget.MemberItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a task over to another member of its group: lists the members who may take it and, on a
 * tap, transfers the task to that member; on success the task lists are refreshed and the page
 * closes.
 */
public class TransformMemberActivity extends BackActivity implements ITransformMemberPresenter.IView {

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_TASK_ID = "task_id";
    public static final String EXTRA_TASK_NAME = "task_name";

    private final List<User> mUsers = new ArrayList<>();
    private ITransformMemberPresenter mPresenter;
    private String mTaskId;
    private BaseAdapter mAdapter;
    private TextView mTvEmpty;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, so the context should be an Activity.
     */
    public static void start(Context context, String groupId, String taskId, String taskName) {
        Intent intent = new Intent(context, TransformMemberActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_TASK_NAME, taskName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_transform_task);
        // The task id is the only extra this page reads. It drives both the member query and the
        // transfer.
        mTaskId = getIntent().getStringExtra(EXTRA_TASK_ID);
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_container);
        ListView listView = new ListView(this);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mUsers.size();
            }

            @Override
            public User getItem(int position) {
                return mUsers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MemberItemView view = convertView instanceof MemberItemView ? (MemberItemView) convertView
                        : new MemberItemView(parent.getContext());
                view.bindData(getItem(position));
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mUsers directly because the list has no headers. The user
                // id is sent as its decimal string.
                mPresenter.transformUnclaimedTask(mTaskId, String.valueOf(mUsers.get(position).getUserId()));
            }
        });
        container.addView(listView);
        // The empty view starts as "loading" and shows "no data" only after gotUsersManager calls
        // loading(false).
        mTvEmpty = ContainerViews.line(this, getString(R.string.transaction_loading));
        container.addView(mTvEmpty);
        listView.setEmptyView(mTvEmpty);

        mPresenter = new TransformMemberPresenterImpl(this);
        mPresenter.getUsersManager(mTaskId);
    }

    @Override
    public void loading(boolean isLoading) {
        mTvEmpty.setText(isLoading ? R.string.transaction_loading : R.string.transaction_no_data);
    }

    @Override
    public void tanrsformTaskSuccess(String taskId) {
        // This event makes other task lists reload before this page closes, so the transferred
        // task shows with its new owner.
        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
        finish();
    }

    @Override
    public void gotUsersManager(List<User> userses) {
        // A null member list clears the rows rather than keeping old ones.
        mUsers.clear();
        if (userses != null) {
            mUsers.addAll(userses);
        }
        mAdapter.notifyDataSetChanged();
        // This runs after the adapter update, so an empty result reads "no data" instead of
        // "loading".
        loading(false);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.cancel();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
