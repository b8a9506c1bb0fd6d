package com.velsavan.android.monet.core;

/**
 * Why a Monet image load failed: the address that was asked for and, when there is one, the
 * underlying cause.
 */
public class LoadException extends Exception {

    private final String mUri;

    /**
     * RequestBuilder passes the fail type as the message; the cause may be null.
     */
    public LoadException(String uri, String message, Throwable cause) {
        super(message, cause);
        mUri = uri;
    }

    public String getUri() {
        return mUri;
    }
}
