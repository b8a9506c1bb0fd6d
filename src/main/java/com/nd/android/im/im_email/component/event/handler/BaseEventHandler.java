/*
 * Event handler base that stores the framework event key next to the event name, so
 * EventDispatcher2.registerEvents can bind one to the other. Subclasses pass fixed values to the
 * constructor and implement only handle.
 */
package com.nd.android.im.im_email.component.event.handler;

import com.nd.android.im.im_email.component.event.EventHandler;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEventHandler implements EventHandler {
    private String eventKey;
    private String eventName;
    private boolean sticky;

    public BaseEventHandler(String eventKey, String eventName, boolean sticky) {
        this.eventKey = eventKey;
        this.eventName = eventName;
        this.sticky = sticky;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The app event this handler answers (what registerEvent binds to getEventName()). */
    public String getEventKey() {
        return eventKey;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
