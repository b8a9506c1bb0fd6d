/*
 * Stand-in for the IM transport layer's TConnException (outside code): the IM server could not be
 * reached.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TConnException extends Exception {
    public TConnException(String message) {
        super(message);
    }
}
