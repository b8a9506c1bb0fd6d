// Stand-in for the UC component SDK's DialogUtils (outside code): the dialog that asks again when
// the user agreement is unticked.
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.ap1538287635133.R;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** cancel leaves the agreement unticked, agree ticks it again. */
    public static void showDisagreementDialog(Context context, DialogInterface.OnClickListener cancel,
                                              DialogInterface.OnClickListener agree) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.uc_component_disagreement_tip)
                .setNegativeButton(R.string.uc_component_disagree, cancel)
                .setPositiveButton(R.string.uc_component_agree, agree)
                .setCancelable(false)
                .show();
    }
}
