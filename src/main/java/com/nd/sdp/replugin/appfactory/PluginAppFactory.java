package com.nd.sdp.replugin.appfactory;

import android.content.Context;

/**
 * Gives a component the context its resources and classes live in. This app holds every component
 * in the host itself (no plugins are loaded), so the plugin context is the application context.
 */
public enum PluginAppFactory {
    INSTANCE;

    /**
     * Null in gives null out. Otherwise every caller gets the same application context, whichever
     * component asks.
     */
    public Context fetchPluginContext(Context context) {
        return context == null ? null : context.getApplicationContext();
    }
}
