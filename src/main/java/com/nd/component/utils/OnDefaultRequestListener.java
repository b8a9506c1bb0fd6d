/*
 * Handles the outcome of a runtime permission request. Success only writes an info log. Failure
 * shows a dialog that cannot be dismissed by back or an outside tap, and its single confirm button
 * opens this app's details page in system settings so the user can grant the permission there. The
 * activity is held weakly, so the listener does not keep it alive, and the dialog is skipped when
 * the activity is gone or finishing.
 */
package com.nd.component.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;

import permissioncheck.OnPermissionResultListener;

import java.lang.ref.WeakReference;

public class OnDefaultRequestListener implements OnPermissionResultListener {
    private static final String TAG = OnDefaultRequestListener.class.getSimpleName();
    /**
     * Weak reference to the activity that hosts the dialog; it is cleared once nothing else keeps
     * the activity reachable.
     */
    private WeakReference<Activity> mActivity;

    public OnDefaultRequestListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onSuccess() {
        Logger.i(TAG, "permission request success");
    }

    @Override
    public void onFail() {
        if (mActivity != null) {
            final Activity activity = mActivity.get();
            // Showing a dialog on a finishing activity could fail with a window error, so in that
            // case the failure is dropped without any notice to the user.
            if (activity != null && !activity.isFinishing()) {
                new MaterialDialog.Builder(activity)
                        .title(activity.getString(R.string.maincomponent_permission_dialog_title))
                        .content(activity.getString(R.string.maincomponent_permission_dialog_content, SystemInfoUtil.getAppName(activity)))
                        .positiveText(R.string.maincomponent_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();

                                Intent intent = new Intent();
                                // Combined with the package URI built below, this action targets
                                // this app's own page in system settings rather than a general
                                // settings screen.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                // The result for request code 2323 goes to the activity's
                                // onActivityResult; this listener does nothing with it.
                                activity.startActivityForResult(intent, 2323);
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        }
    }
}
