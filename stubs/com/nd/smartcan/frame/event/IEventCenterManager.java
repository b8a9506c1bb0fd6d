// Stand-in for the SmartCan frame IEventCenterManager (outside code): an event center of one
// container type (native components, React, H5, ...) that events raised by a component are
// handed to.
package com.nd.smartcan.frame.event;

import java.util.Map;

public interface IEventCenterManager {
    /** Name of the container type this event center serves. */
    String getType();

    void triggerEvent(IComponentContext context, String event, Map param);
}
