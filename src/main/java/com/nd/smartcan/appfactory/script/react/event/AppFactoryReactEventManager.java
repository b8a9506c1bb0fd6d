/*
 * Carries events in both directions between the React Native layer and a host event dispatcher.
 * The constructor installs a dispatch callback in ReactEventCenterManager that finds the component
 * context for a React event and hands the event to the supplied dispatcher, with this manager
 * named as the source. It also adds an interceptor that checks each event's protocol before it is
 * sent to React. triggerEvent covers the other direction: it turns events raised by non-React
 * containers into a JSON string and pushes them into React.
 */
package com.nd.smartcan.appfactory.script.react.event;

import android.app.Activity;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NdReactContext;
import com.nd.android.react.wrapper.core.event.INdReactEventDispatch;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.event.ReactEventInterceptor;
import com.nd.smartcan.appfactory.script.react.ReactChildContainerFragment;
import com.nd.smartcan.commons.util.Protocol.CommonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;

import java.util.Map;

import org.json.JSONObject;

/**
 * RN事件管理
 */
public class AppFactoryReactEventManager implements IEventCenterManager {

    @Override
    public String getType() {
        // The React component type name identifies which kind of container this manager serves.
        return IComponentContext.ComponentType.React.toString();
    }

    /**
     * 构造同时对react事件中心进行初始化
     * @param dispatcher 事件分发
     */
    public AppFactoryReactEventManager(final IEventDispatcher dispatcher) {
        //定义事件分发的对象
        ReactEventCenterManager.init(new INdReactEventDispatch() {
            @Override
            public void triggerEvent(NdReactContext ndReactContext, String eventName, Map<String, Object> param) {
                // The current activity can be null; instanceof is then false, so the lookup falls
                // through to the fragment cache.
                Activity activity = ndReactContext.getReactApplicationContext().getCurrentActivity();
                IComponentContext componentContext = null;
                if (activity instanceof  IComponentContext) {
                    //如果是本容器初始化的页面
                    componentContext = (IComponentContext)activity;
                } else {
                    // Pages hosted inside a ReactChildContainerFragment are found in its static
                    // cache, keyed by the React context id.
                    componentContext = ReactChildContainerFragment.sComponentContextCache.get(ndReactContext.getId());
                }
                // With neither an activity nor a cached fragment context, the event is only logged
                // and never reaches the dispatcher.
                if (null == componentContext) {
                    String message = "Can't triiger event \u2014\u2014 name:"+eventName+"param: "
                            +(null == param ? "null":param.toString())+", as activity or fragment have not initialized or have finished !";
                    Logger.w(AppFactoryReactEventManager.class, message);
                } else {
                    //向宿主触发
                    dispatcher.triggerEvent(componentContext, eventName, param, AppFactoryReactEventManager.this);
                }
            }
        });
        //添加react事件收发的拦截器
        ReactEventCenterManager.getInstance().addInterceptor(new ReactEventInterceptor() {
            @Override
            public boolean triggerEvent(String eventName, Map<String, Object> param) {
                // CommonUtils derives the protocol source from the event name, and
                // isEventSendReact decides whether that source may reach React; a true return
                // marks the event as intercepted.
                String protocolSource = CommonUtils.getEventProtocol(eventName);
                return !CommonUtils.isEventSendReact(protocolSource); //如果不是推送到React拦截
            }
        });
    }

    /**
     * 触发事件
     */
    @Override
    public void triggerEvent(IComponentContext componentContext, String event, Map param) {

        // A null context or an empty event name is logged with the specific cause and dropped.
        if (componentContext == null || TextUtils.isEmpty(event)) {
            Logger.e(getClass(), "triggerEvent param is illegal: "
                    + (componentContext == null ? "componentContext is null" : (TextUtils.isEmpty(event) ? "event is empty" : "OK")));
            return;
        }
        if (componentContext.getComponentType() != IComponentContext.ComponentType.React) {
            //非React组件容器触发的事件才转发到React
            String strParam;
            // React always receives a JSON object string: a null map becomes "{}".
            if (null == param) {
                strParam = "{}";
            } else {
                try {
                    strParam = (new JSONObject(param)).toString();
                } catch (Exception e) {
                    // If converting the map throws, "{}" is sent instead, so the event still
                    // reaches React without its data.
                    strParam = "{}";
                    Logger.e(getClass(), "Catch error:" + e.getClass());
                    // The stack trace is written one frame per log call through Logger, not
                    // through printStackTrace.
                    StackTraceElement[] stackTraceElements = e.getStackTrace();
                    if (stackTraceElements != null) {
                        for (StackTraceElement stackTraceElement:stackTraceElements) {
                            Logger.e(getClass(), "" + stackTraceElement);
                        }
                    }
                }
            }
            //触发事件到React
            ReactEventCenterManager.getInstance().sendEventToReact(event, strParam);
        }
    }
}
