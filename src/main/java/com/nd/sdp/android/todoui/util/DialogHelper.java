/*
 * Builds light-themed, indeterminate progress dialogs and shows an OK/Cancel confirmation that
 * reports the choice through ConfirmCallback.
 */
package com.nd.sdp.android.todoui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.app.factory.ap1538287635133.R;

public final class DialogHelper {

	public static MaterialDialog createProgressDialog(
			@NonNull Context context, String title, String content) {
		// The short form passes false, so back presses and outside touches do not dismiss the
		// dialog.
		return createProgressDialog(context, title, content, false);
	}

	public static MaterialDialog createProgressDialog(
			@NonNull Context context, String title, String content, boolean cancelable) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
		// A null or empty title or content is left off entirely rather than set blank.
		if (!TextUtils.isEmpty(title)) {
			builder = builder.title(title);
		}

		if (!TextUtils.isEmpty(content)) {
			builder = builder.content(content);
		}

		// progress(true, 0) makes the spinner indeterminate. The dialog is built but not shown, so
		// the caller must show and dismiss it.
		return builder.theme(Theme.LIGHT).
                progress(true, 0)
				.cancelable(cancelable)
				.build();
	}

	public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public static void showConfirm(Context context, String title, String content, final ConfirmCallback callback) {
        new MaterialDialog.Builder(context).title(title).content(content)
                .positiveText(R.string.tdl_task_info_ok)
                .negativeText(R.string.tdl_task_info_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Each button closes the dialog before calling back. Closing it another
                        // way, such as with the back key, calls neither onConfirm nor onCancel.
                        dialog.cancel();
                        callback.onConfirm();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                        callback.onCancel();
                    }
                })
                .show();
    }
}
