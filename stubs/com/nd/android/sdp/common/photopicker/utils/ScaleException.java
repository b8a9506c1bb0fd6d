package com.nd.android.sdp.common.photopicker.utils;

/**
 * Stand-in for the photo picker's ScaleException, which is outside code: a picture could not be
 * scaled down.
 */
public class ScaleException extends Exception {

    public ScaleException(String message, Throwable cause) {
        super(message, cause);
    }
}
