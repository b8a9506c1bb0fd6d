// Stand-in for the hy commons library's ReceiveEvents (outside code): marks a method of a receiver
// registered with EventBus.registerAnnotatedReceiver as the handler of the named events.
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
