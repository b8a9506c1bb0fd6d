/*
 * Forwards analytics events to TriggerEventInstance under the name
 * "appfactory_data_analytics_event", packing the operate name, event name and optional parameter
 * into a MapScriptable. The two-argument overload relies on init having stored a context first;
 * before that the event is silently dropped.
 */
package com.nd.sdp.transaction.ui.widget.cloudAtlas;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.transaction.utils.TriggerEventInstance;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EventAspect {

    private static Context mContext;

    public static void init(Context context) {
        // Stores the application context so the static field does not hold on to an Activity.
        mContext = context.getApplicationContext();

    }

    public static void triggerEvent(String eventName, String eventParam) {
        triggerEvent(mContext, "onEvent", eventName, eventParam);
    }

    public static void triggerEvent(Context context, String eventName, String eventParam) {
        triggerEvent(context, "onEvent", eventName, eventParam);
    }

    public static void triggerEvent(Context context, String onEventName, String eventName, String eventParam) {

        // A null context, including an uninitialised mContext, makes the call a silent no-op.
        if (context == null)
            return;

        try {
            MapScriptable<String, String> param = new MapScriptable<String, String>();
            param.put("operate_name", onEventName);
            param.put("operate_param", eventName);
            // A null or empty eventParam leaves the key out of the map instead of sending an empty
            // value.
            if (!TextUtils.isEmpty(eventParam))
                param.put("operate_param_map_value", eventParam);

            TriggerEventInstance.INSTANCE.triggerEvent(context, "appfactory_data_analytics_event", param);
        } catch (Exception e) {
            Log.w("EventAspect", e.getMessage());
        }
    }
}
