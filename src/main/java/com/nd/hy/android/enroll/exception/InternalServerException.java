package com.nd.hy.android.enroll.exception;

/**
 * An error answer of the enrolment server: its code (e.g. "EL_ENROLL/INVALID_ENROLL_VOUCHER") and
 * message.
 */
public class InternalServerException extends com.nd.hy.android.lesson.data.exception.InternalServerException {

    /**
     * The code and message go unchanged to the lesson layer's exception.
     */
    public InternalServerException(String code, String message) {
        super(code, message);
    }
}
