/*
 * getEventName is the key EventDispatcher2 uses to find a handler; handle returns the reply, which
 * may be null.
 */
package com.nd.android.im.im_email.component.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface EventHandler {
    String getEventName();

    MapScriptable handle(Context cxt, MapScriptable data);
}
