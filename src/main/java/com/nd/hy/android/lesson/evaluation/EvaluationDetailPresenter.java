/*
 * Drives the evaluation detail screen by loading data through stores on the io thread and
 * rendering results on the main thread. start shows the loading view and fetches the evaluation,
 * which saves the rule type, rule value and exam id, fills the title and exam info, and then
 * chains into getStudyActivityInfo. That second request reports the user's status and saves the
 * paper id and current session id. createUserExamSession needs the exam id and paper id from those
 * two requests, and clickAnalyseBtn needs the session id. Every request subscription goes into one
 * CompositeSubscription, which unSubscribe clears.
 */
package com.nd.hy.android.lesson.evaluation;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.BusinessCourseStudyActivityStore;
import com.nd.hy.android.lesson.data.store.EvaluationStore;
import com.nd.hy.android.lesson.data.store.UserExamSessionStore;
import com.nd.smartcan.accountclient.UCManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 评估详情页
 */
class EvaluationDetailPresenter implements EvaluationDetailContract.Presenter {

    /**
     * Receives every rendering call. All callbacks reach it on the main thread through observeOn.
     */
    private final EvaluationDetailContract.View mView;
    private final EvaluationDetailConfig mEvaluationDetailConfig;
    /**
     * Collects each request's subscription so unSubscribe can cancel all pending requests at once.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * mExamId, mRuleType and mRuleValue stay null until getEvaluation succeeds with a non-null
     * evaluation.
     */
    private String mExamId;
    private String mRuleType;
    private Evaluation.RuleValue mRuleValue;
    /**
     * Set from the activity response's extra data and sent with createUserExamSession.
     */
    private String mPaperId; // 试卷id
    /**
     * Replaced by each activity response, so clickAnalyseBtn always opens the latest session.
     */
    private String mSessionId; // 用户答卷id
    /**
     * Sent to the exam player as the delay_time query value, formatted as "2000".
     */
    private static final long SUBMIT_SUCCESS_DELAY_TIME_MS = 2000;//答题成功提交给服务器后，延时跳转结果页

    EvaluationDetailPresenter(EvaluationDetailContract.View view, EvaluationDetailConfig evaluationDetailConfig) {
        mView = view;
        mEvaluationDetailConfig = evaluationDetailConfig;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // The indicator is cleared by the first getStudyActivityInfo callback, or replaced by the
        // error indicator if a request fails.
        mView.setLoadingIndicator(true);

        getEvaluation();
    }

