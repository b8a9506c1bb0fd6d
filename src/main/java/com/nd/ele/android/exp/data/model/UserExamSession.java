package com.nd.ele.android.exp.data.model;

/**
 * A user's session of an exam: one try, its state (0 answering, 1 waiting for marking, 2 scored)
 * and its result.
 */
public class UserExamSession {

    private String userExamSessionId;
    private String examId;
    /**
     * A primitive, so a missing status reads as 0, answering.
     */
    private int status;
    private String startTime;
    private String submitTime;
    private float score;
    /**
     * Boxed, so these are null when missing, while score reads 0.
     */
    private Float objectiveScore;
    private Float subjectiveScore;
    private int accuracy;
    private boolean passed;
    private int correctQuestionNumber;
    private int totalQuestionNumber;
    private long fixCostTime;

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public String getExamId() {
        return examId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public float getScore() {
        return score;
    }

    public Float getObjectiveScore() {
        return objectiveScore;
    }

    public Float getSubjectiveScore() {
        return subjectiveScore;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }
}
