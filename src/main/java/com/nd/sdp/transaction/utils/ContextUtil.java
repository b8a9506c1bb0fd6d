/*
 * Enum singleton that fetches the application context through AppFactory, and the plugin context
 * derived from it through PluginAppFactory, on first use and caches both; once set, each value is
 * returned unchanged.
 */
package com.nd.sdp.transaction.utils;

import android.content.Context;

import com.nd.sdp.replugin.appfactory.PluginAppFactory;
import com.nd.smartcan.appfactory.AppFactory;

public enum ContextUtil {

    INSTANCE;

    private Context mPluginContext;

    private Context mAppContext;

    public Context getPluginContext() {
        // A null result is not cached, so it is fetched again on the next call.
        if (mPluginContext == null) {
            Context appContext = AppFactory.instance().getIApfApplication().getApplicationContext();
            mPluginContext = PluginAppFactory.INSTANCE.fetchPluginContext(appContext);
        }
        return mPluginContext;
    }

    public Context getAppContext() {
        if (mAppContext == null) {
            mAppContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        }
        return mAppContext;
    }
}
