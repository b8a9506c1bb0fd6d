/*
 * Shows string resources through one shared Toast, so a new message replaces the visible one
 * instead of queueing behind it.
 */
package com.nd.android.im.im_email.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>合并Toast显示</p>
 */

public final class ToastHelper2 {
    /**
     * Static, so separate instances share it too; it keeps the context it was first created with.
     */
    private static Toast toast;

    public ToastHelper2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static volatile ToastHelper2 instance = null;

    public static ToastHelper2 getInstance() {
        if (instance == null) {
            synchronized (ToastHelper2.class) {
                if (instance == null) {
                    instance = new ToastHelper2();
                }
            }
        }
        return instance;
    }

    public void showToast(final Context pContext, @StringRes final int resId) {
        if(null == pContext){
            return;
        }

        // The first call builds the Toast; later calls only swap the text and reset the short
        // duration before showing it.
        if(toast==null){
            toast = Toast.makeText(pContext,resId,Toast.LENGTH_SHORT);
        }else{
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 取消显示的Toast
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
