package com.nd.ele.android.exp.data.exception;

/**
 * A server's refusal: an error answer with its code and message, or a missing answer that the
 * business needs.
 */
public class ExpBizException extends RuntimeException {

    private String mCode;

    public ExpBizException(String message) {
        super(message);
    }

    public ExpBizException(String code, String message) {
        super(message);
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }
}
