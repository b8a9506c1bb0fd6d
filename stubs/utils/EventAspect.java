// Stand-in for the social common library's utils.EventAspect (outside code): usage-statistics
// events sent through the app-factory core as "appfactory_data_analytics_event" (operate_name,
// operate_param, optional operate_param_map), the form the app's own statistics code uses.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public final class EventAspect {
    private static final String EVENT = "appfactory_data_analytics_event";

    private EventAspect() {
    }

    public static void statisticsEvent(Context context, String eventId, Map<String, ?> params) {
        send(context, params == null ? "onevent" : "oneventvalue", eventId,
                params == null ? null : new HashMap<String, Object>(params));
    }

    public static void beginSession(Context context) {
        send(context, "onresume", null, null);
    }

    public static void endSession(Context context) {
        send(context, "onpause", null, null);
    }

    public static void startPage(Context context, String pageName) {
        send(context, "onpagestart", pageName, null);
    }

    public static void endPage(Context context, String pageName) {
        send(context, "onpageend", pageName, null);
    }

    private static void send(Context context, String operateName, String param, Map<String, Object> paramMap) {
        MapScriptable<String, Object> data = new MapScriptable<String, Object>();
        data.put("operate_name", operateName);
        if (param != null) {
            data.put("operate_param", param);
        }
        if (paramMap != null) {
            data.put("operate_param_map", paramMap);
        }
        AppFactory.instance().triggerEvent(context, EVENT, data);
    }
}
