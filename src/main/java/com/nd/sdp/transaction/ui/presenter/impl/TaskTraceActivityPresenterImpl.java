/*
 * Loads trace statistics and the group list for a screen and hands both to a view. Each method
 * subscribes to an Observable from TransactionHttpCom and keeps the subscription in the inherited
 * mCompositeSubscription. Errors are ignored, so on failure the view is left as it was.
 * getGroupData puts a selected "all groups" entry first, then binds the list and asks the view to
 * refresh its fragment.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.app.Activity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.TraceStatistic;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskTraceActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TaskTraceActivityPresenterImpl extends BasePresenterImpl implements ITaskTraceActivityPresenter {

    private ITaskTraceActivityPresenter.IView mView;

    public TaskTraceActivityPresenterImpl(ITaskTraceActivityPresenter.IView view) {
        mView = view;
    }

    @Override
    public void getStatistics(List<String> ids, long executorId) {
        // No schedulers are set here, and traceStatistic is passed to the view as emitted,
        // including null.
        mCompositeSubscription.add(TransactionHttpCom.getTraceStatistics(ids, executorId).subscribe(new Subscriber<TraceStatistic>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TraceStatistic traceStatistic) {
                mView.bindStatisticsData(traceStatistic);
            }
        }));
    }

    @Override
    public void getGroupData() {
        mCompositeSubscription.add(TransactionHttpCom.getGroupsManagement().subscribe(new Subscriber<ServerListModel<Group>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ServerListModel<Group> groupServerListModel) {
                if (groupServerListModel != null) {

                    List<Group> groups = groupServerListModel.getItems();
                    // A missing item list becomes an empty one, so the view still gets the single
                    // all-groups entry.
                    if (groups == null) {
                        groups = new ArrayList<>();
                    }
                    Group group = new Group();
                    group.setSelect(true);
                    // The view must be an Activity, because it is cast here to read the label; any
                    // other IView implementation throws ClassCastException.
                    group.setName(((Activity) mView).getString(R.string.transaction_all_group));
                    groups.add(0, group);
                    mView.bindGroupData(groups);
                    mView.refreshFragment();
                }
            }
        }));
    }


}
