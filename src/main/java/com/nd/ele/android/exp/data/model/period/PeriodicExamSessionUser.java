package com.nd.ele.android.exp.data.model.period;

/**
 * The user in a session: the sessions (tries) used.
 */
public class PeriodicExamSessionUser {

    /**
     * Tries already used. With chance 3 and a count of 1, two are left.
     */
    private int userExamSessionCount;

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }
}
