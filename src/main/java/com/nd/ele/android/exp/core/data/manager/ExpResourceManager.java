package com.nd.ele.android.exp.core.data.manager;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Texts of the played paper's quizzes.
 */
public final class ExpResourceManager {

    private ExpResourceManager() {
    }

    /** The content (HTML) of the interactive quiz at {@code position}; empty if there is none. */
    public static String getInteractionQuizTitle(ProblemContext problemContext, int position) {
        Quiz quiz = problemContext == null ? null : problemContext.getQuiz(position);
        // Never null: with no context, no quiz or no content, it returns "".
        return quiz == null || quiz.getContent() == null ? "" : quiz.getContent();
    }
}
