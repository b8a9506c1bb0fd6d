// Stand-in for the hy problem (quiz engine) library's ProblemContext (outside code): the paper
// being played: its quizzes, the user's answer to each, and the play type (below 16 the user
// answers; 16 shows only the quizzes answered wrongly with their analysis, 17 and above every
// quiz with its analysis). Positions are positions among the quizzes that the type shows.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ProblemContext {
    public static final int TYPE_ERROR_ANALYSE = 16;
    public static final int TYPE_ALL_ANALYSE = 17;

    private final List<Quiz> quizzes;
    private final Answer[] answers;
    private int problemType;
    private List<Integer> errorQuizIndexes = new ArrayList<Integer>();

    public ProblemContext(List<Quiz> quizzes, int problemType) {
        this.quizzes = quizzes == null ? new ArrayList<Quiz>() : quizzes;
        this.answers = new Answer[this.quizzes.size()];
        this.problemType = problemType;
    }

    public int getProblemType() {
        return problemType;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    /** Indexes (in the whole paper) of the quizzes answered wrongly. */
    public List<Integer> getErrorQuizIndexes() {
        return errorQuizIndexes;
    }

    public void setErrorQuizIndexes(List<Integer> errorQuizIndexes) {
        this.errorQuizIndexes = errorQuizIndexes == null ? new ArrayList<Integer>() : errorQuizIndexes;
    }

    /** The number of quizzes of the whole paper. */
    public int getQuizCount() {
        return quizzes.size();
    }

    /** The number of quizzes that the current type shows. */
    public int getCurrentQuizCount() {
        return problemType == TYPE_ERROR_ANALYSE ? errorQuizIndexes.size() : quizzes.size();
    }

    /** The index in the whole paper of the quiz shown at {@code position}, -1 if none. */
    public int toQuizIndex(int position) {
        if (position < 0 || position >= getCurrentQuizCount()) {
            return -1;
        }
        return problemType == TYPE_ERROR_ANALYSE ? errorQuizIndexes.get(position) : position;
    }

    public Quiz getQuiz(int position) {
        int index = toQuizIndex(position);
        return index < 0 ? null : quizzes.get(index);
    }

    public boolean isResponseType(int position) {
        return problemType < TYPE_ERROR_ANALYSE;
    }

    public boolean isAnalyseType(int position) {
        return !isResponseType(position);
    }

    public Answer getUserAnswer(int position) {
        int index = toQuizIndex(position);
        return index < 0 ? null : answers[index];
    }

    public Answer getUserAnswerIfNullCreate(int position) {
        int index = toQuizIndex(position);
        if (index < 0) {
            return null;
        }
        if (answers[index] == null) {
            answers[index] = new Answer();
        }
        return answers[index];
    }

    /** Whether the quiz at {@code position} holds a non-empty answer. */
    public boolean isQuizDone(int position) {
        Answer answer = getUserAnswer(position);
        return answer != null && answer.getContentStr() != null && !answer.getContentStr().trim().isEmpty();
    }
}
