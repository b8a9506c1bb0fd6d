package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The server's answer to the answers of a video exercise point.
 */
public class BreakExerciseResult implements Serializable {
    /**
     * The result code of the check. message is the server's text for it.
     */
    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
