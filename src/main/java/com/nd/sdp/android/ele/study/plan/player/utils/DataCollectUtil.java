/*
 * Sends one analytics event through AppFactory's data analytics event channel, carrying the event
 * id and a parameter map tagged with a version and a fixed component entity.
 */
package com.nd.sdp.android.ele.study.plan.player.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class DataCollectUtil {
    public DataCollectUtil() {
    }

    public static void dataCollect(Context context, String eventId, HashMap map, String sEventVersion) {
        MapScriptable scriptable = new MapScriptable<>();
        scriptable.put("operate_name", "onEventValue");
        scriptable.put("operate_param", eventId);

        if (map == null) {
            map = new HashMap();
        }

        // The caller's map is changed in place, and these two keys overwrite any entries of the
        // same name it already held.
        map.put("event_version", sEventVersion);
        map.put("component_entity", "resource_study");
        scriptable.put("operate_param_map", map);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", scriptable);
    }
}
