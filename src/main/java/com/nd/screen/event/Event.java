/*
 * Base for events that publish themselves on the default EventBus through post().
 */
package com.nd.screen.event;

import de.greenrobot.event.EventBus;

public class Event {

    public void post() {
        EventBus.getDefault().post(this);
    }

}
