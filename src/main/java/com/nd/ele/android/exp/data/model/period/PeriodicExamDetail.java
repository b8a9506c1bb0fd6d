package com.nd.ele.android.exp.data.model.period;

import com.nd.ele.android.exp.data.model.UserExamSession;

/**
 * A periodic exam with its current and next session, the user's state (1 upcoming, 2 can start, 3
 * answering, 4 can try again, 5 waits for the next session, 6 finished), the user's last and best
 * sessions and the server time.
 */
public class PeriodicExamDetail {

    private String serverTime;
    private PeriodicExam periodicExam;
    private PeriodicExamSession periodicExamSession;
    private PeriodicExamSession nextPeriodicExamSession;
    private PeriodicExamSessionUser periodicExamSessionUser;
    /**
     * One of 1 to 6 as listed above. Any other value makes both isNormal and isContinue false.
     */
    private int periodicExamUserStatus;
    private UserExamSession userExamSession;
    private UserExamSession highestScoreUserExamSession;

    public String getServerTime() {
        return serverTime;
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public UserExamSession getHighestScoreUserExamSession() {
        return highestScoreUserExamSession;
    }

    /** A new session can start. */
    public boolean isNormal() {
        // Both 2 (can start) and 4 (can try again) allow a new session. 1, 3, 5 and 6 do not.
        return periodicExamUserStatus == 2 || periodicExamUserStatus == 4;
    }

    /** A started session goes on. */
    public boolean isContinue() {
        // Only 3 (answering). A new state must be placed in this check or in isNormal, never in
        // both.
        return periodicExamUserStatus == 3;
    }
}
