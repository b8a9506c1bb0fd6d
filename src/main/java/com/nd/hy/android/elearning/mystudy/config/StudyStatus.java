package com.nd.hy.android.elearning.mystudy.config;

/**
 * The study states that the my-study lists show, with the status code the study service takes.
 */
public enum StudyStatus {
    NOT_START(0), LEARNING(1), COMPLETED(2);

    private final int code;

    StudyStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
