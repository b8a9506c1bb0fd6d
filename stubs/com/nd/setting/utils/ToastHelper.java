// Stand-in for the setting module's ToastHelper (outside code): shows short toasts on the main
// thread with the application context once init() has run.
package com.nd.setting.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

public final class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private Context mContext;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        mContext = AppFactory.instance().getApplicationContext();
    }

    public void release() {
        mContext = null;
    }

    public static void show(final String text) {
        final Context context = INSTANCE.mContext;
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
