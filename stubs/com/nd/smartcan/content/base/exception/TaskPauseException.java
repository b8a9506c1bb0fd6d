// Stand-in for the SmartCan content service's TaskPauseException (outside code): the failure a
// content-service transfer reports when it was paused rather than broken.
package com.nd.smartcan.content.base.exception;

public class TaskPauseException extends Exception {
    public TaskPauseException() {
    }

    public TaskPauseException(String message) {
        super(message);
    }
}
