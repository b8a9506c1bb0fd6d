/*
 * Reports analytics events by packing an operation name and optional parameters into a
 * MapScriptable and passing it to AppFactory.triggerEvent under the fixed event name
 * "appfactory_data_analytics_event". Every method writes "operate_name", and all but sendLifeEvent
 * also write "operate_param". collectCustomEvent chooses the operation name by whether a parameter
 * map was supplied. Apart from the log tag, no state is kept between calls.
 */
package com.nd.sdp.relation.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 事件管理器
 * 用于事件采集，通过应用工厂的事件触发接口来实现相关事件的上报。
 */
public enum EventManager {
    /**
     * The single enum constant gives one shared instance.
     */
    INSTANCE;
    private static final String TAG = EventManager.class.getName();

    /**
     * 采集生命周期相关的事件与数据。
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        MapScriptable table = new MapScriptable();
        table.put("operate_name", operateName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }

    /**
     * 采集页面跳转相关的事件与数据。
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable table = new MapScriptable();
        table.put("operate_name", operateName);
        table.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }

    /**
     * 采集用户自定义的事件。
     *
     * @param eventName 自定义事件名
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "onEvent,operateName值为：" + eventName);
        MapScriptable table = new MapScriptable();
        // Custom events always use the fixed operation name "onEvent" and carry the caller's event
        // name as the parameter.
        table.put("operate_name", "onEvent");
        table.put("operate_param", eventName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }

    /**
     * 埋点接口
     *
     * @param ctx         上下文
     * @param eventId     自定义事件ID
     * @param eventParams 自定义事件参数集
     */
    public void collectCustomEvent(Context ctx, String eventId, Map<String, Object> eventParams) {
        // A non-null map, even an empty one, counts as parameters. Example: eventId
        // "social_rlsp_delete_relation" with null sends operate_name "onevent" and no map, while
        // any map sends "oneventvalue" plus "operate_param_map".
        if (eventParams != null) {
            triggerAppFactoryEvent(ctx, "oneventvalue", eventId, eventParams);
        } else {
            triggerAppFactoryEvent(ctx, "onevent", eventId, null);
        }
    }

    private void triggerAppFactoryEvent(Context ctx, String operationName, String eventId,
                                        Map<String, Object> eventParams) {
        MapScriptable table = new MapScriptable();

        table.put("operate_name", operationName);
        table.put("operate_param", eventId);
        // The map key is written only when parameters exist, so the "onevent" payloads carry just
        // the name and ID.
        if (eventParams != null) {
            //参数字典
            table.put("operate_param_map", eventParams);

        }

        AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", table);
    }

}
