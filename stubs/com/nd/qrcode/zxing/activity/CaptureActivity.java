/*
 * Stand-in for the QR code library's CaptureActivity (outside code: the camera scanner, a device,
 * is not rebuilt): the scan page shows its message and tip (URL-decoded, as a page address hands
 * them) and reads nothing; it also makes the dialog that tells of a code that can't be used.
 */
package com.nd.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialog;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SHOULD_HANDLE_RESULT = "shouldHandleResult";
    public static final String EXTRA_FOR_RESULT = "qrcodeIsStartForResult";
    public static final String EXTRA_IDENTIFICATION = "identification";
    public static final String EXTRA_CODE_MODE = "codeMode";
    public static final String EXTRA_SCAN_MSG = "scanMsg";
    public static final String EXTRA_SCAN_TIP = "scanTip";

    public static void launch(Context context, boolean shouldHandleResult, String identification,
                              String scanMsg, String scanTip) {
        Intent intent = new Intent(context, CaptureActivity.class)
                .putExtra(EXTRA_SHOULD_HANDLE_RESULT, shouldHandleResult)
                .putExtra(EXTRA_IDENTIFICATION, identification)
                .putExtra(EXTRA_SCAN_MSG, scanMsg)
                .putExtra(EXTRA_SCAN_TIP, scanTip);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static Intent getScanIntent(Activity activity, boolean shouldHandleResult, boolean forResult,
                                       int codeMode, String scanMsg, String scanTip) {
        return new Intent(activity, CaptureActivity.class)
                .putExtra(EXTRA_SHOULD_HANDLE_RESULT, shouldHandleResult)
                .putExtra(EXTRA_FOR_RESULT, forResult)
                .putExtra(EXTRA_CODE_MODE, codeMode)
                .putExtra(EXTRA_SCAN_MSG, scanMsg)
                .putExtra(EXTRA_SCAN_TIP, scanTip);
    }

    /** A dialog with the message and one button that closes it, and the activity too when asked. */
    public static NDStandardDialog getDecodeQrcodeErrorDialog(final Activity activity, String message,
                                                              final boolean finishActivity) {
        return new NDStandardDialogBuilder(activity)
                .content(message)
                .addButton(new NDDialogButtonConfig(activity.getString(android.R.string.ok)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog dialog, NDDialogButton button) {
                        dialog.dismiss();
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[]{EXTRA_SCAN_MSG, EXTRA_SCAN_TIP}) {
            String text = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(this);
                view.setText(Uri.decode(text));
                root.addView(view);
            }
        }
        setContentView(root);
    }
}
