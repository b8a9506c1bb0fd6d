// Stand-in for the SmartCan datalayer SdkManager (outside code): a singleton that gives SDK code
// the running Application from the framework.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;
import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private volatile Application app;

    private SdkManager() {
    }

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Application getApp() {
        Application a = app;
        if (a == null) {
            Context c = AppContextUtils.getContext();
            a = c instanceof Application ? (Application) c : AppContextUtils.currentApplication();
            app = a;
        }
        return a;
    }
}
