package com.nd.ele.android.exp.core.data.director;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Loads the paper that the answer and analysis pages play, from the exam servers: the session's
 * paper answer, the paper, its questions and the user's answers, put together as the quiz
 * engine's context in ExpCacheManager; and sends the answers. The pages make a director from its
 * class (a public no-arg constructor); subclasses take the paper from elsewhere.
 */
public class ExpDramaDirector {

    /** A paper with its questions and the user's answers to them. */
    protected static class PaperData {

        final Paper paper;
        final List<Question> questions;
        final List<UserAnswerInfo> userAnswers;

        public PaperData(Paper paper, List<Question> questions, List<UserAnswerInfo> userAnswers) {
            this.paper = paper;
            this.questions = questions;
            this.userAnswers = userAnswers;
        }
    }

    /**
     * Starts (or goes on with) answering the session: the paper is cached, and the start info
     * tells the time left and the first question not yet answered.
     */
    public Observable<StartAnswerInfo> loadResponse(final DataLayer dataLayer, final String sessionId, final int problemType) {
        // The session is started on the server before the paper is loaded. The paper id comes from
        // the returned paper answer.
        return dataLayer.getAnswerService().startPaper(sessionId)
                .flatMap(new Func1<UserPaperAnswer, Observable<StartAnswerInfo>>() {
                    @Override
                    public Observable<StartAnswerInfo> call(final UserPaperAnswer userPaperAnswer) {
                        return loadPaperData(dataLayer, sessionId, userPaperAnswer)
                                .map(new Func1<PaperData, StartAnswerInfo>() {
                                    @Override
                                    public StartAnswerInfo call(PaperData data) {
                                        // Cached before the start info is emitted, so a subscriber
                                        // already finds the paper in ExpCacheManager.
                                        ProblemContext problemContext = cache(userPaperAnswer, data, problemType);
                                        // The answer time is multiplied by 1000, for example 1800
                                        // becomes 1800000. A null end time gives 0.
                                        return new StartAnswerInfo(userPaperAnswer.getAnswerTime() * 1000,
                                                userPaperAnswer.getEndTime() == null ? 0 : TimeUtils.formatLong(userPaperAnswer.getEndTime()),
                                                firstUndonePosition(problemContext));
                                    }
                                });
                    }
                });
    }

    /** The session's answered paper, for analysis (problemType 16: the wrong ones, 17: all). */
    public Observable<ProblemContext> loadAnalyse(final DataLayer dataLayer, final String sessionId, final int problemType) {
        // Reads the paper answer without starting the session, unlike loadResponse.
        return dataLayer.getAnswerService().getUserPaperAnswer(sessionId)
                .flatMap(new Func1<UserPaperAnswer, Observable<ProblemContext>>() {
                    @Override
                    public Observable<ProblemContext> call(final UserPaperAnswer userPaperAnswer) {
                        return loadPaperData(dataLayer, sessionId, userPaperAnswer)
                                .map(new Func1<PaperData, ProblemContext>() {
                                    @Override
                                    public ProblemContext call(PaperData data) {
                                        return cache(userPaperAnswer, data, problemType);
                                    }
                                });
                    }
                });
    }

    /** The last send of the answers: a send starts once the one before it has ended. */
    private Observable<List<UserAnswerInfo>> mLastSend = Observable.empty();

