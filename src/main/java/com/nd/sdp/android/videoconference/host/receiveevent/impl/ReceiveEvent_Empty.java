/*
 * Fallback event handler that logs the requested method name and answers every event with a new,
 * empty map, ignoring the context and parameters.
 */
package com.nd.sdp.android.videoconference.host.receiveevent.impl;

import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class ReceiveEvent_Empty implements IEventHandler{
    @Override
    public MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param) {
        DebugUtils.logd("ReceiveEvent_Empty", "receiveEvent methodName" + methodName);
        MapScriptable mapScriptable = new MapScriptable();
        return mapScriptable;
    }
}
