// Stand-in for the SmartCan frame Command (outside code): one unit of work whose execute() runs
// off the main thread (through PageDelegate.postCommand / RequestCommand.post) and yields T.
package com.nd.smartcan.frame.command;

public abstract class Command<T> {
    public abstract T execute() throws Exception;
}
