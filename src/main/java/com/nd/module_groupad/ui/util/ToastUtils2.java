/*
 * Shows toasts through NDToastManager from either a string or a resource id. The application
 * context is used so a toast does not hold a reference to an activity, and a null context shows
 * nothing. showRbacError passes its context through unchanged.
 */
package com.nd.module_groupad.ui.util;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_popup.widget.toast.NDToastManager;

public class ToastUtils2 {
    public static void showToast(Context context, String msg) {
        if (context != null) {
            Context appCtx = context.getApplicationContext();
            NDToastManager.showToast(appCtx, msg);
        }

    }

    public static void showToast(Context context, int msgId) {
        if (context != null) {
            Context appCtx = context.getApplicationContext();
            NDToastManager.showToast(appCtx, msgId);
        }
    }

    public static void showRbacError(Context context) {
        NDToastManager.showToast(context, R.string.groupad_rbac_error);
    }
}
