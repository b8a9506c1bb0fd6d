package com.nd.sdp.transaction.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.GroupIds;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.ui.presenter.IFilterMemberPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FilterMemberPresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter of the workload audit list: a group the user manages (GET managed groups), a member of
 * it (POST /groups/users with the group id) and a time range (0 all, 1 this week, 2 since last
 * week, 3 since two weeks ago, 4 this month, 5 since last month, 6 since two months ago).
 * Returns extras groupId, groupName, user (long), time and selRecords with result code 10086.
 */
public class FilterMemberActivity extends FilterBaseActivity implements IFilterMemberPresenter.IView {

    public static final int RESULT_FILTER = 10086;
    private static final int SECTION_GROUP = 0;
    private static final int SECTION_USER = 1;
    private static final int SECTION_TIME = 2;
    private static final int[] TIME_NAMES = {R.string.transaction_all, R.string.transaction_filter_time_1,
            R.string.transaction_filter_time_2, R.string.transaction_filter_time_3, R.string.transaction_filter_time_4,
            R.string.transaction_filter_time_5, R.string.transaction_filter_time_6};

    private final List<Group> mGroups = new ArrayList<>();
    private final List<User> mUsers = new ArrayList<>();
    private LinearLayout mGroupBox;
    private LinearLayout mUserBox;
    private LinearLayout mTimeBox;
    private IFilterMemberPresenter mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_filter);
        Serializable records = getIntent().getSerializableExtra("selRecords");
        if (records instanceof Map) {
            mSelRecords.putAll((Map<Integer, Integer>) records);
        }
        if (!mSelRecords.containsKey(SECTION_TIME)) {
            mSelRecords.put(SECTION_TIME, Math.max(0, getIntent().getIntExtra("time", 0)));
        }
        LinearLayout content = ContainerViews.vertical(this);
        mGroupBox = ContainerViews.addSection(content, getString(R.string.transaction_filter_group));
        mUserBox = ContainerViews.addSection(content, getString(R.string.transaction_filter_member));
        mTimeBox = ContainerViews.addSection(content, getString(R.string.transaction_filter_time));
        List<String> times = new ArrayList<>();
        for (int res : TIME_NAMES) {
            times.add(getString(res));
        }
        fill(mTimeBox, SECTION_TIME, times);

        Button confirm = ContainerViews.button(this, R.string.transaction_confirm);
        confirm.setId(R.id.btn_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        content.addView(confirm, ContainerViews.matchWrap());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        ((FrameLayout) findViewById(R.id.fl_container)).addView(scrollView);

        mPresenter = new FilterMemberPresenterImpl(this);
        mPresenter.getGroupsManagement();
    }

    @Override
    protected LinearLayout[] sectionBoxes() {
        return new LinearLayout[]{mGroupBox, mUserBox, mTimeBox};
    }

    @Override
    protected void onPicked(int section) {
        if (section == SECTION_GROUP) {
            mSelRecords.put(SECTION_USER, 0);
            loadUsers();
        }
    }

    private Group chosenGroup() {
        int sel = selected(SECTION_GROUP);
        return sel > 0 && sel <= mGroups.size() ? mGroups.get(sel - 1) : null;
    }

    private void loadUsers() {
        mUsers.clear();
        fill(mUserBox, SECTION_USER, Collections.singletonList(getString(R.string.transaction_all)));
        Group group = chosenGroup();
        if (group != null) {
            mPresenter.getUsersManager(new GroupIds(Collections.singletonList(group.getId())));
        }
    }

    private void confirm() {
        Intent data = new Intent();
        Group group = chosenGroup();
        data.putExtra("groupId", group == null ? null : group.getId());
        data.putExtra("groupName", group == null ? null : group.getName());
        int userSel = selected(SECTION_USER);
        data.putExtra("user", userSel > 0 && userSel <= mUsers.size() ? mUsers.get(userSel - 1).getUserId() : 0L);
        data.putExtra("time", selected(SECTION_TIME));
        data.putExtra("selRecords", new HashMap<>(mSelRecords));
        setResult(RESULT_FILTER, data);
        finish();
    }

    @Override
    public void gotUsersManager(List<User> result) {
        mUsers.clear();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.transaction_all));
        if (result != null) {
            for (User user : result) {
                mUsers.add(user);
                names.add(TextUtils.isEmpty(user.getUserName()) ? String.valueOf(user.getUserId()) : user.getUserName());
            }
        }
        fill(mUserBox, SECTION_USER, names);
    }

    @Override
    public void gotGroupsManagement(List<Group> result) {
        mGroups.clear();
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.transaction_all));
        if (result != null) {
            for (Group group : result) {
                mGroups.add(group);
                names.add(group.getName());
            }
        }
        fill(mGroupBox, SECTION_GROUP, names);
        if (chosenGroup() != null) {
            int keepUser = selected(SECTION_USER);
            loadUsers();
            mSelRecords.put(SECTION_USER, keepUser);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