    /**
     * Sends the answers that wait to be sent, one batch at a time: those that a send before sent
     * are not sent again; their results come into the cached context.
     */
    public Observable<List<UserAnswerInfo>> saveAnswers(final DataLayer dataLayer, final String sessionId) {
        // Read when called. With no cached paper, nothing waits and the send emits an empty list.
        final ProblemContext problemContext = ExpCacheManager.getInstance().getProblemContext();
        final List<UserAnswerBody> waiting = problemContext == null ? new ArrayList<UserAnswerBody>()
                : ExpAnswerObtainManager.getWaitSubmitAnswers(problemContext);
        // This send runs only after the last one ends. The last one's items and errors are
        // dropped, so a failed send does not stop this one, though this send's own error reaches
        // its subscribers. Because each send waits on the one before, a send nobody subscribed to
        // runs once a later one is subscribed. cache() makes each send run once however many
        // subscribe.
        mLastSend = mLastSend.onErrorResumeNext(Observable.<List<UserAnswerInfo>>empty()).ignoreElements()
                .concatWith(Observable.defer(new Func0<Observable<List<UserAnswerInfo>>>() {
                    @Override
                    public Observable<List<UserAnswerInfo>> call() {
                        final List<UserAnswerBody> bodies = new ArrayList<>();
                        // Only the questions that waited when saveAnswers was called, but with
                        // their content as it is now.
                        for (UserAnswerBody asked : waiting) {
                            for (UserAnswerBody body : ExpAnswerObtainManager.getWaitSubmitAnswers(problemContext)) {
                                if (asked.getQuestionId().equals(body.getQuestionId())) {
                                    bodies.add(body);
                                }
                            }
                        }
                        // Emits one empty list instead of completing empty. Without it, submit's
                        // flatMap would never call submitPaper.
                        if (bodies.isEmpty()) {
                            return Observable.just((List<UserAnswerInfo>) new ArrayList<UserAnswerInfo>());
                        }
                        return dataLayer.getAnswerService().putUserAnswers(sessionId, null, bodies)
                                .doOnNext(new Action1<List<UserAnswerInfo>>() {
                                    @Override
                                    public void call(List<UserAnswerInfo> results) {
                                        // Marked sent only on success. After a failure the answers
                                        // stay waiting for the next send.
                                        ExpAnswerObtainManager.onAnswersSubmitted(problemContext, bodies, results);
                                    }
                                });
                    }
                })).cache();
        return mLastSend;
    }

    /** Sends the waiting answers, then hands the paper in. */
    public Observable<UserPaperAnswer> submit(final DataLayer dataLayer, final String sessionId) {
        // The paper is handed in only after this send emits. If the send fails, submitPaper is not
        // called.
        return saveAnswers(dataLayer, sessionId)
                .flatMap(new Func1<List<UserAnswerInfo>, Observable<UserPaperAnswer>>() {
                    @Override
                    public Observable<UserPaperAnswer> call(List<UserAnswerInfo> results) {
                        return dataLayer.getAnswerService().submitPaper(sessionId);
                    }
                })
                .doOnNext(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        // Replaces the cached paper answer with the handed-in one.
                        ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
                    }
                });
    }

    /** The paper of the paper answer, its questions and the session's answers, from the servers. */
    protected Observable<PaperData> loadPaperData(final DataLayer dataLayer, final String sessionId, UserPaperAnswer userPaperAnswer) {
        // The paper comes first because the question ids come from it. The questions and the
        // answers are then fetched together.
        return dataLayer.getExamService().getPaper(userPaperAnswer.getPaperId())
                .flatMap(new Func1<Paper, Observable<PaperData>>() {
                    @Override
                    public Observable<PaperData> call(Paper paper) {
                        List<String> ids = paper.getAllQuestionIds();
                        return Observable.zip(Observable.just(paper),
                                dataLayer.getExamService().getQuestions(ids),
                                dataLayer.getAnswerService().getUserAnswerInfoList("session_id eq " + sessionId, 0, Math.max(ids.size(), 1)),
                                new Func3<Paper, List<Question>, PagerContainer<UserAnswerInfo>, PaperData>() {
                                    @Override
                                    public PaperData call(Paper paper, List<Question> questions, PagerContainer<UserAnswerInfo> answers) {
                                        // A null container gives null answers, which
                                        // createProblemContext skips.
                                        return new PaperData(paper, questions, answers == null ? null : answers.getItems());
                                    }
                                });
                    }
                });
    }

    /**
     * Replaces the one paper that all the pages share. The paper answer is set before the context.
     */
    private static ProblemContext cache(UserPaperAnswer userPaperAnswer, PaperData data, int problemType) {
        ProblemContext problemContext = ExpPaperManager.createProblemContext(data.paper, data.questions, data.userAnswers, problemType);
        ExpCacheManager cache = ExpCacheManager.getInstance();
        cache.setUserPaperAnswer(userPaperAnswer);
        cache.setProblemContext(problemContext);
        return problemContext;
    }

    /**
     * Counts the positions the context shows. Returns 0 when every quiz is done or there is none.
     */
    private static int firstUndonePosition(ProblemContext problemContext) {
        for (int position = 0; position < problemContext.getCurrentQuizCount(); position++) {
            if (!problemContext.isQuizDone(position)) {
                return position;
            }
        }
        return 0;
    }
}
