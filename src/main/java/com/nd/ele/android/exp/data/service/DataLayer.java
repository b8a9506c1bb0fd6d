package com.nd.ele.android.exp.data.service;

import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.questionnaire.QuestionnaireDetailVo;
import com.nd.ele.android.exp.data.service.manager.AnswerManager;
import com.nd.ele.android.exp.data.service.manager.BaseManager;
import com.nd.ele.android.exp.data.service.manager.ExamManager;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The exam player's services against the exam servers. The gateway services are the servers'
 * requests as they are; each is made for the host configured when it is asked for.
 */
public class DataLayer {

    /**
     * Made once per DataLayer. ExamManager still asks BaseManager.create on every request, so a
     * changed host is picked up without a new DataLayer.
     */
    private final ExamService mExamService = new ExamManager();
    private final AnswerService mAnswerService = new AnswerManager();

    public ExamService getExamService() {
        return mExamService;
    }

    public AnswerService getAnswerService() {
        return mAnswerService;
    }

    /**
     * Not cached here. Each call goes to BaseManager.create, which returns the same client until
     * the host property changes.
     */
    public AbilityGatewayService getAbilityGatewayService() {
        // Ability, online and periodic services share this host key, but each interface type gets
        // its own cached client.
        return BaseManager.create(AbilityGatewayService.class, BaseManager.KEY_PERIODIC_EXAM_GATEWAY_HOST);
    }

    public OnlineExamGatewayService getOnlineExamGatewayService() {
        return BaseManager.create(OnlineExamGatewayService.class, BaseManager.KEY_PERIODIC_EXAM_GATEWAY_HOST);
    }

    public PeriodGatewayService getPeriodGatewayService() {
        return BaseManager.create(PeriodGatewayService.class, BaseManager.KEY_PERIODIC_EXAM_GATEWAY_HOST);
    }

    public QuestionnaireGatewayService getQuestionnaireGatewayService() {
        // The questionnaire gateway has its own host key, looked up like the others.
        return BaseManager.create(QuestionnaireGatewayService.class, BaseManager.KEY_QUESTIONNAIRE_GATEWAY_HOST);
    }

    public WqGatewayService getWqGatewayService() {
        // As with every key, the exam player's service is asked first and the configs' service
        // only when that gives an empty host.
        return BaseManager.create(WqGatewayService.class, BaseManager.KEY_WQ_GATEWAY_HOST);
    }

    /** Sessions of an exam, and the papers and questions that they play. */
    public interface ExamService {

        Observable<UserExamSession> createUserExamSession(String examId);

        /**
         * The strategy becomes the request body. The one-argument form sends an empty object
         * instead.
         */
        Observable<UserExamSession> createUserExamSession(String examId, ExamPaperStrategy examPaperStrategy);

        Observable<Paper> getPaper(String paperId);

        /** The questions of the ids, in the server's order. */
        Observable<List<Question>> getQuestions(List<String> questionIds);
    }

    /** A session's answering; a user paper answer is keyed by its session's id. */
    public interface AnswerService {

        Observable<UserPaperAnswer> startPaper(String userPaperAnswerId);

