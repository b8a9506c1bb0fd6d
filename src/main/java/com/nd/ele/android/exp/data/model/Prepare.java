package com.nd.ele.android.exp.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * An exam session prepared before the user starts: its paper and the paper's questions.
 */
public class Prepare implements Serializable {

    private Paper paper;
    /**
     * Serializes only while Paper and Question stay Serializable.
     */
    private List<Question> questions;

    public Paper getPaper() {
        return paper;
    }

    public List<Question> getQuestions() {
        return questions;
    }
}
