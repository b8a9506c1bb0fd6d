/*
 * Shows a scrolling list of sign points for the room sign configuration of the course item passed
 * to setOfflineCourseScreenItem, which must be set before the view is first created or no request
 * is made. On first creation it finds the views, wires swipe-to-refresh and retry to requestData,
 * then loads from the network. Each result passes through observableCourse into the adapter and a
 * state view that switches between loading, content, empty and failure screens. The mIsListShowed
 * flag, shared by these callbacks, decides which results and errors may change the screen.
 */
package com.nd.hy.android.lesson.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.adapter.ELessonSignAdapter;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.SignPointData;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;
import com.nd.hy.android.lesson.data.serializable.RoomConfig;
import com.nd.hy.android.lesson.data.store.SignPointListStore;
import com.nd.hy.android.lesson.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ChoiceSignListFragment extends BaseCourseFragment {
    private SwipeRefreshLayout srlMainRefresh;
    private RecyclerView mRvSignList;
    private LinearLayoutManager mLinearLayoutManager;
    private ELessonSignAdapter mELessonSignAdapter;
    private StateViewManager mStateViewManager;
    private OfflineCourseScreenItem mOfflineCourseScreenItem;
    /**
     * Becomes true once any non-null list has been shown. After that, cached results are ignored
     * and network failures keep the current list instead of showing the failure screen.
     */
    private boolean mIsListShowed;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_choice_sign_list;
    }

    @Override
    protected void onFirstCreate(final Bundle savedInstanceState) {
        // Reset on first creation so that a failed first network load shows the failure screen.
        mIsListShowed = false;
        findView();
        initListener();
        initView();
        requestData();
    }

    /**
     *  设置签到列表的model
     *
     * @param offlineCourseScreenItem 签到列表的model
     */
    public void setOfflineCourseScreenItem(OfflineCourseScreenItem offlineCourseScreenItem) {
        mOfflineCourseScreenItem = offlineCourseScreenItem;
    }

    /**
     * 初始化并找控件
     */
    private void findView() {
        srlMainRefresh = findViewCall(R.id.e_lesson_main_refresh);
        mRvSignList = findViewCall(R.id.e_lesson_rv_sign_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mELessonSignAdapter = new ELessonSignAdapter(getActivity());
        // The retry action shows loading again and re-requests from the network, so a failure
        // screen can recover without a swipe.
        mStateViewManager = StateViewManager.with(this)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        mRvSignList.setLayoutManager(mLinearLayoutManager);
        mRvSignList.setAdapter(mELessonSignAdapter);
    }

    private void queryData() {
        String roomSignConfigId = getRoomSignConfigId();
        if (roomSignConfigId != null) {
            SignPointListStore signPointListStore = SignPointListStore.get(roomSignConfigId, UCManagerUtil.getUserId());
            observableCourse(signPointListStore.query(), false);
        }
    }

    /**
     * Fetches the sign points for this room and the current user from the network. With no config
     * id nothing is subscribed, so the loading screen and any refresh spinner stay as they are.
     */
    private void requestData() {
        String roomSignConfigId = getRoomSignConfigId();
        if (roomSignConfigId != null) {
            SignPointListStore signPointListStore = SignPointListStore.get(roomSignConfigId, UCManagerUtil.getUserId());
            observableCourse(signPointListStore.network(), true);
        }
    }

    /**
     * A network result always replaces the list, while a cached one (isNetwork false) is shown
     * only if nothing is shown yet. For example, if a cached result arrives after network data, it
     * is dropped because mIsListShowed is already true.
     */
    private void observableCourse(Observable<List<SignPointData>> obsevable, final boolean isNetwork) {
        obsevable.compose(applyIoSchedulers())
                .subscribe(new Action1<List<SignPointData>>() {
                    @Override
                    public void call(final List<SignPointData> data) {
                        // Stops the spinner on every result, even one that is not displayed.
                        srlMainRefresh.setRefreshing(false);
                        if (data != null && (isNetwork || !mIsListShowed)) {
                            showContent();
                            refreshSignPoint(data);
                            mIsListShowed = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        srlMainRefresh.setRefreshing(false);
                        // The failure screen appears only for a network error before any list has
                        // appeared; otherwise the current list stays visible.
                        if (isNetwork && !mIsListShowed) {
                            mStateViewManager.showLoadFail();
                        }
                    }
                });
    }

    /**
     * 刷新签到点列表
     *
     * @param data 签到点数据
     */
    private void refreshSignPoint(List<SignPointData> data) {
        mELessonSignAdapter.setmDatas(data);
        // An empty list switches to the empty screen instead of notifying the adapter. showContent
        // was already called, so this overrides it, and the flag still marks the list as shown.
        if (data.isEmpty()) {
            mStateViewManager.showEmpty();
        } else {
            mELessonSignAdapter.notifyDataSetChanged();
        }
    }

    private void showContent() {
        mStateViewManager.showContent();
    }

    /**
     * Walks from the item to its RoomConfig and returns null if either is missing. requestData
     * treats null as "do nothing".
     */
    private String getRoomSignConfigId() {
        String roomSignConfigId = null;
        if (mOfflineCourseScreenItem != null) {
            RoomConfig roomConfig = mOfflineCourseScreenItem.getRoomConfig();
            if (roomConfig != null) {
                roomSignConfigId = roomConfig.getRoomSignConfigId();
            }
        }
        return roomSignConfigId;
    }
}
