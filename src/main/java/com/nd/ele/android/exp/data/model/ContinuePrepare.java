package com.nd.ele.android.exp.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A started session prepared for going on: its paper, the questions and the answers given so far.
 */
public class ContinuePrepare implements Serializable {

    private Paper paper;
    private List<Question> questions;
    /**
     * The object serializes only because Paper, Question and UserAnswerInfo are Serializable; any
     * new field type must be too.
     */
    private List<UserAnswerInfo> userAnswers;

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public List<UserAnswerInfo> getUserAnswers() {
        return userAnswers;
    }
}
