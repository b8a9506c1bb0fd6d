/*
 * Shows the target groups of one ad. onCreate sets up the list and a TargetPresenter, shows the
 * progress bar, and asks the presenter about the ad id from the intent. The presenter answers
 * through the contract's showData, showError and setLoading. onDestroy unsubscribes the presenter
 * so no answer reaches a destroyed activity.
 */
package com.nd.module_groupad.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.ui.adapter.GroupTargetAdapter;
import com.nd.module_groupad.ui.contract.GroupAdStatusContract;
import com.nd.module_groupad.ui.contract.presenter.TargetPresenter;
import com.nd.module_groupad.ui.util.ToastUtils2;

import java.util.ArrayList;
import java.util.Map;

/**
 * The groups an ad was sent to: reads the ad (GET {GROUPAD_URL}/ads/{ad_id}) and shows its target
 * groups with their names and avatars, which the IM component gives (event
 * im_event_query_groups_info).
 */
public class GroupAdTargetListActivity extends GroupAdBaseActivity implements GroupAdStatusContract.GroupAdStatusView {

    public static final String EXTRA_AD_ID = "ad_id";

    private TargetPresenter mPresenter;
    private GroupTargetAdapter mAdapter;
    private View mProgress;
    private TextView mEmptyView;

    public static void start(Context context, String adId) {
        Intent intent = new Intent(context, GroupAdTargetListActivity.class);
        intent.putExtra(EXTRA_AD_ID, adId);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupad_activity_target_list);
        setTitle(R.string.groupad_title_targets);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ListView listView = (ListView) findViewById(R.id.groupad_lv_targets);
        mProgress = findViewById(R.id.groupad_pb_targets);
        mEmptyView = (TextView) findViewById(R.id.groupad_tv_targets_empty);
        mAdapter = new GroupTargetAdapter(this);
        listView.setAdapter(mAdapter);
        mPresenter = new TargetPresenter(this);
        // The progress bar is shown before the request starts, so it is visible until the
        // presenter calls setLoading(false).
        setLoading(true);
        mPresenter.showStatus(getIntent().getStringExtra(EXTRA_AD_ID));
    }

    @Override
    protected void onDestroy() {
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void showData(Object result) {
        // Any result that is not an ArrayList reaches the adapter as null; its elements are not
        // checked here. The empty label shows whenever the adapter ends up with no rows.
        ArrayList<Map<String, String>> groups = result instanceof ArrayList ? (ArrayList<Map<String, String>>) result : null;
        mAdapter.setGroups(groups);
        mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils2.showToast(this, message);
    }

    /** True while the request runs; false once it has given its result or an error. */
    @Override
    public void setLoading(boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
