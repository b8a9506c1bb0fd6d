/*
 * Loads the user's email account and shows it in an AccountInfoView, and reloads it whenever the
 * account service reports a change. The constructor starts listening for changes straight away.
 * Each change triggers loadAccountInfo(false), so reloads in the background show no progress
 * notice. Each load cancels the previous one, optionally shows a notice through the view, and then
 * calls view.refresh on every result path, which closes that notice in the progress base classes.
 * release must be called to stop both subscriptions and drop the view.
 */
package com.nd.android.im.im_email.ui.account.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.account.model.EmailAccountInfo;
import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.ui.account.presenter.AccountInfoPresenter;
import com.nd.android.im.im_email.ui.account.view.AccountInfoView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

public class AccountInfoPresenterImpl implements AccountInfoPresenter {

    private AccountInfoView view;
    /**
     * The single account load in flight, replaced on each loadAccountInfo call.
     */
    private Subscription infoSubscription;
    /**
     * Holds the change-observation subscription started in the constructor.
     */
    private Subscription loadSubscription;

    public AccountInfoPresenterImpl(@NonNull AccountInfoView view) {
        this.view = view;
        // Observation starts here and lasts until release.
        observeAccountChanges();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void observeAccountChanges() {
        // Returns early if already observing, so that repeated calls do not add duplicate
        // listeners.
        if (RxJavaUtils.isSubscribed(loadSubscription)) {
            return;
        }

        // Unlike the load below, no scheduler composition is applied here, so these callbacks run
        // on whatever thread observeChanges emits on.
        loadSubscription = EmailComponentFactory.getInstance()
                .getAccountService()
                .observeChanges()
                .subscribe(new Subscriber<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, and after an error the stream has ended, so later
                    // account changes no longer trigger reloads.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onAccountChanged(aVoid);
                    }

                    public void onAccountChanged(Void aVoid) {
                        // Reloads without a progress notice so that a change in the background
                        // does not pop up a dialog.
                        loadAccountInfo(false);
                    }
                });
    }

    @Override
    public void loadAccountInfo(boolean showProgress) {

        // Cancels the previous load so that an older, slower response cannot overwrite newer data.
        if (RxJavaUtils.isSubscribed(infoSubscription)) {
            infoSubscription.unsubscribe();
        }

        // The notice is shown only when a view is attached and progress was requested, and its
        // strings come from the host context.
        if (view != null && showProgress) {
            view.showNotice(view.getHostContext().getString(R.string.email_dialog_title_prompt),
                    view.getHostContext().getString(R.string.email_progress_dlg_requesting));
        }

        infoSubscription = EmailComponentFactory.getInstance()
                .getAccountService()
                .getAccount()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<EmailAccountInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // refresh runs on completion, on error and on each item. In
                        // EmailProgressBaseActivity and EmailProgressFragment it cancels the
                        // progress dialog opened above.
                        if (view != null) {
                            view.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view != null) {
                            // The notice is closed before the error is shown.
                            view.refresh();
                            view.showError(throwable);
                        }
                    }

                    @Override
                    public void onNext(EmailAccountInfo accountInfo) {
                        onAccountLoaded(accountInfo);
                    }

                    public void onAccountLoaded(EmailAccountInfo accountInfo) {
                        if (view != null) {
                            view.refresh();
                            view.showAccount(accountInfo);
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Stops both the load and the change observation, then drops the view so that pending
        // callbacks do nothing.
        RxJavaUtils.doUnsubscribe(infoSubscription);
        RxJavaUtils.doUnsubscribe(loadSubscription);
        view = null;
    }
}
