package com.nd.ele.android.exp.core.player.paper.director;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Loads a paper to answer: starts (or goes on with) the user's answering on the answer server and
 * opens at the first quiz not yet answered.
 */
public class DramaResponseDirector extends DramaDirector {

    @Override
    protected UserPaperAnswer openPaperAnswer(UserPaperAnswer userPaperAnswer) {
        return mDataLayer.getAnswerService().startPaper(userPaperAnswer.getId()).toBlocking().first();
    }

    @Override
    protected int firstPosition(ProblemContext problemContext) {
        for (int i = 0; i < problemContext.getCurrentQuizCount(); i++) {
            if (!problemContext.isQuizDone(i)) {
                return i;
            }
        }
        return 0;
    }
}
