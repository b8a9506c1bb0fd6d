/*
 * Maps event names to handlers and routes script events to them through dispatch. The single
 * instance registers the upgrade, degrade, chatted and enable_changed handlers once, at
 * construction. Each handler object and its parameter map is therefore shared by all callers.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 事件注册中心
 *
 */
public final class HandlerRegistry {

    private Map<String, EventHandler> handlers;

    private static HandlerRegistry instance = null;

    public static HandlerRegistry getInstance() {
        if (instance == null) {
            synchronized (HandlerRegistry.class) {
                if (instance == null) {
                    instance = new HandlerRegistry();
                }
            }

        }
        return instance;
    }

    private HandlerRegistry() {
        handlers = new HashMap<>();
        registerHandlers();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerHandlers() {
        // 升级事件处理器
        register(new UpgradeEventHandler());
        // 降级事件处理器
        register(new DegradeEventHandler());
        // 聊天消息事件
        register(new ChattedEventHandler());
        // 开关变化事件
        register(new EnableChangedEventHandler());
    }

    /**
     * 注册事件处理器
     * @param eventHandler
     * @return
     */
    private boolean register(EventHandler eventHandler) {
        // A second handler with an existing name is refused and false is returned. The four names
        // here are distinct, so all of them register.
        if (handlers.containsKey(eventHandler.getEventName())) {
            return false;
        } else {
            handlers.put(eventHandler.getEventName(), eventHandler);
            return true;
        }
    }

    public Set<String> getEventNames() {
        // Returns the HashMap's live key view, not a snapshot.
        return handlers.keySet();
    }

    public boolean hasHandler(String eventName){
        return handlers.containsKey(eventName);
    }

    public MapScriptable dispatch(Context context, String eventName, MapScriptable scriptable) {
        // Returns null for a null context, a null or empty name, or a name with no handler. For
        // example, "chat_level_reset" gives null.
        if (context == null || TextUtils.isEmpty(eventName) || !handlers.containsKey(eventName)) {
            return null;
        }
        return handlers.get(eventName).handle(context, scriptable);
    }
}
