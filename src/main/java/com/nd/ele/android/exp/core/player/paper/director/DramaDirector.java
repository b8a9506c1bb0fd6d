package com.nd.ele.android.exp.core.player.paper.director;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Loads what the paper player plays: the session's paper as quizzes and the user's answers so far,
 * puts them into {@link ExpCacheManager} and tells where answering starts. A subclass decides how
 * the answering is opened ({@link #openPaperAnswer}) and where the paper comes from
 * ({@link #loadPaper}).
 */
public abstract class DramaDirector {

    private static final int ANSWER_PAGE_SIZE = 100;

    protected ExpCoreConfig mConfig;
    protected DataLayer mDataLayer;

    public void init(ExpCoreConfig config, DataLayer dataLayer) {
        mConfig = config;
        mDataLayer = dataLayer;
    }

    /** Loads the paper and answers (blocking calls, so it is subscribed on a worker thread). */
    public Observable<StartAnswerInfo> prepare() {
        return Observable.fromCallable(new Callable<StartAnswerInfo>() {
            @Override
            public StartAnswerInfo call() {
                return load();
            }
        });
    }

    private StartAnswerInfo load() {
        UserPaperAnswer userPaperAnswer = openPaperAnswer(mDataLayer.getAnswerService()
                .getUserPaperAnswer(mConfig.getSessionId()).toBlocking().first());
        Paper paper = loadPaper(userPaperAnswer.getPaperId()).toBlocking().first();
        List<Quiz> quizzes = new ArrayList<>();
        if (paper != null && paper.getQuestions() != null) {
            for (PaperQuestion question : paper.getQuestions()) {
                quizzes.add(new Quiz(question.getId(), question.getType(), question.getContent(),
                        question.getOptions(), question.getAnswer(), question.getExplanation()));
            }
        }
        ProblemContext problemContext = new ProblemContext(quizzes, mConfig.getProblemType());
        fillUserAnswers(problemContext, userPaperAnswer.getId());
        afterLoad(problemContext);

        ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
        ExpCacheManager.getInstance().setProblemContext(problemContext);
        return new StartAnswerInfo(TimeUtils.formatLong(userPaperAnswer.getStartTime()),
                TimeUtils.formatLong(userPaperAnswer.getEndTime()),
                firstPosition(problemContext));
    }

    /** The user's paper answer with which playing goes on. */
    protected UserPaperAnswer openPaperAnswer(UserPaperAnswer userPaperAnswer) {
        return userPaperAnswer;
    }

    protected Observable<Paper> loadPaper(String paperId) {
        return mDataLayer.getAnswerService().getPaper(paperId);
    }

    /** Runs once the quizzes hold the user's answers. */
    protected void afterLoad(ProblemContext problemContext) {
    }

    /** The position that the player opens at. */
    protected int firstPosition(ProblemContext problemContext) {
        return 0;
    }

    private void fillUserAnswers(ProblemContext problemContext, String userPaperAnswerId) {
        Map<String, Integer> indexOfQuiz = new HashMap<>();
        for (int i = 0; i < problemContext.getQuizCount(); i++) {
            indexOfQuiz.put(problemContext.getQuiz(i).getId(), i);
        }
        String filter = "user_paper_answer_id eq " + userPaperAnswerId;
        int offset = 0;
        while (true) {
            PagerContainer<UserAnswerInfo> page = mDataLayer.getAnswerService()
                    .getUserAnswerInfoList(filter, offset, ANSWER_PAGE_SIZE).toBlocking().first();
            if (page == null || page.getItems() == null || page.getItems().isEmpty()) {
                return;
            }
            for (UserAnswerInfo info : page.getItems()) {
                Integer index = indexOfQuiz.get(info.getQuestionId());
                if (index != null) {
                    Answer answer = problemContext.getUserAnswerIfNullCreate(index);
                    answer.syncSetContentAndSetWaitSubmitState(info.getAnswer());
                    answer.setSubmitted(info.getAnswer());
                    answer.setResult(info.getResult());
                }
            }
            offset += page.getItems().size();
            if (offset >= page.getCount()) {
                return;
            }
        }
    }
}
