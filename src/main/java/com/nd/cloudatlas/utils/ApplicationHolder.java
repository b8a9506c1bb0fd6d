/*
 * Keeps one process-wide Application reference in a static field; getApplication returns null
 * until setApplication is called, and a later call replaces the reference.
 */
package com.nd.cloudatlas.utils;

import android.app.Application;

/**
 * 应用上下文持有者
 */
public final class ApplicationHolder {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
