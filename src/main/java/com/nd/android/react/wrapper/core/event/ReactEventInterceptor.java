package com.nd.android.react.wrapper.core.event;

import java.util.Map;

/**
 * Filter for events about to be sent to React pages.
 */
public interface ReactEventInterceptor {

    /**
     * @return true to stop the event (it is not sent to React), false to let it pass
     */
    boolean triggerEvent(String eventName, Map<String, Object> param);
}
