/*
 * Stand-in for the IM SDK's IMCoreException (outside code): a failure of the IM core.
 */
package com.nd.android.coresdk.exception;

public class IMCoreException extends Exception {
    public IMCoreException(String message) {
        super(message);
    }
}
