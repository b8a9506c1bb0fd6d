/*
 * Singleton that shows short centered SuperToast messages. Both overloads end in the String
 * version, which fixes the duration, text size and position.
 */
package com.nd.photomeet.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;

import com.nd.photomeet.ui.supertoast.SuperToast;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Toast工具类
 * 封装了SuperToast对外使用
 * https://github.com/JohnPersano/SuperToasts
 */
public final class ToastUtil {

    /**
     * 恶心的双检锁单例模式
     */
    private static ToastUtil instance;

    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The instance is created only on the first call. The second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 弹出一个Toast
     */
    public void toast(Context pContext, @StringRes int res) {
        // Resolves the string resource with the given context and then uses the same display path
        // as plain text.
        toast(pContext, pContext.getString(res));
    }

    public void toast(Context pContext, String message) {
        // 1500 ms display time, 16 text size, and screen center with no x or y offset.
        SuperToast superToast = SuperToast.create(pContext, message, 1500);
        superToast.setTextSize(16);
        superToast.setGravity(Gravity.CENTER, 0, 0);
        superToast.show();
    }

}
