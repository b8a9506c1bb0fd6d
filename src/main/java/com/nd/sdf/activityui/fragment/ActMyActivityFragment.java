/*
 * Displays a pull-to-refresh list of activities backed by the shared MyListDataSource, with a tips
 * view that covers the list while loading, when it is empty and on errors. onCreate injects the
 * presenter and attaches this fragment as its view. onActivityCreated must then run: it builds the
 * adapter, starts the io thread whose looper PRecyclerView uses for loading, and gives the
 * presenter to the data source. The presenter reports back through handleNewestData and the error
 * callbacks, which stop the refresh spinner and switch the tips view. EventBus messages 2005 and
 * 2006 drop the matching item, and onDestroy detaches the presenter, unregisters from EventBus and
 * quits the thread.
 */
package com.nd.sdf.activityui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

import de.greenrobot.event.EventBus;

import io.github.dorvavio.widget.PRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * Serves both as the presenter's view and as the adapter's item click listener, so load results
 * and list taps both come back to this object.
 */
public class ActMyActivityFragment extends BaseFragment implements IMyActivityView, OnActivityItemClickListener {

    @Inject
    MyActivityPresenter mMyActivityPresenter;

    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ActTipsView mActTipsView;
    /**
     * Holds the io thread from the latest initData call; it is null again after onDestroy.
     */
    private HandlerThread mIoThread;

    public static ActMyActivityFragment newInstance() {
        return new ActMyActivityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before onViewAttach, which is called on the injected field and would
        // be null otherwise.
        Dagger.instance.actCmp().inject(this);

        mMyActivityPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        // initData uses these three views, so they must be found before onActivityCreated runs.
        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The guard matters because onActivityCreated can run again on the same instance when its
        // view is recreated, and EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initEvent();
        super.onActivityCreated(savedInstanceState);
    }

    private void initEvent() {
    }

    private void initData() {
        // An item view configured on ActActivityInstance is used when set; ActSmallPicItemViewImp
        // is the fallback when it returns null.
        ICreateActivityItemView listItemView = ActActivityInstance.instance().getItemView();
        if (listItemView == null) {
            listItemView = new ActSmallPicItemViewImp();
        }

        ActListAdapter listAdapter = new ActListAdapter(getContext(), listItemView);

        // The looper of this thread is handed to PRecyclerView for loading work; the thread from
        // an earlier call is quit here, and the current one is quit in onDestroy.
        HandlerThread ht = new HandlerThread("io");
        ht.start();
        if (mIoThread != null) {
            mIoThread.quit();
        }
        mIoThread = ht;

        // The data source is a shared singleton, and it is given this fragment's presenter before
        // PRecyclerView.init binds the list to it.
        MyListDataSource.instance().setActivityPresenter(mMyActivityPresenter);

        listAdapter.setOnItemClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPRecyclerView.refresh();
            }
        });

        mPRecyclerView.init(listAdapter, MyListDataSource.instance(), ht.getLooper());

        // The loading tips stay up until handleNewestData shows content or the empty state, or an
        // error callback replaces them.
        showLoadingView();
    }

    public void refresh() {
        mPRecyclerView.refresh();
    }

    /**
     * 从列表中移除被删除或关闭的活动
     * @param msg 事件消息，obj 为活动 id
     */
    public void onEventMainThread(Message msg) {

        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 2005:
            case 2006:
                if (msg.obj != null && mPRecyclerView != null) {
                    // The cast assumes obj is a String id. An id not found in the list gives -1,
                    // and nothing is removed.
                    int index = getActivityIndex((String)msg.obj);
                    if (index > -1) {
                        mPRecyclerView.notifyItemRemoved(index);
                    }
                }
                break;
        }
    }

    private int getActivityIndex(String activityId) {
        // Uses a linear scan with activityId.equals, so a null id from the model never matches,
        // and the first match wins if an id appears twice.
        List<ActivityModule> list = mPRecyclerView.getDataClone();
        for (int i = 0; i < list.size(); i++) {
            if (activityId.equals(list.get(i).getActivityId())) {
                return i;
            }
        }

        return -1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors setup: detach the presenter, unregister from EventBus, then quit the io
        // thread started in initData.
        mMyActivityPresenter.onViewDetach();
        mMyActivityPresenter = null;

        EventBus.getDefault().unregister(this);
        if (mIoThread != null) {
            mIoThread.quit();
            mIoThread = null;
        }
    }



    @Override
    public void OnActivityItemClick(String activityId) {
        // Records the view event, then opens ActDetailActivity with the id under the ACTIVITY_ID
        // extra.
        ActMobClickAgentUtil.seeActivity(activityId, this.getActivity().getApplicationContext());
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDelete(String activityId) {
    }

    @Override
    public void handleNewestData(ActivityModuleList data) {
        // The spinner is stopped first, so it clears even for null data. In that case the tips
        // view keeps its current state, for example still showing loading.
        mSwipeRefreshLayout.setRefreshing(false);
        if (data == null || data.getList() == null) {
            return;
        }
        if (data.getList().isEmpty()) {
            showEmptyView(getString(R.string.act_activity_search_nodata), R.drawable.general_not_icon_seach);
        } else {
            showContentView();
        }
    }

    @Override
    public void handleMoreData(List<ActivityModule> data) {
    }

    @Override
    public void handleNewestError(String msg, boolean isNetWorkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Network and other failures differ only in the icon; msg is the tip text in both cases.
        if (isNetWorkError) {
            showEmptyView(msg, R.drawable.general_not_icon_network);
        } else {
            showEmptyView(msg, R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreError(String msg) {
        EntToastUtil.show(getContext(), msg);
    }

    private void showEmptyView(String tips1, int iconResId) {
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.showTipsView(tips1, "", iconResId);
        // This no-op listener replaces any earlier one; showLoadingView later sets the listener
        // back to null.
        mActTipsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showLoadingView() {
        mActTipsView.showProgressTipsView(
                getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait),
                R.drawable.act_general_load_medium);
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.setOnClickListener(null);
    }

    private void showContentView() {
        // clearAnimation stops any running animation on the tips view before it is hidden.
        mActTipsView.clearAnimation();
        mActTipsView.setVisibility(View.GONE);
    }
}
