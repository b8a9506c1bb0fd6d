/*
 * Activity base that implements ContextCallback with a single progress dialog. showNotice builds
 * the dialog lazily and shows it, refresh cancels and drops it, and the activity itself serves as
 * the host context.
 */
package com.nd.android.im.im_email.ui.basic.activity;

import android.content.Context;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.im_email.ui.basic.view.ContextCallback;
import com.nd.android.im.im_email.ui.util.DialogHelper;
import com.nd.sdp.imapp.fix.Hack;

public class EmailProgressBaseActivity extends EmailBaseActivity implements ContextCallback {

    private MaterialDialog progressDialog;

    public EmailProgressBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showNotice(String title, String content) {
        // The dialog is built once, with the first title and content, and later calls reuse it, so
        // new text is ignored until refresh clears it.
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this, title, content);
        }
        // If the helper fails to build a dialog, the failure is only logged and no notice appears.
        if (progressDialog == null) {
            Log.e("EmailProgressBase", "showProgressDlg: mProgressDlg make failed");
        } else {
            // A dialog already showing is cancelled and shown again rather than stacked.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            progressDialog.show();
        }
    }

    @Override
    public void refresh() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            // Nulling makes the next showNotice build a fresh dialog with its own text. A dialog
            // that exists but is not showing is kept.
            progressDialog = null;
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
