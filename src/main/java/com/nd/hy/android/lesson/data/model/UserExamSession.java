package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A user's answer session of an exam, with its scores.
 */
public class UserExamSession implements Serializable {
    private String userExamSessionId;
    /**
     * Ints that read 0 when absent. Nothing here keeps correct within answered, or answered within
     * total.
     */
    private int accuracy;
    private int totalQuestionNumber;
    private int answerQuestionNumber;
    private int correctQuestionNumber;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }
}
