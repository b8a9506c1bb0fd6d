/*
 * Checks whether an email account is set up by fetching it from the component factory's account
 * service and treating a non-empty address as success. A requesting dialog from BaseRichPresenter
 * is shown before the request and dismissed on every outcome. The outcome goes to the
 * AccountSettingView as onSaveSuccess or showError. Only one check runs at a time, because a new
 * call cancels the previous one. release cancels the request and drops the view, so a late result
 * is ignored.
 */
package com.nd.android.im.im_email.ui.account.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.ui.account.presenter.AccountCheckPresenter;
import com.nd.android.im.im_email.ui.account.view.AccountSettingView;
import com.nd.android.im.im_email.ui.basic.presenter.richtext.BaseRichPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

public class AccountCheckPresenterImpl extends BaseRichPresenter implements AccountCheckPresenter {

    /**
     * Holds the check in flight so that a new check or release can cancel it.
     */
    private Subscription subscription;
    /**
     * Kept apart from the base presenter's view so it can be nulled on release, and every callback
     * checks it for null before use.
     */
    private AccountSettingView accountView;

    public AccountCheckPresenterImpl(@NonNull AccountSettingView view) {
        super(view);
        this.accountView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void checkAccount() {
        // Cancels a check that is still running so that only the latest result reaches the view.
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        showRequestingDialog();
        subscription = EmailComponentFactory.getInstance()
                .getAccountService()
                .getAccount()
                .map(new rx.functions.Func1<com.nd.android.im.im_email.account.model.EmailAccountInfo, Boolean>() {
                    @Override
                    public Boolean call(com.nd.android.im.im_email.account.model.EmailAccountInfo info) {
                        // Example: null info gives false, an info with an empty address gives
                        // false, and any non-empty address gives true.
                        return info != null && !android.text.TextUtils.isEmpty(info.getAddress());
                    }
                })
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();

                        if (accountView != null) {
                            accountView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // The dialog is closed as soon as the result arrives, before the view is
                        // updated, and not only on completion.
                        dismissDialog();
                        if (accountView != null) {
                            if (result) {
                                accountView.onSaveSuccess();
                            } else {
                                // a failed check carries no specific error
                                accountView.showError(null);
                            }
                        }
                    }
                });

    }

    @Override
    public void release() {
        // Releases the base presenter first, then cancels the request, then nulls the view so that
        // callbacks already queued see null and do nothing.
        super.release();
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        accountView = null;
    }
}
