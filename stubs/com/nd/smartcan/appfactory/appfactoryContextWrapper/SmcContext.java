/*
 * Stand-in for the app-factory core's SmcContext (outside code): the context that an event or a
 * JS call is handed, with the component and the event it is for.
 */
package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

import com.nd.smartcan.frame.event.IComponentContext;

public class SmcContext extends ContextWrapper implements IComponentContext {

    private String mComponentId;
    private String mEventName;

    public SmcContext(Context context) {
        super(context);
    }

    public SmcContext(Context context, String componentId) {
        super(context);
        mComponentId = componentId;
    }

    public Context getContext() {
        return getBaseContext();
    }

    public String getComponentId() {
        return mComponentId;
    }

    public void setComponentId(String componentId) {
        mComponentId = componentId;
    }

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String eventName) {
        mEventName = eventName;
    }
}
