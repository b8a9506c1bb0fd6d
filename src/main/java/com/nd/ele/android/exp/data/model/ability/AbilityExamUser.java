package com.nd.ele.android.exp.data.model.ability;

/**
 * The user's record in an ability exam: sessions used and the last submit time.
 */
public class AbilityExamUser {

    /**
     * A primitive, so a missing count reads as 0 sessions.
     */
    private int sessionCount;
    private String latestSubmitTime;

    public int getSessionCount() {
        return sessionCount;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }
}
