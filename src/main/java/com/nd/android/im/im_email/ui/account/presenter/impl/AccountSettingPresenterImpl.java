/*
 * Binds the user's email account by sending a captcha to the account service's bindAccount and
 * reporting the outcome to an AccountSettingView. A requesting dialog from BaseRichPresenter is
 * shown first and dismissed on every outcome. A new call cancels any earlier verification. release
 * cancels the request and drops the view so that late results are ignored.
 */
package com.nd.android.im.im_email.ui.account.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.ui.account.presenter.AccountSettingPresenter;
import com.nd.android.im.im_email.ui.account.view.AccountSettingView;
import com.nd.android.im.im_email.ui.basic.presenter.richtext.BaseRichPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

public class AccountSettingPresenterImpl extends BaseRichPresenter implements AccountSettingPresenter {

    /**
     * The verification in flight, cancelled by a new call or by release.
     */
    private Subscription subscription;
    /**
     * Nulled on release, and each callback checks it before use.
     */
    private AccountSettingView accountView;

    public AccountSettingPresenterImpl(@NonNull AccountSettingView view) {
        super(view);
        this.accountView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void verifyEmail(String captcha) {
        // Only the latest captcha submission reports back to the view.
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        showRequestingDialog();
        subscription = EmailComponentFactory.getInstance()
                .getAccountService()
                .bindAccount(captcha)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Dismissed again here in case no result was emitted before completion.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or service failures arrive here with their own Throwable,
                        // unlike a false result, which gets a generated exception.
                        dismissDialog();

                        if (accountView != null) {
                            accountView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        onVerifyResult(result);
                    }

                    // Only a true result counts as success; a false result is reported as an
                    // error.
                    public void onVerifyResult(Boolean result) {
                        dismissDialog();
                        if (accountView != null) {
                            // A null result also fails this check and is reported as a
                            // verification failure.
                            if (Boolean.TRUE.equals(result)) {
                                accountView.onSaveSuccess();
                            } else {
                                accountView.showError(new IllegalStateException("Email verification failed"));
                            }
                        }
                    }
                });

    }

    @Override
    public void release() {
        // Releases the base presenter, cancels the request, then nulls the view.
        super.release();
        if (RxJavaUtils.isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
        accountView = null;
    }
}
