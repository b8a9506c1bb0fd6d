/*
 * Builds Material-style dialogs of two kinds. The progress dialog is non-cancelable and
 * indeterminate, and is returned unshown for the caller to show and dismiss. The confirm dialog
 * has two buttons, is shown at once, and reports the button pressed through DialogConfirmListener.
 * Both progress builders log and return null instead of throwing when given no Context.
 */
package com.nd.android.im.im_email.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description : 弹出对话框的工具类
 */

public final class DialogHelper {

    /**
     * Takes the title and the requesting text from string resources. The null check has to come
     * first because getString needs the context.
     */
    public static MaterialDialog makeProgressDialog(Context pContext) {
        if (pContext == null) {
            Log.e("EmailDialogUtils", "makeProgressDlg: pContext is null");
            return null;
        }
        String title = pContext.getString(R.string.email_dialog_title_prompt);
        String msg = pContext.getString(R.string.email_progress_dlg_requesting);
        return createProgressDialog(pContext, title, msg);
    }

    /**
     * progress(true, 0) makes the bar indeterminate and cancelable(false) blocks back-button
     * dismissal, so the caller must dismiss the returned dialog once its work finishes.
     */
    public static MaterialDialog createProgressDialog(Context context, String title, String content) {
        if (context == null) {
            Log.e("EmailDialogUtils", "makeProgressDlg: pContext is null");
            return null;
        }
        //以progressDialog的格式显示
        return new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(false)
                .progress(true, 0)
                .content(content)
                .build();
    }

    /**
     * Gets at most one of these calls per dialog, always after the dialog has been cancelled. A
     * dismissal that uses neither button calls neither method.
     */
    public interface DialogConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public static void showConfirmDialog(
            @NonNull Context context,
            @NonNull String title,
            @NonNull String content,
            @NonNull final DialogConfirmListener listener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.email_confirm)
                .negativeText(R.string.email_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is cancelled before the listener runs, so the listener always
                        // finds it closed.
                        dialog.cancel();
                        listener.onConfirm();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                        listener.onCancel();
                    }
                })
                .show();
    }
}
