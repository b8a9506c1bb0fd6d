package com.nd.ele.android.exp.data.exception;

/**
 * Data that came back unusable (empty or incomplete answer), neither a network nor a server error.
 */
public class ExpOtherException extends RuntimeException {

    /**
     * ExceptionUtils matches none of its types, so this sorts as TYPE_OTHER.
     */
    public ExpOtherException() {
        super();
    }

    public ExpOtherException(String message) {
        super(message);
    }
}
