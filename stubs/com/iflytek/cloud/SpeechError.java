package com.iflytek.cloud;

/**
 * Stand-in for iFlytek's SpeechError, which is outside code: a failed speech conversion, with
 * the engine's error code and a description.
 */
public class SpeechError extends Exception {

    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The description, followed by the code when withCode is set. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? errorDescription + " (" + errorCode + ")" : errorDescription;
    }
}
