/*
 * Lazily created singleton that maps event names to the plugin's event handlers and routes
 * incoming events to them. The constructor fills the map once with three handlers. registerEvents
 * then tells the app framework about every BaseEventHandler, and dispatch later finds a handler by
 * the received name and returns its reply. The map is written only during construction, so later
 * calls only read it.
 */
package com.nd.android.im.im_email.component.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.im_email.component.event.handler.EmailBindEventHandler;
import com.nd.android.im.im_email.component.event.handler.EmailReceiveEventHandler;
import com.nd.android.im.im_email.component.event.handler.ImForwardEventHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件处理分发器
 */

public final class EventDispatcher2 {
    private static volatile EventDispatcher2 instance = null;

    public static EventDispatcher2 getInstance() {
        // Double-checked locking: the volatile field lets a thread see a fully built instance
        // without taking the lock, and the second check inside the lock stops two threads from
        // both constructing one.
        if (instance == null) {
            synchronized (EventDispatcher2.class) {
                if (instance == null) {
                    instance = new EventDispatcher2();
                }
            }
        }
        return instance;
    }

    private Map<String, EventHandler> handlers = new HashMap<>();

    private EventDispatcher2() {
        registerHandlers();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void registerHandlers() {
        register(new ImForwardEventHandler());
        register(new EmailReceiveEventHandler());
        register(new EmailBindEventHandler());
    }

    private boolean register(EventHandler handler) {
        boolean registered = false;
        // A duplicate event name is refused and reported as false, so the first handler registered
        // under a name keeps it.
        if (handlers.containsKey(handler.getEventName())) {
            registered = false;
        } else {
            handlers.put(handler.getEventName(), handler);
            registered = true;
        }
        return registered;
    }

    /** Binds each handler's app event to its method name on the given component. */
    public void registerEvents(Context cxt, String componentId) {
        for (EventHandler handler : handlers.values()) {
            if (handler instanceof com.nd.android.im.im_email.component.event.handler.BaseEventHandler) {
                com.nd.smartcan.appfactory.AppFactory.instance().registerEvent(cxt,
                        ((com.nd.android.im.im_email.component.event.handler.BaseEventHandler) handler).getEventKey(),
                        componentId, handler.getEventName());
            }
        }
    }

    public MapScriptable dispatch(Context cxt, String msgId, MapScriptable data) {
        // A null context, an empty id or an unknown id yields null instead of an exception.
        if (cxt == null || TextUtils.isEmpty(msgId) || !handlers.containsKey(msgId)) {
            return null;
        }

        return handlers.get(msgId).handle(cxt, data);
    }
}
