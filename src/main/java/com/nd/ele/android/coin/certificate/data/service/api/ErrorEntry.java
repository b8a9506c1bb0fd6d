package com.nd.ele.android.coin.certificate.data.service.api;

/** The body of a server error answer: {"code": ..., "message": ...}. */
public class ErrorEntry {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        // Becomes the message of an InternalServerException, which the pages show.
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
