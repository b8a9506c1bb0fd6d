/*
 * Runs the contact's save observable as soon as the read entry is chosen, with no confirmation
 * step. It checks the network, shows a progress dialog while saving and toasts only on failure. A
 * null contact makes perform do nothing.
 */
package com.nd.android.im.im_email.ui.contact.menu.action.impl;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.menu.action.ContactAction;
import com.nd.android.im.im_email.ui.util.DialogHelper;
import com.nd.android.im.im_email.ui.util.SystemUtils;
import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Subscriber;

/**
 * Holds the contact given at construction; perform reads it at tap time.
 */
public class ReadAction implements ContactAction {
    private EmailContact contact;

    public ReadAction(EmailContact contact) {
        this.contact = contact;
    }

    @Override
    public String getLabel(Context context) {
        return context == null ? "" : context.getString(R.string.email_read);
    }

    @Override
    public void perform(final View view) {
        if (contact != null) {
            if (!SystemUtils.isNetworkAvailable(view.getContext())) {
                // Offline, only the network toast is shown and save is never called.
                ToastHelper2.getInstance().showToast(view.getContext(), R.string.email_network_unavailable);
            } else {
                // The progress dialog appears at once because there is no confirmation step; a
                // null dialog is skipped by each cancel below.
                final MaterialDialog dialog = DialogHelper.makeProgressDialog(view.getContext());
                if (dialog != null) {
                    dialog.show();
                }

                contact.save()
                        .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The Boolean result is not examined; handleResult just closes the
                                // dialog, and onCompleted closes it again.
                                handleResult(aBoolean);
                            }

                            @Override
                            public void onCompleted() {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                RxJavaUtils.doUnsubscribe(this);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                                // Errors from save show the checked-failed toast, then the
                                // subscriber is handed to RxJavaUtils.doUnsubscribe.
                                ToastHelper2.getInstance().showToast(view.getContext(), R.string.email_contact_checked_failed);
                                RxJavaUtils.doUnsubscribe(this);
                            }

                            public void handleResult(Boolean success) {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                            }
                        });
            }
        }
    }
}
