package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a paper, its questions and the user's answers into the quiz engine's context, and finds
 * quizzes of the cached context.
 */
public final class ExpPaperManager {

    private ExpPaperManager() {
    }

    /**
     * The paper's quizzes in its order (a question that the server did not give is left out), with
     * the user's answers, already sent; the quizzes answered wrongly are the error ones.
     */
    public static ProblemContext createProblemContext(Paper paper, List<Question> questions,
                                                      List<UserAnswerInfo> userAnswers, int problemType) {
        // With duplicate question ids, the last question wins.
        Map<String, Question> questionMap = new HashMap<>();
        if (questions != null) {
            for (Question question : questions) {
                questionMap.put(question.getId(), question);
            }
        }
        List<Quiz> quizzes = new ArrayList<>();
        List<String> ids = paper == null ? new ArrayList<String>() : paper.getAllQuestionIds();
        // A null paper, or one with no ids, takes the questions' own order instead.
        if (ids.isEmpty() && questions != null) {
            for (Question question : questions) {
                ids.add(question.getId());
            }
        }
        // A missing question is dropped and the later positions shift. For example, ids [a, b, c]
        // with b missing give a at 0 and c at 1.
        for (String id : ids) {
            Question question = questionMap.get(id);
            if (question != null) {
                quizzes.add(new Quiz(question.getId(), question.getType(), question.getContent(), question.getOptions(),
                        question.getAnswer(), question.getExplanation()));
            }
        }
        // Answers are set while the context shows the whole paper, where a position is an index.
        ProblemContext problemContext = new ProblemContext(quizzes, 0);
        // With null answers, no answer and no error indexes are set.
        if (userAnswers != null) {
            // If a quiz id repeats, its answers go to the last quiz with that id.
            Map<String, Integer> indexes = new HashMap<>();
            for (int i = 0; i < quizzes.size(); i++) {
                indexes.put(quizzes.get(i).getId(), i);
            }
            List<Integer> errorIndexes = new ArrayList<>();
            for (UserAnswerInfo info : userAnswers) {
                // Answers to questions that are not in the paper are ignored.
                Integer index = indexes.get(info.getQuestionId());
                if (index == null) {
                    continue;
                }
                Answer answer = problemContext.getUserAnswerIfNullCreate(index);
                // Set as waiting and then as sent with the same content, because these answers
                // already came from the server.
                answer.syncSetContentAndSetWaitSubmitState(info.getAnswer());
                answer.setSubmitted(info.getAnswer());
                answer.setResult(info.getResult());
                // An answer listed twice adds its index twice.
                if (info.getResult() == Answer.RESULT_WRONG) {
                    errorIndexes.add(index);
                }
            }
            // Answers arrive in the server's order. Sorting puts the error indexes in paper order.
            Collections.sort(errorIndexes);
            problemContext.setErrorQuizIndexes(errorIndexes);
        }
        problemContext.setProblemType(problemType);
        return problemContext;
    }

    /** The id of the cached context's quiz at {@code position}, null if none. */
    public static String findQuizIdByIndex(int position) {
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        // A null cached context gives null.
        Quiz quiz = problemContext == null ? null : problemContext.getQuiz(position);
        return quiz == null ? null : quiz.getId();
    }

    /** The position of the quiz {@code questionId} in the cached context; 0 if it isn't there. */
    public static int findLocationPosition(String questionId) {
        ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        if (problemContext != null && questionId != null) {
            for (int position = 0; position < problemContext.getCurrentQuizCount(); position++) {
                Quiz quiz = problemContext.getQuiz(position);
                if (quiz != null && questionId.equals(quiz.getId())) {
                    return position;
                }
            }
        }
        return 0;
    }
}
