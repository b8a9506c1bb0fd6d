package com.nd.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the commons event bus' ReceiveEvents annotation, which is outside code: marks a
 * method of an annotated receiver (EventBus.registerAnnotatedReceiver) that gets the named events.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
