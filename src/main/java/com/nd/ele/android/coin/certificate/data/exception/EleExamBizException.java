package com.nd.ele.android.coin.certificate.data.exception;

/** A failure that the server reported without a readable error body. */
public class EleExamBizException extends RuntimeException {

    /**
     * Only the message is kept, and the pages show it as is.
     */
    public EleExamBizException(String message) {
        super(message);
    }
}
