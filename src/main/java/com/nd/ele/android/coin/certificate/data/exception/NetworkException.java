package com.nd.ele.android.coin.certificate.data.exception;

/** The server could not be reached. */
public class NetworkException extends RuntimeException {

    /**
     * The message reaches the user: the pages show e.getMessage().
     */
    public NetworkException(String message) {
        super(message);
    }
}
