/*
 * Loads one page of tasks awaiting audit from the server for the given groups, executor, time
 * range and ordering, and feeds the list to the view. A page of zero or below replaces the list
 * while higher pages append to it, and a short page tells the view that paging is over.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.IWorkloadAuditPresenter;

import java.util.List;

import rx.Subscriber;

public class WorkloadAuditPresenterImpl extends BasePresenterImpl implements IWorkloadAuditPresenter {
    private static final String TAG = "WorkloadAuditImpl";
    public IView mView;

    public WorkloadAuditPresenterImpl(IView mView) {
        this.mView = mView;
    }

    @Override
    public void getAuditTasks(List<String> groupIds, long executorId, long from, long to, int page, String orderBy) {
        mView.loading(true);
        // The three null arguments are left unset for this query; the subscription is kept in the
        // inherited composite.
        mCompositeSubscription.add(TransactionHttpCom.getAuditTasks(groupIds, executorId, from, to, null, null, page, orderBy, null)
                .subscribe(new Subscriber<ServerListModel<DailyTask>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        mView.loading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the indicator is cleared; the list and the load-finish
                        // state are left unchanged.
                        mView.loading(false);
                    }


                    @Override
                    public void onNext(ServerListModel<DailyTask> dailyTaskServerListModel) {
                        // A null response is passed on as a null list, which bindListData and
                        // appendListData must accept.
                        List<DailyTask> taskModels = null;
                        if (dailyTaskServerListModel != null) {
                            taskModels = dailyTaskServerListModel.getItems();
                        }

                        // For example, page 0 replaces the shown list with the result, while page
                        // 2 appends its items after those already shown.
                        if (page <= 0) {
                            mView.loading(false);
                            mView.bindListData(taskModels);
                        } else {
                            mView.loading(false);
                            mView.appendListData(taskModels);
                        }

                        // fewer than 10 items means there is nothing more to load
                        if ((taskModels != null ? taskModels.size() : 0) < 10) {
                            // A null or empty result counts as 0 items; a page of 7 tasks ends
                            // paging, while exactly 10 leaves it open.
                            mView.setLoadFinish();
                        }
                    }
                }));

    }
}
