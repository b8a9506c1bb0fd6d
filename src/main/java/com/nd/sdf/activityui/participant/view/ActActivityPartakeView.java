/*
 * Activity-detail section that shows the join count and up to five of the newest participants in a
 * non-scrolling grid; the title, the more icon and the outer frame all open
 * ActParticipantListActivity. Construction injects and attaches ActivityUsersPresenter and starts
 * the section hidden. doGetActivityUsersTask requests the first five users in "desc" order from
 * offset 0, and the presenter's handleNewestUsers or handleNewestUsersError callback makes the
 * section visible. onDestroy releases the adapter and detaches the presenter.
 */
package com.nd.sdf.activityui.participant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.EntNetworkUtil;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.participant.ActParticipantListActivity;
import com.nd.sdf.activityui.participant.adapter.ActActivityPartakeAdapter;
import com.nd.sdf.activityui.presenter.ActivityUsersPresenter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.utils.UiUtil;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdf.activityui.widget.ActNoScrollGridView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActActivityUserModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

import javax.inject.Inject;

/**
 * <pre>
 * 活动参与者View
 * 提供根据一个活动显示其最新的参与者列表视图和跳转其更多参与者的入口
 * <pre>
 */
public class ActActivityPartakeView extends ActBaseViewContainer implements View.OnClickListener, IActivityUsersView {

    /**
     * Limits both the request size and the number of cells shown.
     */
    private static final int mIntShowCount = 5;
    private String mActivityId;
    @Inject
    ActivityUsersPresenter mUsersPresenter;
    private ActActivityPartakeAdapter mAdapter;
    private RelativeLayout mLayoutTitle;
    private TextView mTvNum;
    private ImageView mIvMore;
    private ActNoScrollGridView mGridView;
    private Context mContext;
    private TextView mTvNoData;

    public ActActivityPartakeView(Activity context) {
        this(context, null);
    }

    public ActActivityPartakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The presenter is null until injected, so injection must come before onViewAttach.
        Dagger.instance.actCmp().inject(this);
        mUsersPresenter.onViewAttach(this);
        setContentView(R.layout.act_view_activity_partake);
        initComponent();
        initComponentValue();
        initEvent();
    }

    /**
     * The join text is built from join_num and join_limit by UiUtil.getJoinInfo and does not
     * depend on the user load.
     */
    public void setParam(ActivityModule detailModule) {
        int joinNum = detailModule.getJoin_num();
        int joinLimit = detailModule.getJoin_limit();
        String joinInfop = UiUtil.getJoinInfo(mContext, joinNum, joinLimit);
        UiUtil.setViewText(mTvNum, joinInfop);
    }

    public void initComponent() {
        mLayoutTitle = (RelativeLayout) findViewById(R.id.act_view_layout_activity_partake);
        mTvNum = (TextView) findViewById(R.id.act_view_activity_partake_num);
        mIvMore = (ImageView) findViewById(R.id.iv_act_view_activity_partake_more);
        mGridView = (ActNoScrollGridView) findViewById(R.id.act_lv_detail_partake);
        mTvNoData = (TextView) findViewById(R.id.act_tv_detail_partake_no_data);
        // The section starts GONE so nothing appears until the first result or error arrives.
        setHideContentWhenInitLoading(false);
        setVisibility(View.GONE);
        setNoDataTipsDisplay(View.GONE);
    }

    public void initComponentValue() {
        if (mAdapter == null) {
            // The adapter is created once and needs an Activity, so the possibly wrapped context
            // is converted first.
            mAdapter = new ActActivityPartakeAdapter(StyleUtils.contextWrapperToActivity(mContext));
        }
        mGridView.setAdapter(mAdapter);
    }

    public void initEvent() {
        mLayoutTitle.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        findViewById(R.id.act_ff_partake).setOnClickListener(this);
    }

    /**
     * When offline, only a toast is shown: mActivityId is not updated, so a click opens the list
     * with the previous id, which is null before any successful call.
     */
    public void doGetActivityUsersTask(String activityId) {
        if (!EntNetworkUtil.isNetworkAvaiable(mContext)) {
            EntToastUtil.show(mContext, getResources().getString(R.string.act_str_network_exception));
        } else {
            mActivityId = activityId;
            mAdapter.setActivityId(mActivityId);
            mUsersPresenter.getActivityUsers(mActivityId, 0, mIntShowCount, "desc");
        }
    }

    @Override
    public void onClick(View v) {
        // Each of these ids opens the full list for the current mActivityId.
        if ((R.id.act_view_layout_activity_partake == v.getId())
                || (R.id.iv_act_view_activity_partake_more == v.getId())
                || (R.id.act_ff_partake == v.getId())
                || (R.id.act_lv_detail_partake == v.getId())) {
            Intent intent = new Intent();
            intent.setClass(mContext, ActParticipantListActivity.class);
            intent.putExtra("ACTIVITY_ID", mActivityId);
            mContext.startActivity(intent);
        }
    }

    public void onDestroy() {
        mAdapter.onDestroy();
        mAdapter = null;
        mUsersPresenter.onViewDetach();
        mUsersPresenter = null;
    }

    @Override
    public void handleNewestUsers(ActResultGetActivityUser list) {
        // The section is shown even for an empty result so the no-data text can appear.
        setVisibility(View.VISIBLE);
        List<ActActivityUserModule> users = list.getList();
        if (users != null && !users.isEmpty()) {
            // Trims the result to the cap, e.g. 8 users give subList(0, 5), the first five, while
            // 3 users are passed whole.
            if (users.size() <= mIntShowCount) {
                mAdapter.addData(users);
            } else {
                mAdapter.addData(users.subList(0, mIntShowCount));
            }
            new ActUserUtil();
            ActUserUtil.setUserFromCache(mAdapter);
            mTvNoData.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
        } else {
            // A null or empty list shows the no-data text in place of the grid.
            mGridView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleMoreUsers(ActResultGetActivityUser list) {
    }

    @Override
    public void handleNewestUsersError(String msg, boolean isNetworkError) {
        // On error the section becomes visible, while the grid and no-data text keep their current
        // visibility and msg is not shown.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMoreUsersError(String msg) {
    }

    @Override
    public void showError(Throwable pThrowable) {

    }
}