    /**
     * 获取评估信息
     */
    private void getEvaluation() {

        // The store is chosen by the course, resource, lesson and knowledge ids from the config.
        EvaluationStore evaluationStore = EvaluationStore.get(
                mEvaluationDetailConfig.getBusinessCourseId(),
                mEvaluationDetailConfig.getResourceId(),
                mEvaluationDetailConfig.getLessonId(),
                mEvaluationDetailConfig.getKnowledgeId());

        // The network call runs on the io thread and is observed on the main thread, because the
        // callbacks update views.
        Subscription subscription = evaluationStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Evaluation>() {
                    @Override
                    public void call(Evaluation evaluation) {
                        // If the evaluation is null, nothing is rendered and the follow-up request
                        // is skipped, so the loading indicator stays on.
                        if (evaluation != null) {
                            mRuleType = evaluation.getRuleType();
                            mRuleValue = evaluation.getRuleValue();
                            mExamId = evaluation.getExamId();
                            mView.showTitleView(evaluation.getTitle());
                            updateExamInfoView(evaluation.getRuleType(), evaluation.getRuleValue());
                            // The activity request is chained here so that mRuleType and
                            // mRuleValue are set before the result views use them. Passing true
                            // makes its callback clear the page loading indicator, and passing
                            // null sends no latest answer time.
                            getStudyActivityInfo(true, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failure at this step shows the full error indicator, since no content
                        // has been drawn yet.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取用户答卷信息
     * @param firstRequest      是否是第一次请求(用于控制loadingView)
     * @param latestAnswerTime  最近答卷完成时间
     */
    @Override
    public void getStudyActivityInfo(boolean firstRequest, Long latestAnswerTime) {
        // The user id stays empty when no user is logged in, and the store receives it as is.
        String userId = "";
        if (UCManager.getInstance().getCurrentUser() != null) {
            userId = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        BusinessCourseStudyActivityStore activityStore = BusinessCourseStudyActivityStore.get(
                mEvaluationDetailConfig.getBusinessCourseId(),
                mEvaluationDetailConfig.getResourceId(),
                mEvaluationDetailConfig.getResourceType(),
                mEvaluationDetailConfig.getLessonId(),
                latestAnswerTime,
                userId);

        Subscription subscription = activityStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BusinessCourseStudyActivityVo>() {
                    @Override
                    public void call(BusinessCourseStudyActivityVo activityVo) {
                        // firstRequest decides which indicator to clear: the page indicator from
                        // start, or the response indicator on later calls.
                        if (firstRequest) {
                            mView.setLoadingIndicator(false);
                        } else {
                            mView.setResponseLoadingIndicator(false);
                        }

                        // With a null response, the views receive status 0 and null extra data.
                        int status = 0;
                        BusinessCourseStudyActivityVo.ExtraData extraData = null;
                        if (activityVo != null) {
                            status = activityVo.getStatus();
                            extraData = activityVo.getExtraData();
                            mSessionId = activityVo.getCurrentSessionId();
                            if (extraData != null) {
                                // If a response has no extra data, mPaperId keeps its earlier
                                // value.
                                mPaperId = extraData.getPaperId();
                            }
                        }
                        mView.showResultStatusView(status);
                        mView.showResultView(status, mRuleType, mRuleValue, extraData);
                        mView.showResponseAndAnalyseView(status, mRuleType, extraData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed first request shows the error page. A failed later request only
                        // clears the response indicator and shows a toast, so the content already
                        // shown stays.
                        if (firstRequest) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            mView.setResponseLoadingIndicator(false);
                            mView.showToast(throwable.getMessage());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 创建用户答卷
     */
    @Override
    public void createUserExamSession() {
        // Only the error callback here clears this indicator. On success the player is opened and
        // the indicator is left on.
        mView.setResponseLoadingIndicator(true);
        // Uses mExamId and mPaperId from the earlier requests. Called before those requests
        // finish, both are still null.
        UserExamSessionStore userExamSessionStore = UserExamSessionStore.get(mExamId, mPaperId);
        Subscription subscription = userExamSessionStore.network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session opens nothing.
                        if (userExamSession != null) {
                            startResponse(mRuleType, userExamSession.getUserExamSessionId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.setResponseLoadingIndicator(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void clickAnalyseBtn() {
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse?session_id=%1$s";
        // The player URL's %1$s placeholder is filled with the saved session id.
        ELessonGoPageUtil.goPage(mView.getContext(), String.format(url, mSessionId));
    }

    /**
     * 开始答题
     */
    private void startResponse(String ruleType, String sessionId) {
        // Maps the rule type to the player's type code: MEMORY gives "0", CONTINUOUS gives "1" and
        // QUICK gives "2". Any other value keeps the default "0".
        String type = "0";
        switch (ruleType) {
            case "MEMORY":
                type = "0";
                break;
            case "CONTINUOUS":
                type = "1";
                break;
            case "QUICK":
                type = "2";
                break;
        }

        // Asks the view to refresh when it resumes, so the status can be reloaded after returning
        // from the player.
        mView.setRefreshOnResume(true);
        // For example, session "s1" with rule QUICK gives session_id=s1&type=2&delay_time=2000.
        String url = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation?session_id=%1$s&type=%2$s&delay_time=%3$s";
        ELessonGoPageUtil.goPage(mView.getContext(), String.format(url,
                sessionId, type, String.valueOf(SUBMIT_SUCCESS_DELAY_TIME_MS)));
        // Sent as a sticky event, so a subscriber that registers later still receives it.
        EventBus.postEventSticky("course_refresh_platform_catalog");
    }

    /**
     * 评估详情信息展示
     */
    private void updateExamInfoView(String ruleType, Evaluation.RuleValue ruleValue) {
        // With a null rule value, showPaperInfoView is not called at all.
        if (ruleValue != null) {
            String questionCount = null;
            String qualified = null;
            String answerCount = null;
            String answerTime = null;

            // Any field a rule type leaves unset is passed as null. CONTINUOUS, for example, sends
            // null question count and null answer count.
            switch (ruleType) {
                case "MEMORY":
                    questionCount = ruleValue.getQuestionCount() + AppContextUtil.getString(R.string.ele_lesson_eva_question_count_unit);
                    qualified = AppContextUtil.getString(R.string.ele_lesson_eva_accuracy) + ruleValue.getQualifiedRate() + "%";
                    // MEMORY always formats the answer count string with the number 3.
                    answerCount = AppContextUtil.getString(R.string.ele_lesson_eva_answer_count_unit, 3);
                    answerTime = AppContextUtil.getString(R.string.ele_lesson_eva_answer_time_only);
                    break;

                case "CONTINUOUS":
                    qualified = AppContextUtil.getString(R.string.ele_lesson_eva_series_result, ruleValue.getContinuousRightCount());
                    answerTime = AppContextUtil.getString(R.string.ele_lesson_eva_answer_time_only);
                    break;

                case "QUICK":
                    questionCount = ruleValue.getQuestionCount() + AppContextUtil.getString(R.string.ele_lesson_eva_question_count_unit);
                    // QUICK uses the first non-zero value among qualified rate, right count and
                    // qualified score. For example, rate 0 with right count 8 gives the
                    // right-count text with 8. If all three are 0, qualified stays null.
                    if (ruleValue.getQualifiedRate() != 0) {
                        qualified = AppContextUtil.getString(R.string.ele_lesson_eva_accuracy) + ruleValue.getQualifiedRate() + "%";
                    } else if (ruleValue.getRightCount() != 0) {
                        qualified = AppContextUtil.getString(R.string.ele_lesson_eva_right_count, ruleValue.getRightCount());
                    } else if (ruleValue.getQualifiedScore() != 0) {
                        qualified = ruleValue.getQualifiedScore() + AppContextUtil.getString(R.string.ele_lesson_eva_score_unit);
                    }
                    // The duration is formatted into the minute-unit string.
                    answerTime = AppContextUtil.getString(R.string.ele_lesson_eva_mimute_unit, ruleValue.getDuration());
                    break;
            }

            mView.showPaperInfoView(questionCount, qualified, answerCount, answerTime);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() cancels the pending requests but keeps the composite usable, so start can be
            // called again.
            mSubscriptions.clear();
        }
    }

}
