/*
 * Unchecked exception with a message, so callers need not declare it.
 */
package com.nd.screen.exception;

public class CameraNotFoundException extends RuntimeException {

    public CameraNotFoundException(String message) {
        super(message);
    }
}
