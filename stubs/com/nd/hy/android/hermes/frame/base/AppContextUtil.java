// Stand-in for the hy hermes framework's AppContextUtil (outside code): global access to the
// application context and its resources. The context is the one set with init(), else the
// app-factory core's application context.
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.smartcan.appfactory.AppFactory;

public final class AppContextUtil {
    private static volatile Context sContext;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isReady() {
        return getContext() != null;
    }

    public static Context getContext() {
        Context context = sContext;
        if (context == null) {
            context = AppFactory.instance().getApplicationContext();
        }
        return context;
    }

    public static String getString(int resId, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0
                ? getContext().getString(resId) : getContext().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
