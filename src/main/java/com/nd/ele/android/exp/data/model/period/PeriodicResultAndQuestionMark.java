package com.nd.ele.android.exp.data.model.period;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;

/**
 * A session's result: the session, its exam session, whether it can be analysed, its paper and each
 * question's mark.
 */
public class PeriodicResultAndQuestionMark {

    private UserExamSession userExamSession;
    private PeriodicExamSession periodicExamSession;
    /**
     * Gson reads fields, not getters, so isCanAnalysis does not affect the key can_analysis.
     */
    private boolean canAnalysis;
    private Paper paper;
    /**
     * One entry per question, keyed by question id, with the statuses given in UserQuestionMark.
     */
    private List<UserQuestionMark> userQuestionMarks;

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }
}
