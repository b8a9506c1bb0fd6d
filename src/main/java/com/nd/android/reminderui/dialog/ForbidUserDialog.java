/*
 * Builds a confirm/cancel dialog on top of MaterialDialog.Builder. setDisplay sets the message
 * text, and setListener adds localized cancel and confirm labels and attaches the callback to the
 * confirm button only. Both return this, so calls can be chained before show().
 */
package com.nd.android.reminderui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class ForbidUserDialog extends MaterialDialog.Builder {
    /**
     * Kept so that setListener can read string resources after construction.
     */
    private Context mContext;

    public ForbidUserDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ForbidUserDialog setDisplay(final String msg) {
        content(msg);
        return this;
    }

    public ForbidUserDialog setListener(final MaterialDialog.SingleButtonCallback callback) {
        negativeText(mContext.getResources().getString(R.string.reminder_main_list_cancel));
        positiveText(mContext.getResources().getString(R.string.reminder_main_list_confirm));
        onPositive(callback);
        return this;
    }


}
