package com.nd.ele.android.exp.core.player.paper.director;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a submitted paper with the user's marked answers for its analysis; the quizzes not
 * answered rightly make the wrong quizzes' analysis.
 */
public class DramaAnalyseDirector extends DramaDirector {

    @Override
    protected void afterLoad(ProblemContext problemContext) {
        List<Integer> errorIndexes = new ArrayList<>();
        for (int i = 0; i < problemContext.getQuizCount(); i++) {
            Answer answer = problemContext.getUserAnswer(i);
            if (answer == null || answer.getResult() != Answer.RESULT_RIGHT) {
                errorIndexes.add(i);
            }
        }
        problemContext.setErrorQuizIndexes(errorIndexes);
    }
}
