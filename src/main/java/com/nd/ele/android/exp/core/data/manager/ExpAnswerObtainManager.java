package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's answers of the played paper: those waiting to be sent, marking them sent, and the
 * result of an interactive (particle) quiz's answer.
 */
public final class ExpAnswerObtainManager {

    private ExpAnswerObtainManager() {
    }

    /**
     * The result of a particle quiz's answer, which the quiz itself judges: a map whose "result" is
     * true (right) or false (wrong); without one, the answer is not judged.
     */
    public static int formatParticleUserAnswerResult(Object dataAnswer) {
        // Only a Boolean counts. A missing key, a non-Map or a string such as "true" leaves the
        // answer undone.
        Object result = dataAnswer instanceof Map ? ((Map<?, ?>) dataAnswer).get("result") : null;
        if (result instanceof Boolean) {
            return (Boolean) result ? Answer.RESULT_RIGHT : Answer.RESULT_WRONG;
        }
        return Answer.RESULT_UNDONE;
    }

    /** The answers of the whole paper that wait to be sent. */
    public static List<UserAnswerBody> getWaitSubmitAnswers(ProblemContext problemContext) {
        List<UserAnswerBody> bodies = new ArrayList<>();
        // Walks every quiz of the paper. Each index is turned into a shown position first, because
        // getQuiz and getUserAnswer take positions.
        for (int index = 0; index < problemContext.getQuizCount(); index++) {
            Quiz quiz = problemContext.getQuiz(toPosition(problemContext, index));
            Answer answer = problemContext.getUserAnswer(toPosition(problemContext, index));
            // Answers not flagged as waiting, and missing quizzes or answers, are skipped.
            if (quiz != null && answer != null && answer.isWaitSubmit()) {
                bodies.add(new UserAnswerBody(quiz.getId(), answer.getContentStr()));
            }
        }
        return bodies;
    }

    /** Marks the sent answers as sent and takes the server's results of them. */
    public static void onAnswersSubmitted(ProblemContext problemContext, List<UserAnswerBody> sent, List<UserAnswerInfo> results) {
        // Only quizzes whose id was sent are touched. The sent content is recorded, which can
        // differ from the answer's content by now.
        for (int index = 0; index < problemContext.getQuizCount(); index++) {
            int position = toPosition(problemContext, index);
            Quiz quiz = problemContext.getQuiz(position);
            Answer answer = problemContext.getUserAnswer(position);
            if (quiz == null || answer == null) {
                continue;
            }
            for (UserAnswerBody body : sent) {
                if (quiz.getId().equals(body.getQuestionId())) {
                    answer.setSubmitted(body.getAnswer());
                }
            }
            // With null results the answers are only marked sent.
            if (results != null) {
                for (UserAnswerInfo info : results) {
                    if (quiz.getId().equals(info.getQuestionId())) {
                        answer.setResult(info.getResult());
                    }
                }
            }
        }
    }

    /** The position of the paper's quiz {@code index} where the context shows it; -1 if not shown. */
    private static int toPosition(ProblemContext problemContext, int index) {
        // A linear search for each index. It returns -1 when the context does not show that quiz.
        for (int position = 0; position < problemContext.getCurrentQuizCount(); position++) {
            if (problemContext.toQuizIndex(position) == index) {
                return position;
            }
        }
        return -1;
    }
}
