package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;

/**
 * Lines for the exam player's local log.
 */
public final class ExpLocalLogManager {

    private ExpLocalLogManager() {
    }

    /** "action=ACTION; paperId=ID; questionCount=N", or "paper=null" when there is no paper. */
    public static String formatPaper(String action, Paper paper) {
        if (paper == null) {
            return "action=" + action + "; paper=null";
        }
        // For example "action=start; paperId=p1; questionCount=3". The count is of the paper's
        // ids, not of the questions fetched.
        return "action=" + action + "; paperId=" + paper.getId() + "; questionCount=" + paper.getAllQuestionIds().size();
    }
}
