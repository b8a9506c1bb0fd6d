package com.nd.sdp.star.starmodule.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stand-in for the star module's DialogUtils, which is outside code: a builder of two-button
 * dialogs on the served material-dialogs library.
 */
public class DialogUtils {

    /** The look of the dialog; only the material one is offered. */
    public enum DialogEnum {
        MATERIAL
    }

    /** Told of a click on one of the dialog's buttons. */
    public interface SingleClickCallback {
        void onClick(DialogUtils dialog);
    }

    private final MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    public DialogUtils(Context context, DialogEnum type) {
        builder = new MaterialDialog.Builder(context);
    }

    public DialogUtils title(int resId) {
        builder.title(resId);
        return this;
    }

    public DialogUtils content(String content) {
        builder.content(content);
        return this;
    }

    public DialogUtils negativeText(int resId) {
        builder.negativeText(resId);
        return this;
    }

    public DialogUtils positiveText(int resId) {
        builder.positiveText(resId);
        return this;
    }

    public DialogUtils negativeColorRes(int resId) {
        builder.negativeColorRes(resId);
        return this;
    }

    public DialogUtils positiveColorRes(int resId) {
        builder.positiveColorRes(resId);
        return this;
    }

    public DialogUtils onNegative(final SingleClickCallback callback) {
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils onPositive(final SingleClickCallback callback) {
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                callback.onClick(DialogUtils.this);
            }
        });
        return this;
    }

    public DialogUtils show() {
        dialog = builder.show();
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
