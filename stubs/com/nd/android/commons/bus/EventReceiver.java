package com.nd.android.commons.bus;

/**
 * Stand-in for the commons event bus's EventReceiver, which is outside code: gets the events it
 * was registered for on {@link EventBus}, on the thread that posted them.
 */
public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
