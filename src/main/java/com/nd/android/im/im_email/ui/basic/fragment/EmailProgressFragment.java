/*
 * Fragment counterpart of the progress activity base. It implements ContextCallback with one
 * lazily built, non-cancelable, indeterminate progress dialog, and uses the host activity as its
 * context.
 */
package com.nd.android.im.im_email.ui.basic.fragment;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.im_email.ui.basic.view.ContextCallback;
import com.nd.sdp.imapp.fix.Hack;

public class EmailProgressFragment extends EmailBaseFragment implements ContextCallback {

    private MaterialDialog progressDialog;

    public EmailProgressFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getHostContext() {
        // getActivity returns null while the fragment is detached, so showNotice should be called
        // only while it is attached.
        return getActivity();
    }

    @Override
    public void showNotice(String title, String content) {
        if (progressDialog == null) {
            // Built once, so the title and content of later calls are ignored until refresh drops
            // the dialog. cancelable(false) keeps the user from dismissing it with back or an
            // outside tap.
            progressDialog = new MaterialDialog.Builder(getHostContext())
                    .title(title)
                    .cancelable(false)
                    .progress(true, 0)
                    .content(content)
                    .build();
        }

        // A dialog that is already showing is cancelled and then shown again.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }

        progressDialog.show();
    }

    @Override
    public void refresh() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            // Dropping the dialog lets the next notice be built with new text.
            progressDialog = null;
        }
    }
}
