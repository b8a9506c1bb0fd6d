/*
 * Presenter for the ad-management screen: each public method starts one GroupAdRxApi request,
 * subscribes to it, and turns the outcome into calls on the GroupAdManageView held in view. Two
 * methods load pages of ads (observeMyAdsList, or observeAdsList for a given ad id) and pass each
 * result to showItem with the caller's loadMode. Four methods run a delete, top, untop or remove
 * action: each first shows a progress message and then calls setupToolbar on both success and
 * failure. Every request's Subscription goes into one CompositeSubscription, so unsubscribe can
 * release all of them at once.
 */
package com.nd.module_groupad.ui.contract.presenter;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_groupad.sdk.bean.GroupAdList;
import com.nd.module_groupad.sdk.bean.GroupAdMyList;
import com.nd.module_groupad.sdk.http.GroupAdRxApi;
import com.nd.module_groupad.ui.contract.GroupAdManageContract;
import com.nd.module_groupad.ui.util.ErrorMessageUtils;
import com.nd.module_groupad.ui.util.RxSchedulerUtils;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AdManagePresenter implements GroupAdManageContract {

    public GroupAdManageView view;
    /**
     * Holds every request started by this presenter; each method adds its Subscription here right
     * after subscribing, which lets unsubscribe hand all of them to
     * RxSchedulerUtils.unsubscribeQuietly in one call.
     */
    private CompositeSubscription subscriptions;

    public AdManagePresenter(GroupAdManageView view) {
        this.view = view;
        // The field is still null at this point, so the container comes from ensureSubscription;
        // it must be set before any request method runs, because each one ends with
        // subscriptions.add.
        subscriptions = RxSchedulerUtils.ensureSubscription(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxSchedulerUtils.unsubscribeQuietly(subscriptions);
    }

    @Override
    public void showCounts(int pageNo, int pageSize, final int loadMode) {
        // Requests page pageNo of size pageSize; loadMode is not used for the request itself, only
        // passed to showItem on success and used to choose the recovery step on failure.
        Subscription subscription = GroupAdRxApi.observeMyAdsList(pageNo, pageSize)
                .subscribe(new Subscriber<GroupAdMyList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_hint_loading_data_failed);
                        view.showError(errorMessage);
                        // loadMode 1 turns the refresh indicator off after a failure, and loadMode
                        // 2 closes the page; any other value only shows the error.
                        if (loadMode == 1){
                            view.setRefreshing(false);
                        }else if (loadMode == 2){
                            view.closePage();
                        }
                    }

                    @Override
                    public void onNext(GroupAdMyList groupAdMyList) {
                        // Each GroupAdMyList result reaches the view with the original loadMode;
                        // no paging state is kept here, so the caller has to track pageNo itself.
                        view.showItem(groupAdMyList, loadMode);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateProgress(final String adid, final int take, final int pageno, final int loadMode) {
        // Same flow as showCounts but against observeAdsList with the ad id; here take comes
        // before pageno, the reverse of the pageNo, pageSize order used in showCounts.
        Subscription subscription = GroupAdRxApi.observeAdsList(adid, take, pageno)
                .subscribe(new Subscriber<GroupAdList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_hint_loading_data_failed);
                        view.showError(errorMessage);
                        // Failure recovery by loadMode is the same as in showCounts.
                        if (loadMode == 1){
                            view.setRefreshing(false);
                        }else if (loadMode == 2){
                            view.closePage();
                        }
                    }

                    @Override
                    public void onNext(GroupAdList groupAdList) {
                        view.showItem(groupAdList,loadMode);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateStatus(final String adid, final int  pos) {
        // The deleting message appears before the request starts, and both outcomes end by calling
        // setupToolbar.
        view.showMessageRes(R.string.groupad_deleting);
        Subscription subscription = GroupAdRxApi.observeDeleteAd(adid)
                .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A failed delete shows the error and resets the toolbar but never calls
                // showProgress, so the view is not told about pos.
                String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_delete_ad_fail);
                view.showError(errorMessage);
                view.setupToolbar();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.setupToolbar();
                view.showError(AppFactory.instance().getApplicationContext().getString(R.string.groupad_delete_ad_success));
                view.showProgress(pos);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void showTip(String adid, String displayid) {
        // Topping follows the same pattern as updateStatus, with adid and displayid passed to
        // observePostTopAd; on success it calls hideLoading instead of showProgress, since this
        // method takes no position.
        view.showMessageRes(R.string.groupad_toping);
        Subscription subscription = GroupAdRxApi.observePostTopAd(adid, displayid)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_set_top_ad_fail);
                        view.showError(errorMessage);
                        view.setupToolbar();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.setupToolbar();
                        view.showError(AppFactory.instance().getApplicationContext().getString(R.string.groupad_set_top_ad_success));
                        view.hideLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showMessage(String adid, String displayid) {
        // Mirror of showTip using observePostUnTopAd, the untop strings, and hideLoading after any
        // onNext.
        view.showMessageRes(R.string.groupad_cancel_toping);
        Subscription subscription = GroupAdRxApi.observePostUnTopAd(adid, displayid)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_set_un_top_ad_fail);
                        view.showError(errorMessage);
                        view.setupToolbar();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.setupToolbar();
                        view.showError(AppFactory.instance().getApplicationContext().getString(R.string.groupad_set_un_top_ad_success));
                        view.hideLoading();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void showTipWithCode(String adid, String groupID, final int pos) {
        // Removal takes a group id instead of a display id and, like updateStatus, passes pos to
        // showProgress after any onNext; on failure pos is unused.
        view.showMessageRes(R.string.groupad_removing);
        Subscription subscription = GroupAdRxApi.observeRemoveAd(adid, groupID)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String errorMessage = ErrorMessageUtils.getErrorMessage(throwable, R.string.groupad_remove_ad_fail);
                        view.showError(errorMessage);
                        view.setupToolbar();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.setupToolbar();
                        view.showError(AppFactory.instance().getApplicationContext().getString(R.string.groupad_remove_ad_success));
                        view.showProgress(pos);
                    }
                });
        subscriptions.add(subscription);
    }
}
