package com.nd.sdp.transaction.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Sends app-factory events (QR scan, location, analytics, push registration) to the components
 * that registered for them. A null parameter map is sent as an empty one.
 */
public enum TriggerEventInstance {
    /**
     * The one shared instance of this enum.
     */
    INSTANCE;

    public void triggerEvent(Context context, String event, MapScriptable param) {
        // Calls with no context or no event name are dropped without notice.
        if (context == null || event == null) {
            return;
        }
        AppFactory.instance().triggerEvent(context, event, param == null ? new MapScriptable() : param);
    }
}
