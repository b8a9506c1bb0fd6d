// Stand-in for the SmartCan frame IEventDispatcher (outside code): the host side that receives an
// event raised inside one event center and forwards it to the others.
package com.nd.smartcan.frame.event;

import java.util.Map;

public interface IEventDispatcher {
    void triggerEvent(IComponentContext context, String eventName, Map<String, Object> param,
                      IEventCenterManager source);
}
