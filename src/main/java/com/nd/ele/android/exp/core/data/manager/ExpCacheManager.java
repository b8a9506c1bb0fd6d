package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The paper being played, shared by the answer and analysis pages and their parts: the quiz
 * engine's context, the user's paper answer, the paper and the start info.
 */
public class ExpCacheManager {

    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    private ProblemContext mProblemContext;
    private UserPaperAnswer mUserPaperAnswer;
    private Paper mPaper;
    private StartAnswerInfo mStartAnswerInfo;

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

    public Paper getPaper() {
        return mPaper;
    }

    public void setPaper(Paper paper) {
        mPaper = paper;
    }

    public StartAnswerInfo getStartAnswerInfo() {
        return mStartAnswerInfo;
    }

    public void setStartAnswerInfo(StartAnswerInfo startAnswerInfo) {
        mStartAnswerInfo = startAnswerInfo;
    }
}
