package com.nd.sdp.android.social3.web.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** Sends the events that H5 pages name (head clicks, back) through the app factory. */
public final class AppFactoryEventHelper {
    private AppFactoryEventHelper() {
    }

    /** An empty event name sends nothing. */
    public static void sendEvent(String eventName, MapScriptable param) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // A null param becomes an empty MapScriptable, so triggerEvent always receives a map.
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), eventName,
                param == null ? new MapScriptable() : param);
    }
}
