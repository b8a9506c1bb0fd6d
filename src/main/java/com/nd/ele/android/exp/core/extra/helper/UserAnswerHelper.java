package com.nd.ele.android.exp.core.extra.helper;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Counts over the user's answers.
 */
public class UserAnswerHelper {

    /** The number of the paper's quizzes not yet answered; 0 without a paper. */
    public static int getPaperUndoCount(ProblemContext problemContext) {
        if (problemContext == null) {
            return 0;
        }
        int count = 0;
        // Every quiz not done counts. For example, 5 quizzes with 2 done gives 3, and a paper with
        // no quizzes gives 0.
        for (int i = 0; i < problemContext.getCurrentQuizCount(); i++) {
            if (!problemContext.isQuizDone(i)) {
                count++;
            }
        }
        return count;
    }
}
