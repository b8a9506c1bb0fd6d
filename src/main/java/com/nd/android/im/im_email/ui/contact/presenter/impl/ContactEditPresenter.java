/*
 * Sends a remark-name change for one contact through the contact service and reports the outcome
 * to a ContactNameModifyView. The request is wrapped in the base presenter's requesting dialog.
 * Only one request runs at a time, and release cancels it and drops the view so that late results
 * are ignored.
 */
package com.nd.android.im.im_email.ui.contact.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.presenter.richtext.BaseRichPresenter;
import com.nd.android.im.im_email.ui.contact.presenter.ContactEditView;
import com.nd.android.im.im_email.ui.contact.view.ContactNameModifyView;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Subscriber;
import rx.Subscription;

public class ContactEditPresenter extends BaseRichPresenter implements ContactEditView {

    private ContactNameModifyView modifyView;
    /**
     * Holds the in-flight update; updateRemarkName checks it to drop calls made while a request is
     * still active.
     */
    private Subscription subscription;

    public ContactEditPresenter(@NonNull ContactNameModifyView view) {
        super(view);
        this.modifyView = view;
    }

    @Override
    public void release() {
        super.release();
        // Cancelling before clearing modifyView stops further callbacks; any that still arrive hit
        // the null checks.
        RxJavaUtils.doUnsubscribe(subscription);

        this.modifyView = null;
    }

    @Override
    public void updateRemarkName(String remarkName, EmailContact contact) {
        // A second call while one is pending is ignored outright: no dialog and no callback.
        if (!RxJavaUtils.isSubscribed(subscription)) {
            showRequestingDialog();
            subscription = EmailComponentFactory.getInstance().getContactService()
                    .updateRemarkName(remarkName, contact)
                    .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            handleResult(aBoolean);
                        }

                        @Override
                        public void onCompleted() {
                            dismissDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissDialog();
                            if (modifyView != null) {
                                // Exceptions reach the view as onModifyFailed with the throwable.
                                modifyView.onModifyFailed(e);
                            }
                        }

                        public void handleResult(Boolean success) {
                            dismissDialog();

                            if (modifyView != null) {
                                if (success) {
                                    modifyView.onModifySuccess();
                                } else {
                                    // A false result also fails, but with a null throwable, which
                                    // lets the view tell a refused change from an exception: true
                                    // calls onModifySuccess, false calls onModifyFailed(null).
                                    modifyView.onModifyFailed(null);
                                }
                            }
                        }
                    });
        }
    }
}