        /**
         * macBody is the signature that goes with exactly this list of answer bodies.
         */
        Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId, String macBody, List<UserAnswerBody> userAnswerBodys);

        Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId);

        /** The server's time in milliseconds; blocks until the server answers. */
        long getServerTime();

        Observable<UserPaperAnswer> getUserPaperAnswer(String sessionId);

        /**
         * offset and limit page the results. filter is the server's $filter text, e.g. "session_id
         * eq X".
         */
        Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String filter, int offset, int limit);
    }

    /** Ability exams (the periodic exam gateway). */
    public interface AbilityGatewayService {

        /** {@code action}, e.g. "ability_exam_access". */
        @GET("/v1/ability_exams/{id}/action_rules")
        Observable<ActionRules> actionRules(@Path("id") String abilityExamId, @Query("action") String action);

        /**
         * Same gateway host as the online and periodic services. Only the path differs.
         */
        @GET("/v1/ability_exams/{id}")
        Observable<AbilityExamDetail> getAbilityExamDetail(@Path("id") String abilityExamId);

        @GET("/v1/ability_exams/{id}/prepare")
        Observable<Prepare> getPrepare(@Path("id") String abilityExamId);

        /**
         * The same request as in OnlineExamGatewayService and PeriodGatewayService, on the same
         * host key, so any of the three gives the same answer.
         */
        @GET("/v1/user_exam_sessions/{id}/continue_prepare")
        Observable<ContinuePrepare> getContinuePrepare(@Path("id") String userExamSessionId);

        /** The user's sessions of the exam, the latest first. */
        @GET("/v1/exams/{id}/user_exam_sessions")
        Observable<List<UserExamSession>> getUserExamSessions(@Path("id") String examId);
    }

    /** Online and offline exams (the periodic exam gateway). */
    public interface OnlineExamGatewayService {

        /** {@code action}, e.g. "online_exam_access". */
        @GET("/v1/online_exams/{id}/action_rules")
        Observable<ActionRules> actionRules(@Path("id") String onlineExamId, @Query("action") String action);

        /**
         * Takes the online exam id, while getPrepare below takes a periodic exam session id.
         */
        @GET("/v1/online_exams/{id}")
        Observable<OnlineExamDetail> getOnlineExamDetail(@Path("id") String onlineExamId);

        /**
         * The prepare is per periodic exam session, not per online exam. It is the same request as
         * PeriodGatewayService.getPrepare.
         */
        @GET("/v1/periodic_exam_sessions/{id}/prepare")
        Observable<Prepare> getPrepare(@Path("id") String periodicExamSessionId);

        @GET("/v1/user_exam_sessions/{id}/continue_prepare")
        Observable<ContinuePrepare> getContinuePrepare(@Path("id") String userExamSessionId);

        /** {@code markTypes}: the marks wanted, as bits. */
        @GET("/v1/user_exam_sessions/{id}/result")
        Observable<OnlineResultAndQuestionMark> getQuestionMarkAndAnalysisStrategy(@Path("id") String userExamSessionId,
                                                                                  @Query("mark_types") int markTypes);

        /**
         * Only the analysis strategy, without the result or marks.
         */
        @GET("/v1/user_exam_sessions/{id}/analysis_strategy")
        Observable<OnlineAnalysisStrategy> getAnalysisStrategy(@Path("id") String userExamSessionId);

        /**
         * Same path as getQuestionMarkAndAnalysisStrategy but with no mark_types, read into the
         * parent result type.
         */
        @GET("/v1/user_exam_sessions/{id}/result")
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(@Path("id") String userExamSessionId);

        @GET("/v1/online_exams/{id}/user_exam_sessions")
        Observable<List<UserExamSession>> getUserExamSessions(@Path("id") String onlineExamId);
    }

    /** Periodic exams (the periodic exam gateway). */
    public interface PeriodGatewayService {

        /** {@code action}, e.g. "periodicexam_access". */
        @GET("/v1/periodic_exams/{id}/action_rules")
        Observable<ActionRules> actionRules(@Path("id") String periodicExamId, @Query("action") String action);

        /**
         * The detail carries the server time and the user's state, from which isNormal and
         * isContinue are read.
         */
        @GET("/v1/periodic_exams/{id}")
        Observable<PeriodicExamDetail> getPeriodicExamDetail(@Path("id") String periodicExamId);

        /**
         * The same request as OnlineExamGatewayService.getPrepare.
         */
        @GET("/v1/periodic_exam_sessions/{id}/prepare")
        Observable<Prepare> getPrepare(@Path("id") String periodicExamSessionId);

        @GET("/v1/user_exam_sessions/{id}/continue_prepare")
        Observable<ContinuePrepare> getContinuePrepare(@Path("id") String userExamSessionId);

        /**
         * The same request as OnlineExamGatewayService.getResultAndQuestionMark.
         */
        @GET("/v1/user_exam_sessions/{id}/result")
        Observable<PeriodicResultAndQuestionMark> getResultAndQuestionMark(@Path("id") String userExamSessionId);

        @GET("/v1/periodic_exams/{id}/user_exam_sessions")
        Observable<List<UserExamSession>> getUserExamSessions(@Path("id") String periodicExamId);
    }

    /** Questionnaires (the questionnaire gateway). */
    public interface QuestionnaireGatewayService {

        /**
         * The path takes the questionnaire id, not its exam id.
         */
        @GET("/v1/questionnaires/{id}")
        Observable<QuestionnaireDetailVo> getQuestionnaireDetail(@Path("id") String questionnaireId);

        @GET("/v1/questionnaires/{id}/user_exam_sessions")
        Observable<List<UserExamSession>> getUserExamSessions(@Path("id") String questionnaireId);
    }

    /** The user's wrong questions (the wrong question gateway; the first commit names no path, this one is ours). */
    public interface WqGatewayService {

        /**
         * Sends no offset or limit, so the caller gets whatever page the server returns.
         */
        @GET("/v1/user_wrong_questions")
        Observable<PagerContainer<Question>> getWrongQuestions();
    }
}
