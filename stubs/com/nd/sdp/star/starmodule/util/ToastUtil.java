package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Stand-in for the star module's ToastUtil, which is outside code: shows a toast from any thread,
 * using the application context.
 */
public final class ToastUtil {

    /** How long the toast stays. */
    public enum Layout {
        SHORT,
        LONG
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(int resId) {
        Context c = AppContextUtils.getContext();
        if (c != null) {
            show(c.getString(resId), Layout.SHORT);
        }
    }

    public static void show(String text) {
        show(text, Layout.SHORT);
    }

    public static void show(final String text, final Layout layout) {
        final Context c = AppContextUtils.getContext();
        if (c == null || text == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(c, text, layout == Layout.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
