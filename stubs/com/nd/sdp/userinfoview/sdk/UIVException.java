/*
 * Stand-in for the user info view SDK's UIVException (outside code): a user info view that can't
 * be shown as configured.
 */
package com.nd.sdp.userinfoview.sdk;

public class UIVException extends RuntimeException {
    public UIVException(String message) {
        super(message);
    }
}
