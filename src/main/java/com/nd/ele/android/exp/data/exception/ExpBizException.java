package com.nd.ele.android.exp.data.exception;

/**
 * A server's refusal: an error answer with its message, or a missing answer that the
 * business needs.
 */
public class ExpBizException extends RuntimeException {

    /**
     * ExceptionUtils sorts this as a server error.
     */
    public ExpBizException(String message) {
        super(message);
    }
}
