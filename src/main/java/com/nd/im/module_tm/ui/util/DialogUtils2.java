/*
 * Builds MaterialDialog dialogs: an indeterminate progress dialog and a two-button confirm dialog
 * that reports the user's choice through ConfirmListener.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;

public final class DialogUtils2 {

    /**
     * The dialog this returns cannot be cancelled by the user.
     */
    public static MaterialDialog createProgressDialog(@NonNull Context context, String title,  String message) {
        return createProgressDialog(context, title, message, false);
    }

    /**
     * Empty or null title and message are skipped rather than set. progress(true, 0) makes the bar
     * indeterminate. The dialog is built but not shown, so the caller must show and dismiss it.
     */
    public static MaterialDialog createProgressDialog(@NonNull Context context, String title,  String message, boolean isCanceled) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        if(!TextUtils.isEmpty(title)){
            builder = builder.title(title);
        }

        if(!TextUtils.isEmpty(message)){
            builder = builder.content(message);
        }

        return builder
                .progress(true, 0)
                .cancelable(isCanceled)
                .build();
    }

    /**
     * The dialog is shown right away. Each button cancels the dialog before calling the listener.
     * Only the two button callbacks call the listener, so closing the dialog any other way reaches
     * neither onConfirm nor onCancel.
     */
    public static void showConfirmDialog(@NonNull Context context, @NonNull String title, @NonNull String message, @NonNull final ConfirmListener listener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(R.string.tm_button_confirm)
                .negativeText(R.string.tm_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                        listener.onConfirm();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
