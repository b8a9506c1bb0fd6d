/*
 * Offers a delete entry for one email contact. After a network check and a confirmation dialog, it
 * subscribes to the contact's delete observable and shows a progress dialog while that runs. Only
 * a failure is reported, through a toast. The contact is fixed at construction and read when
 * perform runs, and a null contact makes the action do nothing.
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

public class DeleteAction implements ContactAction {
    /**
     * Set once by the constructor; when null, perform returns without showing anything.
     */
    private EmailContact contact;

    public DeleteAction(EmailContact contact) {
        this.contact = contact;
    }

    @Override
    public String getLabel(Context context) {
        // A null context gives an empty label rather than throwing, so ActionDialogs can still
        // fill its label array.
        return context == null ? "" : context.getString(R.string.email_delete);
    }

    @Override
    public void perform(final View view) {
        if (contact != null) {
            // With no network the user only gets a toast; no confirmation is shown and no request
            // is made.
            if (!SystemUtils.isNetworkAvailable(view.getContext())) {
                ToastHelper2.getInstance()
                        .showToast(view.getContext(), R.string.email_network_unavailable);
            } else {
                // 删除联系人
                final Context context = view.getContext();
                // Nothing is deleted until the user confirms; onCancel below is empty, so
                // cancelling leaves the contact as it is.
                DialogHelper.showConfirmDialog(context,
                        context.getString(R.string.email_contact_delete_confirm_title),
                        context.getString(R.string.email_contact_delete_confirm_content),
                        new DialogHelper.DialogConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The progress dialog is built from the row view's context; a null
                                // dialog is tolerated because every later cancel is null-checked.
                                final MaterialDialog dialog = DialogHelper.makeProgressDialog(view.getContext());
                                if (dialog != null) {
                                    dialog.show();
                                }

                                contact.delete()
                                        .compose(RxJavaUtils.<Boolean>applyDefaultSchedulers())
                                        .subscribe(new Subscriber<Boolean>() {
                                            @Override
                                            public void onNext(Boolean aBoolean) {
                                                // The emitted Boolean goes to handleResult, which
                                                // only closes the progress dialog, so the failure
                                                // toast comes from onError alone.
                                                handleResult(aBoolean);
                                            }

                                            @Override
                                            public void onCompleted() {
                                                // On the normal path the dialog is cancelled twice,
                                                // once from handleResult and again here; the
                                                // subscriber is then passed to
                                                // RxJavaUtils.doUnsubscribe.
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
                                                // A failed delete shows the delete-failed toast,
                                                // using the row view's context.
                                                ToastHelper2.getInstance()
                                                        .showToast(view.getContext(), R.string.email_contact_delete_failed);
                                                RxJavaUtils.doUnsubscribe(this);
                                            }

                                            public void handleResult(Boolean success) {
                                                if (dialog != null) {
                                                    dialog.cancel();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onCancel() {}
                        });
            }
        }
    }
}
