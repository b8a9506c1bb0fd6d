package com.nd.hy.android.lesson.data.exception;

/**
 * An error answer of the e-learning server: its code (e.g. "ELEARNING_COURSE/...") and message.
 */
public class InternalServerException extends RuntimeException {
    /**
     * When EleCourseClient builds this, it is "HTTP_" plus the status if the body gives no code.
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
