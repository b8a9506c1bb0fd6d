// Stand-in for the SmartCan network library's NullReturnException (outside code): a server call
// that answered nothing.
package com.nd.android.smartcan.network.exception;

public class NullReturnException extends Exception {
    public NullReturnException(String message) {
        super(message);
    }
}
