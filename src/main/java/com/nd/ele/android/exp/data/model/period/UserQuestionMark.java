package com.nd.ele.android.exp.data.model.period;

/**
 * A question's mark in a session: 0 not answered, 1 waiting for marking, 2 right, 3 wrong.
 */
public class UserQuestionMark {

    private String questionId;
    /**
     * Only 2 and 3 carry a verdict. 0 and 1 have none yet.
     */
    private int status;

    public String getQuestionId() {
        return questionId;
    }

    public int getStatus() {
        return status;
    }
}
