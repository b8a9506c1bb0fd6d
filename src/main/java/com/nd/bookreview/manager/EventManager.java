/*
 * Sends analytics events through AppFactory under one event name, each carrying a map with
 * operate_name and, for page and custom events, operate_param. The single enum constant makes it a
 * process-wide singleton.
 */
package com.nd.bookreview.manager;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 埋点管理器
 *
 */

public enum EventManager {
    INSTANCE;

    private static final String TAG = EventManager.class.getName();

    /**
     * 生命周期事件
     *
     * @param context
     * @param operateName
     */
    public void sendLifeEvent(Context context, String operateName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName);
        // Lifecycle events carry only the operate name, with no parameter entry.
        MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("operate_name", operateName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

    /**
     * 页面跳转事件
     *
     * @param context
     * @param operateName
     * @param pageName
     */
    public void sendPageEvent(Context context, String operateName, String pageName) {
        Logger.i(TAG, "sendLifeEvent,operateName值为：" + operateName + "；pageName值为" + pageName);
        MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("operate_name", operateName);
        // A page event carries the page name as its parameter beside the caller's operate name.
        mapScriptable.put("operate_param", pageName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

    /**
     * 自定义事件
     *
     * @param context
     * @param eventName
     */
    public void sendCustomEvent(Context context, String eventName) {
        MapScriptable mapScriptable = new MapScriptable<>();
        // Custom events reuse the same map shape with the fixed operate name onEvent, and the
        // caller's event name travels as the parameter.
        mapScriptable.put("operate_name", "onEvent");
        mapScriptable.put("operate_param", eventName);
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", mapScriptable);
    }

}
