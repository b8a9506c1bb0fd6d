// Stand-in for the setting module's EventManager (outside code): the setting component's own
// event handlers. Handlers are added per event name; an event without a handler answers null.
package com.nd.setting.event;

import android.content.Context;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum EventManager {
    INSTANCE;

    public interface Handler {
        MapScriptable handle(SmcContext context, MapScriptable data);
    }

    private final Map<String, Handler> mHandlers = new ConcurrentHashMap<String, Handler>();
    private String mComponentId;

    public void registerEvent(Context context, String componentId) {
        mComponentId = componentId;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void addHandler(String event, Handler handler) {
        mHandlers.put(event, handler);
    }

    public MapScriptable receiveEvent(SmcContext context, String tag, MapScriptable data) {
        Handler handler = tag == null ? null : mHandlers.get(tag);
        return handler == null ? null : handler.handle(context, data);
    }
}
