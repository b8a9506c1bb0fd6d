package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The server's answer to the answers of a video exercise point.
 */
public class BreakExerciseResult implements Serializable {
    private boolean result;
    private String message;

    public boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
