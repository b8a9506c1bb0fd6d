package com.nd.ele.android.coin.certificate.data.exception;

/** Any other failure of a request (the answer could not be read, for example). */
public class SysException extends RuntimeException {

    /**
     * A null message leaves the list page's tip empty.
     */
    public SysException(String message) {
        super(message);
    }
}
