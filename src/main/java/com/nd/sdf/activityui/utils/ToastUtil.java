/*
 * Shows centered long toasts with a custom layout and reuses one inflated view across calls. The
 * view is held only through a static WeakReference. Repeated toasts share it while it is alive,
 * and once it has been collected a new one is inflated from the application context. Every toast
 * is built on the application context.
 */
package com.nd.sdf.activityui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public final class ToastUtil {

    /**
     * TAG
     */
    public static final String TAG = "ToastUtil";
    /**
     * Cache for the inflated toast view; null until the first toast, and its referent can be
     * cleared by garbage collection at any time.
     */
    private static WeakReference<View> mToastCustomView = null;


    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void clearSingToast() {
    }

    /**
     * 显示长时间的toast
     *
     * @param context
     *            上下文，通用为Activity
     * @param msg
     *            提示信息
     */
    public static void showLongCustomToast(Context context, String msg) {
        showCustomToast(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    /**
     * 显示自定义样式的toast
     *
     * @param context
     *            上下文，通用为Activity
     * @param msg
     *            提示信息
     * @param duration
     *            时间类型
     * @param gravity
     *            显示位置
     */
    private static void showCustomToast(Context context, String msg,
                                        int duration, int gravity) {

        // A null context shows nothing instead of failing.
        if (context == null) {
            return;
        }
        Toast toast = initToastLayout(context, msg);
        // Offsets are zero, so the toast sits exactly at the gravity position, which
        // showLongCustomToast sets to center.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 初始化toast的样式
     */
    @SuppressLint("InflateParams")
    private static Toast initToastLayout(Context context, String msg) {
        View toastCustomView = null;
        // Both a null reference and a cleared referent lead to inflating a fresh view.
        if (mToastCustomView != null) {
            toastCustomView = mToastCustomView.get();
        }
        if (toastCustomView == null) {
            LayoutInflater inflater = LayoutInflater.from(context
                    .getApplicationContext());
            // The view is inflated without a parent, which is why the InflateParams lint warning
            // is suppressed.
            toastCustomView = inflater.inflate(R.layout.act_toast_layout, null);
            mToastCustomView = new WeakReference<>(toastCustomView);
        }
        TextView tv = (TextView) toastCustomView.findViewById(R.id.tv_toast);
        tv.setText(msg);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(toastCustomView);
        return toast;
    }

}
