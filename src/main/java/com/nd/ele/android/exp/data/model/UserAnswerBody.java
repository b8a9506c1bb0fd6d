package com.nd.ele.android.exp.data.model;

/**
 * The user's answer to one question as it is sent to the answer server.
 */
public class UserAnswerBody {

    /**
     * Immutable, so a changed answer needs a new body.
     */
    private final String questionId;
    private final String answer;

    public UserAnswerBody(String questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }
}
