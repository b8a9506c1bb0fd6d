/*
 * Stand-in for the box-parser library's ParseException (outside code): box content that can't be
 * read.
 */
package com.nd.android.sdp.im.boxparser.library.exception;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
