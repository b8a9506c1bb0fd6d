package com.nd.ele.android.exp.data.model;

/**
 * The paper that a new exam session plays: the paper prepared before (type 0 with its id).
 */
public class ExamPaperStrategy {

    /**
     * Set once at construction; type 0 goes with a prepared paper's id.
     */
    private final int type;
    private final String paperId;

    public ExamPaperStrategy(int type, String paperId) {
        this.type = type;
        this.paperId = paperId;
    }
}
