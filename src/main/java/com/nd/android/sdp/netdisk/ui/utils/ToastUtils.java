/*
 * Shows short toasts: from a string resource, with an icon above the text, or from an exception
 * turned into a readable message.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Toast提示工具类
 */
public class ToastUtils {

    private static final String TAG = "ToastUtils";

    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示Toast提示
     *
     * @param context 上下文
     * @param resId   资源ID
     */
    public static void display(Context context, int resId) {
        // A bad resource id is logged at debug level instead of crashing, and no toast is shown.
        try {
            String str = context.getResources().getString(resId);
            NDToastManager.showToast(context, str, Toast.LENGTH_SHORT);
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, "display: ", e);
        }
    }

    /**
     * 显示带图标的Toast提示
     *
     * @param textResId 显示文本的资源ID
     * @param iconResId 显示图标的资源ID
     */
    public static void displayIconToast(@StringRes int textResId, @DrawableRes int iconResId) {
        // The application context from AppFactory is used, so callers need no Context; the custom
        // layout is inflated without a parent.
        Context context = AppFactory.instance().getApplicationContext();
        View layout = LayoutInflater.from(context).inflate(R.layout.netdisk_layout_icon_toast, null);
        TextView tvName = (TextView)layout.findViewById(R.id.tv_icon_text);
        tvName.setText(textResId);
        // A top compound drawable puts the icon above the text; zero for the other sides means no
        // drawable there.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * 提示异常
     *
     * @param context
     * @param t       要提示的异常
     */
    public static void toastException(Context context, Throwable t) {
        // ContentServiceExceptionUtils is tried first and any error from it is ignored. The raw
        // exception message is the fallback, and nothing is shown when t is null or both messages
        // are empty.
        String toastMsg = "";
        try {
            toastMsg = ContentServiceExceptionUtils.getDisplayMessage(context, t);
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(toastMsg)) {
            NDToastManager.showToast(context, toastMsg, Toast.LENGTH_SHORT);
        } else if (t != null && t.getMessage() != null) {
            NDToastManager.showToast(context, t.getMessage(), Toast.LENGTH_SHORT);
        }
    }
}
