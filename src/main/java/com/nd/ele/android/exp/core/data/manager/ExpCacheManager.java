package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The paper being played, shared by the answer and analysis pages and their parts: the quiz
 * engine's context, and the user's paper answer.
 */
public class ExpCacheManager {

    /**
     * One per process, holding only the last paper loaded. A new load replaces it for every page.
     */
    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    /**
     * Null until a director caches a paper; readers must check for it.
     */
    private ProblemContext mProblemContext;
    private UserPaperAnswer mUserPaperAnswer;

    private ExpCacheManager() {
    }

    public static ExpCacheManager getInstance() {
        return INSTANCE;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return mUserPaperAnswer;
    }

    public void setUserPaperAnswer(UserPaperAnswer userPaperAnswer) {
        mUserPaperAnswer = userPaperAnswer;
    }
}
