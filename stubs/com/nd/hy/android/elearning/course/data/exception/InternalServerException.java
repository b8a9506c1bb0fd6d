// Stand-in for the ele course data library's InternalServerException (outside code): an error
// answer of the course server, with its code (e.g. "ELEARNING_COURSE/QUIT_LEARNING_FORBIDDEN") and message.
package com.nd.hy.android.elearning.course.data.exception;

public class InternalServerException extends RuntimeException {
    private final String code;

    public InternalServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
