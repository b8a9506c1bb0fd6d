package com.nd.ele.android.coin.certificate.data.exception;

import com.nd.ele.android.coin.certificate.data.service.api.ErrorEntry;

/** An error that the server answered with a body: its message is the one shown. */
public class InternalServerException extends RuntimeException {

    public InternalServerException(ErrorEntry errorEntry) {
        // errorEntry must not be null. Its message, even a null one, becomes this exception's.
        super(errorEntry.getMessage());
    }
}
