/*
 * Handles the "dismiss_group" page once the parent precheck class calls doOnAllowGoPage. A groupId
 * parameter is required. A progress dialog covers a lookup of the group in the contact cache. A
 * successful lookup opens a confirmation dialog, and confirming dismisses the group on an IO
 * thread, with failures reported by toast. mPendingDlg holds the progress dialog that
 * dialogPending opens and clearDialogPending closes, for both the cache lookup and the dismiss
 * call.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.support.annotation.Keep;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_DismissGroup extends CompPage_QuitUserPreCheck {
    private static final String PAGE_DISMISS_GROUP = "dismiss_group";
    private static final String GID = "groupId";

    /**
     * Set by dialogPending and cleared by clearDialogPending; only one reference is held at a
     * time.
     */
    private MaterialDialog mPendingDlg;

    @Override
    public String getPageName() {
        return PAGE_DISMISS_GROUP;
    }

    private void dialogPending(int idString, Context context) {
        // The dialog is indeterminate and not cancelable, so it stays up until the matching Rx
        // callback clears it.
        mPendingDlg = new MaterialDialog.Builder(context).progress(true, 0).cancelable(false).
                content(getString(idString)).show();
    }

    private void clearDialogPending() {
        // It is dismissed and nulled only while still showing; a dialog that is already hidden
        // keeps its reference.
        if (mPendingDlg != null && mPendingDlg.isShowing()) {
            mPendingDlg.dismiss();
            mPendingDlg = null;
        }
    }

    private void dismissGroup(final Context context, final String gid) {
        dialogPending(R.string.im_chat_dismissing_group, context);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // A false return is turned into an error, and a non-numeric gid makes
                    // Long.valueOf throw; both paths reach onError.
                    if (_IMManager.instance.getMyGroups().dismissGroup(Long.valueOf(gid))) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                clearDialogPending();
            }

            @Override
            public void onError(Throwable e) {
                clearDialogPending();
                // The error is passed with im_chat_dismiss_group_failed as the fallback string
                // resource for GroupExceptionUtil.
                String errorMsg = GroupExceptionUtil.getExceptionMessage(e, R.string.im_chat_dismiss_group_failed);
                ToastUtils.display(context, errorMsg);
            }

            @Override
            public void onNext(Boolean result) {
            }
        });
    }

    private void showDismissGroupDialog(final Context context, final String gid) {
        new MaterialDialog.Builder(context).title(getString(R.string.im_chat_hint))
                .content(getString(R.string.im_chat_sure_to_dismiss_group))
                .positiveText(getString(R.string.im_chat_ok))
                .negativeText(getString(R.string.im_chat_cancel))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Confirm and cancel report the same event id, told apart by their label
                        // text.
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
                        dismissGroup(context, gid);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");
                    }
                }).positiveColor(getAvaiableContext().getResources().getColor(R.color.chat_dialog_positive_color))
                .show();
    }

    @Override
    @Keep
    public void doOnAllowGoPage(final Context context, PageUri pm) {
        Map<String, String> params = pm.getParam();
        // A missing groupId only logs; no dialog is shown.
        if (params == null || !params.containsKey(GID)) {
            Logger.e("CompPage_DismissGroup", "param is null");
            return;
        }

        final String gid = params.get(GID);
        dialogPending(R.string.im_chat_dealing, context);
        // The cache lookup confirms that the group exists before the user is asked, and a lookup
        // error shows the "group not found" toast instead.
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP)
                .get(gid).subscribe(new Subscriber<CacheValue<Object>>() {
            @Override
            public void onCompleted() {
                clearDialogPending();
            }

            @Override
            public void onError(Throwable e) {
                clearDialogPending();
                ToastUtils.display(context, getString(R.string.im_chat_not_found_group_detail));
            }

            @Override
            public void onNext(CacheValue<Object> objectCacheValue) {
                // The confirmation dialog opens from onNext, and the progress dialog is closed
                // afterwards in onCompleted.
                showDismissGroupDialog(context, gid);
            }
        });
    }
}
