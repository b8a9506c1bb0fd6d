// Stand-in for the SmartCan frame AppContextUtils (outside code): hands out the application
// Context. The app (or a test) may set it; otherwise the running Application is looked up from
// the framework's ActivityThread.
package com.nd.smartcan.frame.util;

import android.app.Application;
import android.content.Context;

public final class AppContextUtils {
    private static volatile Context sContext;

    private AppContextUtils() {
    }

    public static Context getContext() {
        Context c = sContext;
        if (c == null) {
            c = currentApplication();
            sContext = c;
        }
        return c;
    }

    /** The process's Application, as the framework's ActivityThread reports it (null if none). */
    public static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
