package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;


/**
 * An event receiver registered by class path in a component's config instead of the component
 * itself.
 */
public interface IEventHandler {

    /**
     * methodName is the method name from the config's entry for the event.
     */
    MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param);
}
