/*
 * Presenter for a custom-task configuration screen. submit builds a JSON request from the task
 * name, optional address, transaction or free description, auto-approve flag and group id. It
 * creates the task through TransactionHttpCom inside RxUtil.doAsync, stores the result in
 * DailyTaskDao and reports back to the view. getOrg reads all groups from DbDataStore and hands
 * the view only those where the current user is a checker or performer. Each call first puts the
 * view into a loading state and hides it again in both the error and success callbacks.
 * Subscriptions go into the inherited mCompositeSubscription so they are released with the
 * presenter.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.TaskAddress;
import com.nd.sdp.transaction.sdk.bean.TransactionV1;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ICustomTaskConfigurePresenter;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CustomTaskConfigurePresenter extends BasePresenterImpl implements ICustomTaskConfigurePresenter {
    /**
     * Receives loading, toast and result callbacks. It is set once in the constructor and never
     * null-checked, so it must be non-null.
     */
    private IView mView;

    public CustomTaskConfigurePresenter(IView view) {
        mView = view;
    }

    @Override
    public void submit(final String taskName, final TaskAddress address, final String desc, final TransactionV1
            transaction, final boolean autoApprove, final String org) {
        mView.loading(R.string.transaction_submit_loading);
        Subscription subscription = RxUtil.doAsync(new Observable.OnSubscribe<DailyTask>() {
            @Override
            public void call(Subscriber<? super DailyTask> subscriber) {
                try {
                    JsonObject params = new JsonObject();
                    params.addProperty("task_name", taskName);
                    // Each address field is sent only when non-empty, so a TaskAddress holding
                    // only an address string yields just the address key.
                    if (address != null) {
                        if (!TextUtils.isEmpty(address.getId())) {
                            params.addProperty("address_id", address.getId());
                        }
                        if (!TextUtils.isEmpty(address.getAddress())) {
                            params.addProperty("address", address.getAddress());
                        }
                        if (!TextUtils.isEmpty(address.getLocation())) {
                            params.addProperty("location", address.getLocation());
                        }
                    }
                    // A given transaction wins: its id and description are sent and the desc
                    // argument is ignored. desc is used only when no transaction is given, and
                    // then only if non-empty.
                    if (transaction != null) {
                        params.addProperty("transaction_id", transaction.getId());
                        params.addProperty("transaction_desc", transaction.getDesc());
                    } else {
                        if (!TextUtils.isEmpty(desc)) {
                            params.addProperty("transaction_desc", desc);
                        }
                    }
                    params.addProperty("auto_approve", autoApprove);
                    // group_id is always added; with a null org, Gson's addProperty stores a JSON
                    // null for it.
                    params.addProperty("group_id", org);

                    DailyTask dailyTasl = TransactionHttpCom.createTask(params);
                    // A null response becomes an exception carrying the localized submit-failure
                    // text, so onError can show it directly as the toast.
                    if (dailyTasl == null) {
                        throw new Exception(AppFactory.instance().getApplicationContext().getString(R.string
                                .transaction_submit_fail));
                    }

                    // The created task is stored locally before it is emitted, so local storage
                    // already holds it when the view is told of success.
                    DailyTaskDao.getInstance().create(dailyTasl);

                    subscriber.onNext(dailyTasl);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }, new Subscriber<DailyTask>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures from building, sending or storing all land here. The exception's own
                // message is shown as is, so it is the localized text only for the null-response
                // case.
                mView.hideLoadingDialog();
                mView.toast(e.getMessage());
            }

            @Override
            public void onNext(DailyTask dailyTask) {
                // The refresh event is posted before the loading dialog is hidden and the view
                // gets the new task.
                EventBus.postEvent("event_refresh_list");
                mView.hideLoadingDialog();
                mView.submitSuccess(dailyTask);

            }
        });
        // Tracked so the inherited composite subscription can cancel it together with the
        // presenter.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getOrg(final boolean from) {
        mView.loading(R.string.transaction_loading);
        Subscription subscription = DbDataStore.getInstance().getAllBelongGroups().subscribe(new Subscriber<List<Group>>
                () {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoadingDialog();
                mView.toast(R.string.transaction_get_org_fail);
            }

            @Override
            public void onNext(List<Group> groupList) {
                mView.hideLoadingDialog();
                if (groupList != null) {
                    mView.getOrgSuccess(getUserGroupList(groupList), from);
                } else {
                    mView.getOrgSuccess(null, from);
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    // Keeps the non-deleted groups in which the current user is a checker or a performer.
    private List<Group> getUserGroupList(List<Group> list) {
        // Compared by value against each User id; a null checker or performer list counts as no
        // membership.
        long currentUserId = CommonUtil.getCurrentUserId();
        List<Group> userGroups = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final Group group = list.get(i);
                // Deleted groups are skipped before any membership check.
                if (group.isDeleteFlag()) {
                    continue;
                }
                // Checker membership wins: performers are scanned only when the user is not a
                // checker, so each group is added at most once. Example: a user listed as both
                // checker and performer of one group adds it once, via the else branch.
                boolean isChecker = false;
                if (group.getChecker() != null) {
                    for (int k = 0; k < group.getChecker().size(); k++) {
                        User user = group.getChecker().get(k);
                        if (currentUserId == user.getUserId()) {
                            isChecker = true;
                            break;
                        }
                    }
                }
                if (!isChecker) {
                    if (group.getPerformer() != null) {
                        boolean isPerformer = false;
                        for (int k = 0; k < group.getPerformer().size(); k++) {
                            User user = group.getPerformer().get(k);
                            if (currentUserId == user.getUserId()) {
                                isPerformer = true;
                                break;
                            }
                        }
                        if (isPerformer) {
                            userGroups.add(group);
                        }
                    }
                } else {
                    userGroups.add(group);
                }
            }
        }

        return userGroups;
    }
}
