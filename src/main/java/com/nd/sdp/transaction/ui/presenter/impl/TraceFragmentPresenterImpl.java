/*
 * Loads one page of today's tasks for a set of groups, an executor and a state, and feeds them to
 * a list view. getTaskData computes today's start and end from the current time and requests that
 * range through TransactionHttpCom.getGroupTask. It replaces the list for page 0, appends for
 * later pages, and marks loading finished when a page is short.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITraceFragmentPresenter;
import com.nd.sdp.transaction.utils.TimeUtil;

import java.util.List;

import rx.Subscriber;

public class TraceFragmentPresenterImpl extends BasePresenterImpl implements ITraceFragmentPresenter {

    private ITraceFragmentPresenter.IView mView;

    public TraceFragmentPresenterImpl(ITraceFragmentPresenter.IView view) {
        mView = view;
    }

    @Override
    public void getTaskData(List<String> groupIds, long executorId, int state, final int page) {
        long currentTime = System.currentTimeMillis();
        // The range is computed on each call from the device clock, so a call made after midnight
        // requests the new day.
        long todayStartTime = TimeUtil.getFirstMilliSecendOfDay(currentTime);
        long todayEndTime = TimeUtil.getDayMaxMillis(currentTime);
        mCompositeSubscription.add(TransactionHttpCom.getGroupTask(groupIds, executorId, todayStartTime,
                todayEndTime, false, null, null, state, page, null, null).subscribe(new Subscriber<ServerListModel<DailyTask>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                mView.setRefreshingFinish();
            }

            @Override
            public void onError(Throwable e) {

                mView.setRefreshingFinish();
            }

            @Override
            public void onNext(ServerListModel<DailyTask> dailyTaskServerListModel) {
                List<DailyTask> dailyTasks = null;
                if (dailyTaskServerListModel != null) {
                    dailyTasks = dailyTaskServerListModel.getItems();
                }
                if (page == 0) {
                    // A null model on page 0 binds a null list.
                    mView.bindListData(dailyTasks);
                } else {
                    mView.appendListData(dailyTasks);
                }
                int taskSize = dailyTasks == null ? 0 : dailyTasks.size();
                // Fewer than 10 items means there is no next page. A page of 7 items, or a null
                // model counted as 0, calls setLoadFinish, while exactly 10 items leave paging
                // open.
                if (taskSize < 10) {
                    mView.setLoadFinish();
                }
            }
        }));

    }
}
