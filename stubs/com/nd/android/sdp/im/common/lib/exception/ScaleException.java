package com.nd.android.sdp.im.common.lib.exception;

/**
 * Stand-in for the IM common library's ScaleException, which is outside code: an image could
 * not be scaled down.
 */
public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }

    public ScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}
