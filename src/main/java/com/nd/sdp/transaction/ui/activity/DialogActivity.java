/*
 * Shows a single confirmation dialog over a host layout, with its body text taken from the
 * "content" intent extra, and lives only as long as that dialog. The confirm button dismisses the
 * dialog, and the dismiss listener finishes the activity. Tapping confirm, pressing back or any
 * other dismissal therefore ends the activity.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;

public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_dialog);

        // getStringExtra returns null when the caller put no "content" extra.
        String content = getIntent().getStringExtra("content");

        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.transaction_hint))
                .titleColor(getResources().getColor(R.color.transaction_black))
                .backgroundColor(getResources().getColor(R.color.transaction_white))
                .content(content)
                .contentColor(getResources().getColor(R.color.transaction_black))
                .positiveColor(getResources().getColor(R.color.transaction_color_38adff))
                .positiveText(R.string.transaction_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        // Catches every dismissal path, not only the positive button, so the activity does not
        // stay open behind a closed dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                DialogActivity.this.finish();
            }
        });
        dialog.show();
    }
}
