/*
 * Event with no fields, so only its type carries meaning when posted.
 */
package com.nd.screen.event;

public class StopPlayEvent extends Event {

    public StopPlayEvent() {
        
    }
}
