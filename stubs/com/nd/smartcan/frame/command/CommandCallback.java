// Stand-in for the SmartCan frame CommandCallback (outside code): hears a command's result (or its
// failure) on the main thread.
package com.nd.smartcan.frame.command;

public interface CommandCallback<T> {
    void onSuccess(T result);

    void onFail(Exception e);
}
