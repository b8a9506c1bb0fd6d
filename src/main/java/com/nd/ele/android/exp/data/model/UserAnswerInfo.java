package com.nd.ele.android.exp.data.model;

import java.io.Serializable;

/**
 * The answer server's record of the user's answer to one question: its content and result (0 not
 * judged, 1 right, 2 wrong).
 */
public class UserAnswerInfo implements Serializable {

    private String questionId;
    private String answer;
    /**
     * A primitive, so a missing result reads as 0, not judged.
     */
    private int result;

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public int getResult() {
        return result;
    }
}
