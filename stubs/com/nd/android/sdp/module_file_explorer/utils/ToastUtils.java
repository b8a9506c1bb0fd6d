/* Stand-in for the file explorer's ToastUtils (outside code): shows a short toast. */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        com.nd.module_im.common.utils.ToastUtils.display(context, resId);
    }

    public static void display(Context context, CharSequence text) {
        com.nd.module_im.common.utils.ToastUtils.display(context, text);
    }
}
