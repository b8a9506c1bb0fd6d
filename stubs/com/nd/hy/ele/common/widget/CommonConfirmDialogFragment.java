package com.nd.hy.ele.common.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Stand-in for the e-learning common library's CommonConfirmDialogFragment, which is outside code:
 * a confirm dialog with a title, a message and two buttons; a button's listener (if any) runs
 * with the button's view, then the dialog closes.
 */
public class CommonConfirmDialogFragment extends DialogFragment {

    private static final String TAG = "CommonConfirmDialogFragment";

    private FragmentManager fragmentManager;
    private int titleRes;
    private int messageRes;
    private int negativeRes;
    private int positiveRes;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setNegativeButton(negativeRes, clicks(negativeListener))
                .setPositiveButton(positiveRes, clicks(positiveListener))
                .create();
    }

    private DialogInterface.OnClickListener clicks(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    public void show() {
        show(fragmentManager, TAG);
    }

    public static class Builder {

        private final CommonConfirmDialogFragment dialog = new CommonConfirmDialogFragment();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setTitle(int titleRes) {
            dialog.titleRes = titleRes;
            return this;
        }

        public Builder setMessage(int messageRes) {
            dialog.messageRes = messageRes;
            return this;
        }

        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            dialog.negativeRes = textRes;
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            dialog.positiveRes = textRes;
            dialog.positiveListener = listener;
            return this;
        }

        public CommonConfirmDialogFragment build() {
            return dialog;
        }
    }
}
