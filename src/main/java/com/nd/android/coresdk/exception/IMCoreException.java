package com.nd.android.coresdk.exception;

/**
 * A checked failure of the IM core, carrying only a message and no cause.
 */
public class IMCoreException extends Exception {
    public IMCoreException(String message) {
        super(message);
    }
}
