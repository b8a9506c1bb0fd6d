package com.nd.android.react.wrapper.core.event;

import com.nd.android.react.wrapper.NdReactContext;

import java.util.Map;

/**
 * Receives the events that React pages raise, so the host app can pass them on to its own event
 * system. Installed with {@link ReactEventCenterManager#init(INdReactEventDispatch)}.
 */
public interface INdReactEventDispatch {

    /**
     * ndReactContext.getId() tells which host raised the event: 0 for an activity, otherwise a
     * fragment instance id.
     */
    void triggerEvent(NdReactContext ndReactContext, String eventName, Map<String, Object> param);
}
