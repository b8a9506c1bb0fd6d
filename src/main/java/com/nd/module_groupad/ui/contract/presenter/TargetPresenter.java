/*
 * Loads the targets of one ad and shows them as group information. showStatus fetches the ad
 * detail and passes its target list to showTargets, which runs GroupUtils.queryGroupInfo on an io
 * thread and delivers the resulting maps to the view on the main thread. The view also serves as
 * the Android Context for that lookup. Loading is cleared by showTargets on success and by
 * whichever stage fails; requests are tracked in one CompositeSubscription released by
 * unsubscribe.
 */
package com.nd.module_groupad.ui.contract.presenter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdDetail;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.ui.contract.GroupAdStatusContract;
import com.nd.module_groupad.ui.util.ErrorMessageUtils;
import com.nd.module_groupad.ui.util.GroupUtils;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TargetPresenter implements GroupAdStatusContract {

    private GroupAdStatusView view;
    private Context context;
    private CompositeSubscription subscriptions;

    public TargetPresenter(GroupAdStatusView view) {
        this.view = view;
        // The view is cast to Context, so the GroupAdStatusView passed in must itself be a Context
        // or construction throws ClassCastException; this context is later passed to
        // GroupUtils.queryGroupInfo.
        this.context = (Context) view;
        subscriptions = RxSchedulerUtils.ensureSubscription(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxSchedulerUtils.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void showStatus(String adid) {
        Subscription subscription = GroupAdRxApi.observeAdDetail(adid)
                .subscribe(new Subscriber<GroupAdDetail>() {

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMsg = ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_get_target_fail);
                        view.showError(errorMsg);
                        // On failure setLoading(false) is called, the same as the other error path,
                        // so the loading state clears on error as well as after a successful lookup.
                        view.setLoading(false);
                    }

                    @Override
                    public void onNext(GroupAdDetail groupAdDetail) {
                        // Success does not clear loading here; showTargets takes over and clears
                        // it once group info arrives or the query fails.
                        showTargets(groupAdDetail.getTargets());
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     *显示目标信息
     */
    public void showTargets(final List<String> targets){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Map<String,String>>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Map<String,String>>> subscriber) {
                // targets is cast to ArrayList, so the list from getTargets must actually be an
                // ArrayList; the query runs on the io scheduler chosen by subscribeOn.
                ArrayList<Map<String,String>> infos = GroupUtils.queryGroupInfo(context, (ArrayList<String>) targets);
                subscriber.onNext(infos);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMsg = ErrorMessageUtils.getErrorMessage(throwable,R.string.groupad_get_target_fail);
                        view.showError(errorMsg);
                        view.setLoading(false);
                    }

                    @Override
                    public void onNext(ArrayList<Map<String, String>> groupNames) {
                        // Loading is cleared first, then the list of group-info maps is passed to
                        // showData.
                        view.setLoading(false);
                        view.showData(groupNames);
                    }
                });
        subscriptions.add(subscription);
    }
}
