package com.nd.sdp.android.ele.study.plan.player.service;

/**
 * An error that a server answered with its own code and message (shown as it is).
 */
public class ErrorEntry extends RuntimeException {

    /**
     * The server's own code. The message goes to getMessage and is shown unchanged.
     */
    private final String code;

    public ErrorEntry(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
