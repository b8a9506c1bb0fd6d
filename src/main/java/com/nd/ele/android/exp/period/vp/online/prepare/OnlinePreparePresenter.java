/*
 * Drives the screen shown before an online periodic exam starts, from the first load of access
 * rules and exam details through to launching the answering screen. start() loads access rules and
 * exam detail together; an access-rule action can redirect or close the screen, and otherwise the
 * detail is cached, the server clock is seeded and the view is refreshed. For online configs the
 * paper preparation is fetched early in the background, with its progress kept in two status
 * fields. A later button click then either reuses that result, waits for it or falls back to a
 * plain session. Every Rx subscription goes into one composite so that unSubscribe() can cancel
 * all pending requests at once.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.manager.ExpLocalLogManager;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.exception.ExpOtherException;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineAnalysisStrategy;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.common.type.PrepareStatus;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

class OnlinePreparePresenter implements OnlinePrepareContract.Presenter {
    public static final String TAG = "OnlinePreparePresenter";

    private final OnlinePrepareContract.View mView;
    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;
    private final DataLayer.AnswerService mAnswerService;
    private final DataLayer.ExamService mExamService;
    private final OnlinePrepareConfig mPrepareConfig;

    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Holds every request started here; cleared by unSubscribe() but not replaced, so later
     * requests can still be added to it.
     */
    private CompositeSubscription mSubscriptions;

    private final String mOnlineExamId;
    /**
     * Stays null until the first successful detail load; the click handlers and response builders
     * read it later without checking for null.
     */
    private OnlineExamDetail mOnlineExamDetail;

    /**
     * Progress of the background prepare request for a normal attempt: UN_START until prepareExam
     * runs, then STARTING, then SUCCESS or ERROR.
     */
    private PrepareStatus mPrepareStatus = PrepareStatus.UN_START;
    private Prepare mPrepare;
    /**
     * When true, the prepare callback continues straight to session creation or reports its error;
     * when false, the result is only stored for a later click.
     */
    private boolean mPrepareDirect;
    /**
     * The same tracking as the three fields above, for the continue-prepare request used to resume
     * an existing user session.
     */
    private PrepareStatus mContinuePrepareStatus = PrepareStatus.UN_START;
    private ContinuePrepare mContinuePrepare;
    private boolean mContinuePrepareDirect;

    OnlinePreparePresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService
            , DataLayer.AnswerService answerService
            , DataLayer.ExamService examService
            , OnlinePrepareContract.View view
            , BaseSchedulerProvider schedulerProvider
            , OnlinePrepareConfig prepareConfig) {
        mOnlineExamGatewayService = onlineExamGatewayService;
        mAnswerService = answerService;
        mExamService = examService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPrepareConfig = prepareConfig;
        // The exam id is read once here; every gateway call and enroll event below uses this
        // value.
        mOnlineExamId = prepareConfig.getOnlineExamId();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        // The loading indicator stays on until handleOnlineExamDetail receives a non-null detail,
        // or until an error view replaces it.
        mView.setLoadingIndicator(true);
        getActionRulesAndDetail();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * Zips the two requests, so the subscriber runs only after both have emitted, and a failure in
     * either one goes to the error handler.
     */
    private void getActionRulesAndDetail() {
        Observable<ActionRules> actionRulesObservable = mOnlineExamGatewayService.actionRules(mOnlineExamId, "online_exam_access");
        Observable<OnlineExamDetail> onlineExamDetailObservable = mOnlineExamGatewayService.getOnlineExamDetail(mOnlineExamId);
        Subscription subscription = Observable.zip(actionRulesObservable, onlineExamDetailObservable, new Func2<ActionRules, OnlineExamDetail, ZipContainer<ActionRules, OnlineExamDetail>>() {
            @Override
            public ZipContainer<ActionRules, OnlineExamDetail> call(ActionRules actionRules, OnlineExamDetail onlineExamDetail) {
                return new ZipContainer<>(actionRules, onlineExamDetail);
            }
        })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ZipContainer<ActionRules, OnlineExamDetail>>() {
                    @Override
                    public void call(ZipContainer<ActionRules, OnlineExamDetail> zipContainer) {
                        // Rules that say to take control win over the detail: in that case the
                        // detail is thrown away and handleActionControl decides what happens to
                        // the screen.
                        if (zipContainer == null) {
                            showGetDataErrorView();
                            return;
                        }

                        ActionRules actionRules = zipContainer.getT();
                        OnlineExamDetail onlineExamDetail = zipContainer.getF();

                        if (isActionControl(actionRules)) {
                            handleActionControl(actionRules);
                        } else {
                            handleOnlineExamDetail(onlineExamDetail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        mView.showErrorIndicator(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * Reloads only the detail, without access rules; used after a failed session creation so the
     * button reflects the server's current state.
     */
    @Override
    public void getOnlineExamDetail() {
        // Disabled first so the user cannot click again while the reload runs; setResponseStatue
        // turns the button back on when the new status allows it.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mOnlineExamGatewayService.getOnlineExamDetail(mOnlineExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExamDetail>() {
                    @Override
                    public void call(OnlineExamDetail onlineExamDetail) {
                        handleOnlineExamDetail(onlineExamDetail);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Central handler for a loaded detail, with the steps in order: cache it, seed the server
     * clock, refresh the view, pre-fetch preparation, and set up the button.
     */
    private void handleOnlineExamDetail(OnlineExamDetail onlineExamDetail) {
        if (onlineExamDetail == null) {
            showGetDataErrorView();
        } else {
            mView.setLoadingIndicator(false);
            mOnlineExamDetail = onlineExamDetail;
            ExamPlayerAnalyticsUtil.view(mOnlineExamId);
            // Seeds the server-time helper with the detail's server time and a callback that asks
            // mAnswerService for a fresh server time whenever the helper needs one.
            ServerTimeUtils.init(mView.getActivity(), TimeUtils.formatLong(onlineExamDetail.getServerTime()), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mAnswerService.getServerTime();
                }
            });
            mView.refreshView(onlineExamDetail);

            // Preparation is pre-fetched only for online configs and only for a normal or continue
            // state; goDirect is false, so the result is only stored until a click.
            if (mPrepareConfig.isOnline()) {
                if (mOnlineExamDetail.isNormal()) {
                    prepareExam(mOnlineExamDetail.getPeriodicExamSession().getId(), false);
                } else if (mOnlineExamDetail.isContinue()) {
                    continuePrepareExam(mOnlineExamDetail.getUserExamSession().getUserExamSessionId(), false);
                }
            }

            // The wrong-question button needs both an online config and the detail's own flag.
            mView.showWrongQuestionBtn(mPrepareConfig.isOnline() && mOnlineExamDetail.isShowWrongQuestion());

            // 6: finished
            if (mOnlineExamDetail.getPeriodicExamUserStatus() == 6) {
                // A finished user status skips the enroll check and shows a disabled finished
                // button with no tip.
                mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ped_finished), null, false);
            } else {
                checkEnrollStatue(onlineExamDetail);
            }
        }
    }

    /**
     * Rules count as taking control only when they are present and not a result; null rules let
     * the detail through.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null && !actionRules.isResult();
    }


    /**
     * A missing action, an unknown code, or a redirect without a non-empty link all end on the
     * generic data error view.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            showGetDataErrorView();
            return;
        }

        if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params == null || params.getCmpLink() == null || params.getCmpLink().isEmpty()) {
                showGetDataErrorView();
                return;
            }

            // The message toast and the navigation happen before finish(), so the redirect target
            // opens as this screen closes.
            mView.showToast(action.getMessage());
            ExpGoPageHelper.goPage(mView.getActivity(), params.getCmpLink());
            mView.getActivity().finish();
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            showGetDataErrorView();
        }

    }

    /**
     * Starts the prepare request and marks it STARTING at once, so a click that arrives during the
     * request only sets mPrepareDirect and does not start a second request.
     */
    private void prepareExam(String examSessionId, final boolean goDirect) {
        mPrepareDirect = goDirect;
        mPrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mOnlineExamGatewayService.getPrepare(examSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Prepare>() {
                    @Override
                    public void call(Prepare prepare) {
                        if (prepare == null) {
                            mPrepareStatus = PrepareStatus.ERROR;
                            ExpLog.e(TAG, "prepare is null!");
                        } else {
                            mPrepare = prepare;
                            mPrepareStatus = PrepareStatus.SUCCESS;
                            // The flag is read when the response arrives, not when the request
                            // starts, so a click that set it meanwhile makes this callback go on
                            // into createSession.
                            if (mPrepareDirect) {
                                createSession(mPrepare);
                            }

                            ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("prepare", prepare.getPaper()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        // Errors reach the user only when a click is waiting; a failed background
                        // fetch just records ERROR, which a later click treats as a fallback.
                        if (mPrepareDirect) {
                            mView.showToast(throwable.getMessage());
                            mView.showResponseLoading(false);
                            setResponseStatue(mOnlineExamDetail);
                        }
                        mPrepareStatus = PrepareStatus.ERROR;
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Mirrors prepareExam for a session that can be resumed; success here goes straight to the
     * prepared response screen, because no new session is needed.
     */
    private void continuePrepareExam(String userExamSessionId, final boolean goDirect) {
        mContinuePrepareDirect = goDirect;
        mContinuePrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mOnlineExamGatewayService.getContinuePrepare(userExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ContinuePrepare>() {
                    @Override
                    public void call(ContinuePrepare continuePrepare) {
                        if (continuePrepare == null) {
                            mContinuePrepareStatus = PrepareStatus.ERROR;
                            ExpLog.e(TAG, "continuePrepare is null!");
                        } else {
                            mContinuePrepare = continuePrepare;
                            mContinuePrepareStatus = PrepareStatus.SUCCESS;
                            if (mContinuePrepareDirect) {
                                // Uses the user session held in the cached detail, with no normal
                                // Prepare, so only the continue-prepare data reaches the answering
                                // screen.
                                goPrepareResponse(mOnlineExamDetail.getUserExamSession(), null, continuePrepare);
                            }
                            ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("continuePrepare", continuePrepare.getPaper()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        if (mContinuePrepareDirect) {
                            mView.showToast(throwable.getMessage());
                            mView.showResponseLoading(false);
                            setResponseStatue(mOnlineExamDetail);
                        }
                        mContinuePrepareStatus = PrepareStatus.ERROR;
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Starts both named entries at once; goStandardResponse ends only the standard one and
     * goPrepareResponse ends only the prepare one, so each entry is closed only by its own path.
     */
    private void handleResponseClick() {
        ConsumeUtils.iStart("online_standard_response");
        ConsumeUtils.iStart("online_prepare_response");
        if (mOnlineExamDetail.isNormal()) {
            normalResponse();
        } else if (mOnlineExamDetail.isContinue()) {
            continueResponse(mOnlineExamDetail.getUserExamSession());
        }
    }

    /**
     * State machine over the pre-fetch. STARTING sets the direct flag and waits; SUCCESS creates a
     * session with the paper; ERROR creates a session without it; UN_START (the default branch)
     * starts the fetch with goDirect true.
     */
    private void normalResponse() {
        mView.showResponseLoading(true);
        switch (mPrepareStatus) {
            case STARTING:
                mPrepareDirect = true;
                break;
            case SUCCESS:
                createSession(mPrepare);
                break;
            case ERROR:
                createSession(null);
                break;
            default:
                prepareExam(mOnlineExamDetail.getPeriodicExamSession().getId(), true);
                break;
        }
    }

    /**
     * A continue state with no user session shows a status error toast and does not turn on the
     * loading spinner.
     */
    private void continueResponse(UserExamSession userExamSession) {
        if (userExamSession == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            return;
        }

        mView.showResponseLoading(true);
        switch (mContinuePrepareStatus) {
            case STARTING:
                mContinuePrepareDirect = true;
                break;
            case SUCCESS:
                goPrepareResponse(userExamSession, null, mContinuePrepare);
                break;
            case ERROR:
                // When continue preparation failed, the existing session opens in the standard
                // screen with no prepared data.
                goStandardResponse(userExamSession);
                break;
            default:
                continuePrepareExam(userExamSession.getUserExamSessionId(), true);
                break;
        }
    }

    /**
     * @param prepare null when the prepare request failed
     */
    private void createSession(Prepare prepare) {

        // Without an exam id no session can be created, so the detail is reloaded in place of a
        // request.
        String examId = getExamId();
        if (examId == null) {
            refreshExamDetail();
            return;
        }

        Observable<UserExamSession> observable;
        if (prepare != null) {
            // 试卷策略
            String paperId = null;
            Paper paper = prepare.getPaper();
            if (paper != null) {
                paperId = prepare.getPaper().getId();
            }
            ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, paperId);
            observable = mExamService.createUserExamSession(examId, examPaperStrategy);
        } else {
            observable = mExamService.createUserExamSession(examId);
        }
        Subscription subscription = observable
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                            refreshExamDetail();
                        } else {
                            // The choice of screen follows mPrepareStatus, not the argument. For
                            // example, after ERROR a click calls createSession(null), status is
                            // still ERROR, and the new session opens the standard screen.
                            if (mPrepareStatus == PrepareStatus.SUCCESS) {
                                goPrepareResponse(userExamSession, mPrepare, null);
                            } else {
                                goStandardResponse(userExamSession);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        // Any failure to create a session shows its message and reloads the detail
                        // so the button state can be rebuilt.
                        refreshExamDetail();
                    }
                });

        mSubscriptions.add(subscription);
    }

    private void refreshExamDetail() {
        mView.setRefreshing(true);
        getOnlineExamDetail();
    }

    /**
     * Launches the answering screen without preparation data, then clears the spinner and restores
     * the button from the cached detail for when the user returns.
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        ConsumeUtils.iEnd("online_standard_response");
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userExamSession);
        StandardResponseContainerActivity.launch(mView.getActivity(), builder.build());
        mView.showResponseLoading(false);
        setResponseStatue(mOnlineExamDetail);
    }

    /**
     * Only one of prepare and continuePrepare is non-null on each call; both go to the builder
     * along with the prepare director class.
     */
    private void goPrepareResponse(UserExamSession userSession, Prepare prepare, ContinuePrepare continuePrepare) {
        ConsumeUtils.iEnd("online_prepare_response");
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userSession);
        StandardResponseContainerActivity.launch(mView.getActivity(), builder
                .setDramaDirectorClass(DramaResponsePrepareDirector.class)
                .setPrepare(prepare)
                .setContinuePrepare(continuePrepare)
                .build());
        mView.showResponseLoading(false);
        setResponseStatue(mOnlineExamDetail);
    }

    /**
     * Shared builder for both launch paths; it needs a non-null session and a cached detail with a
     * periodic exam.
     */
    private StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession userSession) {
        return new StandardResponseContainerConfig.Builder()
                .setSessionId(userSession.getUserExamSessionId())
                .setTitleShowTimer(true)
                .setOpenAnswerDispatcher(true)
                .setResultCmp("cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result")
                .setResponseDescribe(mOnlineExamDetail.getPeriodicExam().getDescription())
                .setExamName(getExamName())
                .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                        .setShowFeedback(true)
                        .build());
    }

    @Override
    public void setResponseStatue(OnlineExamDetail onlineExamDetail) {
        Context context = mView.getActivity();
        // Offline configs always get a disabled offline label, whatever the user status.
        if (!mPrepareConfig.isOnline()) {
            mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_offline_exam), false);
            return;
        }
        PeriodicExam exam = onlineExamDetail.getPeriodicExam();
        // Without a periodic exam the button is left exactly as it was.
        if (exam != null) {
            int status = onlineExamDetail.getPeriodicExamUserStatus();
            switch (status) {
                case 1: // upcoming
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_upcoming), false);
                    break;
                case 2: // start immediately
                    String content = context.getString(R.string.ele_exp_ped_start_immediately);
                    String tip = null;
                    // The start tip shows the total number of chances only when attempts are
                    // limited.
                    boolean isUnlimitedChance = isUnlimitedChance(onlineExamDetail);
                    if (!isUnlimitedChance) {
                        tip = context.getString(R.string.ele_exp_ped_chance_total, exam.getChance());
                    }
                    mView.setResponseBtnContent(content, tip, true);
                    break;
                case 4: // test again
                    PeriodicExamSessionUser periodicExamSessionUser = onlineExamDetail.getPeriodicExamSessionUser();
                    if (isUnlimitedChance(onlineExamDetail)) {
                        mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_test_again), true);
                        break;
                    }

                    // With limited chances but no session-user record, neither branch runs and the
                    // button keeps its earlier content. Example: chance 3 and count 1 gives an
                    // enabled button with a tip of 2; count 3 gives a disabled ran-out button.
                    if (periodicExamSessionUser != null) {
                        if (periodicExamSessionUser.getUserExamSessionCount() >= exam.getChance()) {
                            mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_chance_ran_out), false);
                        } else {
                            tip = mView.getActivity().getString(R.string.ele_exp_ped_chance_remain,
                                    exam.getChance() - periodicExamSessionUser.getUserExamSessionCount());
                            mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_test_again), tip, true);
                        }
                    }
                    break;
                case 3: // continue
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_continue), true);
                    break;
                case 5: // next exam
                    String startTimeStr;
                    // The next session's own start time is preferred; otherwise the exam's next
                    // session start time is used.
                    if (onlineExamDetail.getNextPeriodicExamSession() != null) {
                        startTimeStr = TimeUtils.dateToMDhhmmString(onlineExamDetail.getNextPeriodicExamSession().getStartTime());
                    } else {
                        startTimeStr = TimeUtils.dateToMDhhmmString(onlineExamDetail.getPeriodicExam().getNextSessionStartTime());
                    }
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_next_exam_time1),
                            startTimeStr, false);
                    break;
                case 6: // finished
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_finished), false);
                    break;
                default:
            }
        }
    }

    /**
     * Returns false for a null detail or exam. Chances count as unlimited when the total is -1 or
     * when at least 1000 remain. For example, a total of 1005 with 3 used leaves 1002, which
     * counts as unlimited, and 10 with 3 used leaves 7, which does not.
     */
    private boolean isUnlimitedChance(OnlineExamDetail examDetail) {
        boolean isUnlimitedChance = false;
        if (examDetail != null) {
            PeriodicExam periodicExam = examDetail.getPeriodicExam();
            if (periodicExam != null) {
                int totalChance = periodicExam.getChance();
                if (totalChance == -1) {
                    //chance 限制无限制
                    isUnlimitedChance = true;
                } else {
                    PeriodicExamSessionUser periodicExamSessionUser = examDetail.getPeriodicExamSessionUser();
                    int userChance = 0;
                    if (periodicExamSessionUser != null) {
                        userChance = periodicExamSessionUser.getUserExamSessionCount();
                    }
                    int remainChance = totalChance - userChance;
                    if (remainChance >= 1000) {
                        //无限制
                        isUnlimitedChance = true;
                    }
                }
            }
        }
        return isUnlimitedChance;
    }

    @Override
    public void getQuestionMarkAndAnalysisStrategy(final String sessionId, final boolean isScored) {
        // Errors are only printed, so a failed request leaves the analyse button and the answer
        // card as they were.
        Subscription subscription = mOnlineExamGatewayService.getQuestionMarkAndAnalysisStrategy(sessionId, 11)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineResultAndQuestionMark>() {
                    @Override
                    public void call(OnlineResultAndQuestionMark resultAndQuestionMark) {
                        // The analyse button needs both a scored session and a result that allows
                        // analysis; every other case, a null result included, hides it.
                        if (isScored && (resultAndQuestionMark != null && resultAndQuestionMark.isCanAnalysis())) {
                            mView.showAnalyseBtn(sessionId);
                        } else {
                            mView.dismissAnalyseBtn();
                        }

                        // The answer card is built only when the paper has a non-null list of
                        // parts; it pairs those parts with the user's question marks.
                        if (resultAndQuestionMark != null && resultAndQuestionMark.getPaper() != null) {
                            List<Paper.Part> paperParts = resultAndQuestionMark.getPaper().getParts();
                            if (paperParts != null) {
                                List<ResultAnswerCardInfo> resultAnswerCardInfos = ResultAnswerCardInfo.generalAnswerCardInfos(
                                        paperParts,
                                        resultAndQuestionMark.getUserQuestionMarks());
                                mView.showAnswerCard(resultAnswerCardInfos, resultAndQuestionMark.isCanAnalysis());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void getAnalysisStrategy(final String sessionId) {
        Subscription subscription = mOnlineExamGatewayService.getAnalysisStrategy(sessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineAnalysisStrategy>() {
                    @Override
                    public void call(OnlineAnalysisStrategy onlineAnalysisStrategy) {
                        // Unlike the question-mark path, this one also requires an online config
                        // before it shows the analyse button.
                        if (mPrepareConfig.isOnline() && (onlineAnalysisStrategy != null)
                                && onlineAnalysisStrategy.isCanAnalysis()) {
                            mView.showAnalyseBtn(sessionId);
                        } else {
                            mView.dismissAnalyseBtn();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void clickResponseBtn() {
        // Enrollment comes first: while the detail says enrollment is needed, a click opens the
        // enroll page and never starts an attempt.
        if (isNeedEnroll()) {
            clickEnrollBtn();
        } else {
            mView.goResponse();
            // goResponse runs on the view before the prepare state machine runs here.
            handleResponseClick();
        }
    }

    /**
     * Walks detail, then session, then exam, with a null check at each step; returns null if any
     * step is missing, and createSession treats that null as a signal to reload.
     */
    @Override
    public String getExamId() {
        String examId = null;
        if (mOnlineExamDetail != null) {
            PeriodicExamSession periodicExamSession = mOnlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }

    @Override
    public String getExamName() {
        return (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null) ?
                mOnlineExamDetail.getOnlineExam().getName()
                : null;
    }

    /**
     * Same null-safe walk as getExamId, but returns 0 when any step is missing.
     */
    @Override
    public int getPassModel() {
        int passMode = 0;
        if (mOnlineExamDetail != null) {
            PeriodicExamSession periodicExamSession = mOnlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passMode = exam.getPassModel();
                }
            }
        }
        return passMode;
    }

    /**
     * Exactly one of the enroll button and the response button fragment is set; the response
     * button status is computed only in the second case.
     */
    private void checkEnrollStatue(OnlineExamDetail examDetail) {
        if (isNeedEnroll()) {
            int type = getEnrollModelType();
            Fragment enrollBtn = getEnrollFragment(type);
            mView.setEnrollBtn(enrollBtn);
        } else {
            mView.showResponseBtnFragment();
            setResponseStatue(examDetail);
        }
    }

    private boolean isNeedEnroll() {
        return mOnlineExamDetail != null && mOnlineExamDetail.isNeedEnroll();
    }

    private void showGetDataErrorView() {
        mView.showErrorIndicator(new ExpOtherException());
    }


    /**
     * Always 0 here; the same value goes to the enroll page, the enroll fragment request and the
     * refresh event, so the three stay in step.
     */
    private int getEnrollModelType() {
        return 0;
    }

    private void clickEnrollBtn() {
        // Tells the view to refresh on resume, so the screen can pick up a changed enroll state
        // after the enroll page returns.
        mView.setIsRefreshByResume(true);
        GoPageHelper.goPageToEnroll(mView.getActivity(), mOnlineExamId, String.valueOf(getEnrollModelType()));
    }

    /**
     * Asks the app event system synchronously for an enroll button fragment keyed by unit id, this
     * presenter's hash code and type. It returns the fragment under the result key of the first
     * result map, or null if the result array is null or has no fragment.
     */
    private Fragment getEnrollFragment(int type) {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mOnlineExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("type", type);
        MapScriptable[] classScrip = AppFactory.instance().getIApfEvent().triggerEventSync(mView.getActivity(),
                "ELENROLL_GET_ENROLL_BTN", param);
        return classScrip != null && classScrip[0].get("KEY_RESULT_FRAGMENT") != null ? (Fragment)classScrip[0].get("KEY_RESULT_FRAGMENT") : null;
    }

    @Override
    public void refreEnrollBtn() {
        // Sends the same unit id, hash code and type keys as getEnrollFragment, but through the
        // asynchronous triggerEvent, so nothing is returned here.
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mOnlineExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        param.put("type", getEnrollModelType());
        AppFactory.instance().getIApfEvent().triggerEvent(mView.getActivity(),
                "ELENROLL_ENROLL_REFRESH", param);
    }
}
