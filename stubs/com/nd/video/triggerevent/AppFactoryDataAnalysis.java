// Stand-in for the video module's AppFactoryDataAnalysis (outside code): sends usage-statistics
// events through the app-factory core as "appfactory_data_analytics_event" (operate_name,
// operate_param, optional operate_param_map), the form the app's own statistics code uses.
package com.nd.video.triggerevent;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public final class AppFactoryDataAnalysis {
    private static final String EVENT = "appfactory_data_analytics_event";

    private AppFactoryDataAnalysis() {
    }

    /** Page/life-cycle event, e.g. ("onpagestart", pageName) or ("onresume", null). */
    public static void triggerLifeEvent(Context context, String operateName, String pageName) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("operate_name", operateName);
        if (pageName != null) {
            data.put("operate_param", pageName);
        }
        AppFactory.instance().triggerEvent(context, EVENT, data);
    }

    /** Custom event with an optional label. */
    public static void triggerEvent(Context context, String eventId, String label) {
        Map<String, Object> params = null;
        if (label != null) {
            params = new HashMap<String, Object>();
            params.put("label", label);
        }
        send(context, params == null ? "onevent" : "oneventvalue", eventId, params);
    }

    /** Custom event carrying a number (e.g. a duration), a label and extra parameters. */
    public static void triggerEventValue(Context context, String eventId, String label,
                                         Map<String, Object> extra, int value) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (extra != null) {
            params.putAll(extra);
        }
        if (label != null) {
            params.put("label", label);
        }
        params.put("value", value);
        send(context, "oneventvalue", eventId, params);
    }

    private static void send(Context context, String operateName, String eventId, Map<String, Object> params) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("operate_name", operateName);
        data.put("operate_param", eventId);
        if (params != null) {
            data.put("operate_param_map", params);
        }
        AppFactory.instance().triggerEvent(context, EVENT, data);
    }
}
