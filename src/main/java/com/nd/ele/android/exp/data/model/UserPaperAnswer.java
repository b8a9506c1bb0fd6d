package com.nd.ele.android.exp.data.model;

/**
 * The user's answering of a session's paper: its times (end time: when it must be submitted), state
 * (0 answering, 1 submitted, 2 marked) and score.
 */
public class UserPaperAnswer {

    private String sessionId;
    private String paperId;
    private int status;
    private String startTime;
    private String endTime;
    private long answerTime;
    private String finialLatestAnswerTime;
    private float score;

    public String getSessionId() {
        return sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public String getFinialLatestAnswerTime() {
        return finialLatestAnswerTime;
    }

    public float getScore() {
        return score;
    }

    /** The time of the user's last answer, as the server wrote it. */
    public String getFinialLatestAnswerTimeStr() {
        return finialLatestAnswerTime;
    }
}
