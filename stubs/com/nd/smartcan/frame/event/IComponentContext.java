// Stand-in for the SmartCan frame IComponentContext (outside code): implemented by component
// containers (activities, fragments) so the event center knows which component and which kind of
// container an event came from.
package com.nd.smartcan.frame.event;

import android.content.Context;

public interface IComponentContext {
    enum ComponentType {
        Native,
        React,
        H5
    }

    /** Kind of container; one that does not say otherwise is a native one. */
    default ComponentType getComponentType() {
        return ComponentType.Native;
    }

    String getComponentId();

    Context getContext();
}
