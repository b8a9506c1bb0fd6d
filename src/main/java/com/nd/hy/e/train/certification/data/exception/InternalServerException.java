package com.nd.hy.e.train.certification.data.exception;

/**
 * The training server answered with an error body ({"code": ..., "message": ...}); the code tells
 * the callers which rule refused the request.
 */
public class InternalServerException extends ETrainCertificationException {

    /**
     * The server's code, kept as text and apart from the message. Callers branch on it rather than
     * on the words shown.
     */
    private final String code;

    public InternalServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
