package com.nd.ele.android.exp.data.model;

/**
 * The user's answering of a session's paper: its paper and times (end time: when it must be
 * submitted).
 */
public class UserPaperAnswer {

    private String sessionId;
    private String paperId;
    /**
     * Kept as the server's text, like the other times here; null when missing.
     */
    private String endTime;
    private long answerTime;
    private String finialLatestAnswerTime;

    public String getSessionId() {
        return sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    /** The time of the user's last answer, as the server wrote it. */
    public String getFinialLatestAnswerTimeStr() {
        return finialLatestAnswerTime;
    }
}
