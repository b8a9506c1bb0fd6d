/*
 * Base for the event handlers. It gives each handler one parameter map, which subclasses refill
 * and pass to ChatEventDispatcher.
 */
package com.nd.android.sdp.im.plugin.chatIntimacy.event;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件处理基类
 *
 */
abstract class BaseEventHandler implements EventHandler {

    protected Map<String, Object> eventParams = new HashMap<>();

    BaseEventHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
