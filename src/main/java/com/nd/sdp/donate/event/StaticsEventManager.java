/*
 * Sends analytics records by packing an operation name and an optional parameter into a
 * MapScriptable. It then fires the app-factory event appfactory_data_analytics_event. The public
 * methods cover lifecycle, page and custom events. The private helpers add an optional parameter
 * map and choose the operation name by whether parameters exist. The enum's single constant serves
 * as the shared instance.
 */
package com.nd.sdp.donate.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 统计事件分发管理类
 * 根据操作名称 分发内容至指定模块～
 * <p/>
 * 类型分 LifeEvent 、PageEvent 、CustomEvent
 */

public enum StaticsEventManager {
    INSTANCE;

    private static final String TAG = StaticsEventManager.class.getName();


    /**
     * 发送生命周期事件
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        // Lifecycle records carry only operate_name, with no operate_param.
        MapScriptable table = new MapScriptable<>();
        table.put("operate_name", operateName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }


    /**
     * 发送页面事件
     *
     * @param operateName 操作名称
     * @param pageName    当前页面name
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable table = new MapScriptable<>();
        // Page records put the page name under operate_param.
        table.put("operate_name", operateName);
        table.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }


    /**
     * 发送自定义事件
     *
     * @param eventName 自定义事件name
     */
    public void sendCustomEvent(Context context, String eventName) {
        Logger.i(TAG, "onEvent,operateName值为：" + eventName);
        MapScriptable table = new MapScriptable<>();
        // The operation name is fixed to onEvent; the caller's event name travels in
        // operate_param.
        table.put("operate_name", "onEvent");
        table.put("operate_param", eventName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
    }


    /**
     * 触发统计事件
     *
     * @param ctx                  应用上下文
     * @param eventOperationName   事件类型
     * @param eventId              事件ID
     * @param eventParams          附加信息
     */
    private static void triggerAppFactoryEvent(Context ctx, String eventOperationName, String eventId, Map<String, Object> eventParams) {
        MapScriptable table = new MapScriptable<>();
        table.put("operate_name", eventOperationName);
        table.put("operate_param", eventId);
        // operate_param_map is added only when parameters exist, so a null map yields the same
        // two-key table as the public senders.
        if (eventParams != null) {
            table.put("operate_param_map", eventParams);
        }
        AppFactory.instance().triggerEvent(ctx, "appfactory_data_analytics_event", table);
    }


    /**
     * 触发自定义事件
     *
     * @param ctx         应用上下文
     * @param eventName   事件名称
     * @param eventParams 事件参数
     */
    private static void collectCustomEvent(Context ctx, String eventName, Map<String, Object> eventParams) {
        // Having parameters selects oneventvalue, otherwise onevent; e.g. a null map sends
        // operate_name onevent with the event name as operate_param.
        if (eventParams != null) {
            triggerAppFactoryEvent(ctx, "oneventvalue", eventName, eventParams);
        } else {
            triggerAppFactoryEvent(ctx, "onevent", eventName, null);
        }
    }
}
