/*
 * Base type for events published on one shared EventBus: post() sends the instance itself, and the
 * bus, built once at class load, runs its background deliveries on a single-thread pool.
 */
package com.nd.eci.sdk.event;

import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executors;

public class Event {
    
    private static EventBus eventbus = null;
    
    static {
        eventbus = EventBus.builder()
            .executorService(Executors.newFixedThreadPool(1))
            .build();
    }

    public Event() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
      
    public static EventBus getEventbus() {
        return eventbus;
    }
    
    public void post() {
        eventbus.post(this);
    }
}
