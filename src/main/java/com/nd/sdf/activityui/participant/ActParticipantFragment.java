/*
 * Hosts the participant list: once the host Activity exists, it reads the activity id and an
 * optional item-view Parcelable from that Activity's intent. It then connects a PRecyclerView to
 * the shared ActParticipantDataSource singleton on a background looper and shows a loading tip.
 * The injected presenter is attached in onCreate and answers through the IActivityUsersView
 * callbacks. Those callbacks stop the swipe spinner and switch the tips view between a retryable
 * empty/error state and the content. The HandlerThread is quit in onDestroyView and the presenter
 * is detached and dropped in onDestroy.
 */
package com.nd.sdf.activityui.participant;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.participant.adapter.ActParticipantListAdapter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ICreateActivityUserItemView;
import com.nd.sdf.activityui.view.items.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;

import io.github.dorvavio.widget.PRecyclerView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * <pre>
 * 活动参与者列表Fragment
 * 显示最新/更多的参与者
 * <pre>
 */
public class ActParticipantFragment extends BaseFragment implements IActivityUsersView {

    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @Inject
    ActParticipantPresenter mUserListPresenter;
    private String mActivityId;
    private ActTipsView mActTipsView;
    private HandlerThread mHandlerThread;

    public ActParticipantFragment() {
    }

    public static ActParticipantFragment newInstance() {
        return new ActParticipantFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since mUserListPresenter stays null until the component fills
        // it in.
        Dagger.instance.actCmp().inject(this);
        mUserListPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        mPRecyclerView = (PRecyclerView) mFragmentView.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) mFragmentView.findViewById(R.id.tips_view);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * The "suid" extra parameter is added only for a logged-in user and is computed once here, so
     * later refreshes reuse it; if the intent is null, the list is never initialised and no
     * loading view is shown.
     */
    private void initData() {
        Map<String, String> userInfoExtraParams = new HashMap<>();
        if (ActUserUtil.isLogin()) {
            userInfoExtraParams.put("suid", String.valueOf(ActUserUtil.getUid()));
        }
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            ICreateActivityUserItemView itemView = null;
            if (intent.hasExtra("ACTIVITY_USER_ITEM")) {
                itemView = intent.getParcelableExtra("ACTIVITY_USER_ITEM");
            }
            // Falls back to the normal item view when the extra is absent or unparcels to null.
            if (itemView == null) {
                itemView = new NormalActivityUserItemViewImp();
            }
            // Without this extra, mActivityId keeps its current value (null on first use) and that
            // value is still handed to the data source.
            if (intent.hasExtra("ACTIVITY_ID")) {
                mActivityId = intent.getStringExtra("ACTIVITY_ID");
            }
            ActParticipantListAdapter listAdapter = new ActParticipantListAdapter(getCorrectFragmentActivity(),
                    itemView);
            // A new "io" thread is started on every call and its looper drives the list's data
            // loading; it is quit in onDestroyView.
            HandlerThread handlerThread = new HandlerThread("io");
            handlerThread.start();
            mHandlerThread = handlerThread;
            // The data source is a process-wide singleton, so these calls overwrite whatever
            // presenter and id another screen set; they are done before mPRecyclerView.init hands
            // the source to the list.
            ActParticipantDataSource.instance().setUsersPresenter(mUserListPresenter);
            ActParticipantDataSource.instance().setActivityId(mActivityId);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    mPRecyclerView.refresh();
                }
            });
            mPRecyclerView.init(listAdapter, ActParticipantDataSource.instance(), handlerThread.getLooper());
            listAdapter.setUserInfoExtraParams(userInfoExtraParams);
            // The loading tip stays up until handleNewestUsers or handleNewestUsersError replaces
            // or hides it.
            showLoadingView();
        }
    }

    /**
     * Used by the host Activity after a login; requires onCreateView to have run so mPRecyclerView
     * is set.
     */
    public void refresh() {
        mPRecyclerView.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initData never created a thread because the intent
        // was null, and it makes a second call harmless.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserListPresenter.onViewDetach();
        mUserListPresenter = null;
    }

    /**
     * 设置空时显示View
     */
    private void showEmptyView(String tips, int iconResId) {
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.showTipsView(tips, "", iconResId);
        mActTipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPRecyclerView.refresh();
            }
        });
    }

    /**
     * 设置加载时显示View
     */
    private void showLoadingView() {
        // The click listener is removed so taps during loading do not start extra refreshes.
        mActTipsView.showProgressTipsView("", getString(R.string.act_pull_from_bottom_refreshing_label),
                R.drawable.act_general_load_medium);
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.setOnClickListener(null);
    }

    /**
     * 设置显示内容View
     */
    private void showContentView() {
        mActTipsView.clearAnimation();
        mActTipsView.setVisibility(View.GONE);
    }

    @Override
    public void handleNewestUsers(ActResultGetActivityUser list) {
        // The spinner is stopped whatever the result is.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result or null inner list leaves the tips view unchanged, e.g. still showing the
        // loading tip.
        if (list != null && list.getList() != null) {
            if (list.getList().isEmpty()) {
                showEmptyView(getString(R.string.act_str_activity_partake_no_data), R.drawable.general_not_icon_social);
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void handleMoreUsers(ActResultGetActivityUser list) {

    }

    @Override
    public void handleNewestUsersError(String msg, boolean isNetWorkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only the icon differs: the network icon for network failures, the 404 icon otherwise; in
        // both cases msg is shown and a tap retries.
        if (isNetWorkError) {
            showEmptyView(msg, R.drawable.general_not_icon_network);
        } else {
            showEmptyView(msg, R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreUsersError(String msg) {
        // Load-more failures only raise a toast, leaving the current rows and the tips view as
        // they are.
        EntToastUtil.show(getContext(), msg);
    }
}
