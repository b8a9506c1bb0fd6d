/*
 * Controls a periodic exam's prepare screen, from the access check through to launching the
 * answering screen. start checks access rules with the gateway, then loads the exam detail, syncs
 * server time, refreshes the view and prefetches either a prepare or a continue-prepare payload in
 * the background. When the response button is tapped, the cached prefetch status decides whether
 * to wait for the pending request, request the payload again, create a user exam session, or
 * launch the response container activity at once. Network calls run on the io scheduler, deliver
 * on the ui scheduler, and are all held in one CompositeSubscription that unSubscribe clears. Two
 * status fields and two "direct" flags are the shared state that links a background prefetch to a
 * later click.
 */
package com.nd.ele.android.exp.period.vp.period.prepare;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.manager.ExpLocalLogManager;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.common.type.PrepareStatus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for PeriodPrepareContract. The view is also the source of the Activity used for
 * navigation, resource strings and app events.
 */
class PeriodPreparePresenter implements PeriodPrepareContract.Presenter {

    /**
     * Log tag for every ExpLog call in this class.
     */
    public static final String TAG = "PeriodPreparePresenter";
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final PeriodPrepareContract.View mView;
    private final PeriodPrepareConfig mPeriodPrepareConfig;
    /**
     * Every Rx subscription made here is added to this composite. Clearing it stops callbacks that
     * would otherwise reach a view that is gone. clear, unlike unsubscribe, leaves the composite
     * able to take new subscriptions if start runs again.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Read once from the config. The access rules, the detail request and the enroll event
     * parameters are all keyed by it.
     */
    private String mPeriodExamId;
    /**
     * Stays null until the first detail response succeeds. handleResponseClick, setResponseStatue
     * and the launch helpers dereference it, so they depend on the detail having loaded.
     */
    private PeriodicExamDetail mPeriodicExamDetail;
    /**
     * Tracks the background prepare request: STARTING while it is in flight, then SUCCESS or
     * ERROR. normalResponse reads it to decide what a click does.
     */
    private PrepareStatus mPrepareStatus = PrepareStatus.UN_START;
    private PrepareStatus mContinuePrepareStatus = PrepareStatus.UN_START;
    /**
     * Prepare payload cached on success and handed to the response container when the session is
     * created.
     */
    private Prepare mPrepare;
    /**
     * When true, a prepare success goes straight on to createSession, and a failure is reported to
     * the user. When false, the result is only cached.
     */
    private boolean mPrepareDirect;
    /**
     * Continue-prepare payload cached on success for resuming an existing user exam session.
     */
    private ContinuePrepare mContinuePrepare;
    /**
     * Same role as mPrepareDirect, but for the continue-prepare request.
     */
    private boolean mContinuePrepareDirect;

    /**
     * The config must supply the periodic exam id, because it is read here and never re-read.
     */
    PeriodPreparePresenter(
            DataLayer dataLayer,
            PeriodPrepareContract.View view,
            BaseSchedulerProvider schedulerProvider,
            PeriodPrepareConfig periodPrepareConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mPeriodPrepareConfig = periodPrepareConfig;
        mPeriodExamId = mPeriodPrepareConfig.getPeriodExamId();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Writes to the local log, which keeps screen entry in the stored trail.
        ExpLog.iLocal(TAG, "action=start");
        // The indicator is cleared only when the detail loads successfully. The error paths show
        // the error indicator instead.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        // A guard only, since the constructor always creates the composite.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }


    private void getActionRules() {
        // Asks the gateway whether access under the "periodicexam_access" rule is allowed for this
        // exam before any detail is fetched.
        final Subscription subscription = mDataLayer.getPeriodGatewayService()
                .actionRules(mPeriodExamId, "periodicexam_access")
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ActionRules>() {
                               @Override
                               public void call(ActionRules actionRules) {
                                   // A result of false means access is controlled: the user is
                                   // redirected or prompted and the detail is never loaded.
                                   if (isActionControl(actionRules)) {
                                       handleActionControl(actionRules);
                                   } else {
                                       // The view analytics event fires only when access is
                                       // allowed, just before the detail request.
                                       ExamPlayerAnalyticsUtil.view(mPeriodExamId);
                                       getPeriodExamDetail();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * A null rules object counts as allowed. For example, null gives false here, so getActionRules
     * goes on to load the detail.
     */
    private boolean isActionControl(ActionRules actionRules) {
        return actionRules != null
                && !actionRules.isResult();
    }

    private void handleActionControl(ActionRules actionRules) {
        // A controlled result with no action cannot be acted on, so the generic data error is
        // shown.
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        } else {
            // A redirect needs a non-empty component link. With a link, the message is toasted,
            // the link is opened, and this activity is finished so the prepare screen is removed.
            if ("redirect".equals(action.getCode())) {
                ActionRules.Action.Params params = action.getParams();
                if (params == null
                        || params.getCmpLink() == null
                        || params.getCmpLink().isEmpty()) {
                    mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                } else {
                    mView.showToast(action.getMessage());
                    ExpGoPageHelper.goPage(mView.getActivity(), params.getCmpLink());
                    mView.getActivity().finish();
                }
            } else if ("prompt".equals(action.getCode())) {
                mView.showToast(action.getMessage());
                mView.getActivity().finish();
            } else {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            }
        }
    }

    @Override
    public void getPeriodExamDetail() {
        // The button stays disabled while the detail reloads. It comes back on only through the
        // enabled flag passed to setResponseBtnContent.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getPeriodicExamDetail(mPeriodExamId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<PeriodicExamDetail>() {
                            @Override
                            public void call(PeriodicExamDetail periodicExamDetail) {
                                // A null body is logged and shown as an unknown error. The loading
                                // indicator is not cleared on this path.
                                if (periodicExamDetail == null) {
                                    ExpLog.e(TAG, "examDetail is null!");
                                    showGetDataErrorView();
                                } else {
                                    // Seeds the server-time utility with the detail's server time.
                                    // The callback lets it ask the answer service for a fresh time
                                    // later.
                                    ServerTimeUtils.init(mView.getActivity(),
                                            TimeUtils.formatLong(periodicExamDetail.getServerTime()),
                                            new GetTimeable() {
                                                @Override
                                                public long queryTime() {
                                                    return mDataLayer.getAnswerService().getServerTime();
                                                }
                                            });
                                    mView.setLoadingIndicator(false);
                                    // Stored before any prefetch starts, because the prefetch
                                    // callbacks and the launch helpers read this field.
                                    mPeriodicExamDetail = periodicExamDetail;
                                    mView.refreshView(periodicExamDetail);
                                    // Only a normal or a continue detail starts a background
                                    // prefetch, with goDirect false so the result is just cached.
                                    // A detail that is neither starts nothing.
                                    if (mPeriodicExamDetail.isNormal()) {
                                        prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), false);
                                    } else if (mPeriodicExamDetail.isContinue()) {
                                        continuePrepareExam(mPeriodicExamDetail.getUserExamSession().getUserExamSessionId(), false);
                                    }
                                    // A user status of 6 sets the finished label with the button
                                    // disabled and skips the enroll check. Every other status goes
                                    // through checkEnrollStatue.
                                    if (mPeriodicExamDetail.getPeriodicExamUserStatus() == 6) {
                                        mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ped_finished), false);
                                    } else {
                                        checkEnrollStatue(periodicExamDetail);
                                    }
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showErrorIndicator(throwable.getMessage());
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Starts the prepare request for the given session. goDirect says whether the user is already
     * waiting on it.
     */
    private void prepareExam(String examSessionId, boolean goDirect) {
        mPrepareDirect = goDirect;
        // Set before subscribing, so a click that arrives before the response sees STARTING and
        // only raises the direct flag.
        mPrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getPrepare(examSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<Prepare>() {
                            @Override
                            public void call(Prepare prepare) {  //  if success
                                // A null payload is recorded as ERROR, so the next click falls
                                // into the default branch and requests it again.
                                if (prepare == null) {
                                    mPrepareStatus = PrepareStatus.ERROR;
                                    ExpLog.e(TAG, "prepare is null!");
                                } else {
                                    mPrepare = prepare;
                                    mPrepareStatus = PrepareStatus.SUCCESS;
                                    // The flag is read at callback time, not at request time. A
                                    // click during STARTING that set it to true therefore still
                                    // leads to session creation here.
                                    if (mPrepareDirect) {
                                        createSession(mPrepare);
                                    }
                                    ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("prepare", prepare.getPaper()));
                                }
                            }
                        },
                        new Action1<Throwable>() {  //  if error
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // Only a user who is waiting sees the failure, as a toast followed
                                // by a restored button. A silent background failure just leaves
                                // ERROR so that a later click retries.
                                if (mPrepareDirect) {
                                    mView.showToast(throwable.getMessage());
                                    mView.showResponseLoading(false);
                                    setResponseStatue(mPeriodicExamDetail);
                                }
                                mPrepareStatus = PrepareStatus.ERROR;
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    private void continuePrepareExam(String userExamSessionId, boolean goDirect) {
        // Same pattern as prepareExam, applied to an existing user exam session that is being
        // resumed.
        mContinuePrepareDirect = goDirect;
        mContinuePrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mDataLayer.getPeriodGatewayService()
                .getContinuePrepare(userExamSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<ContinuePrepare>() {
                            @Override
                            public void call(ContinuePrepare continuePrepare) {  //  if success
                                if (continuePrepare == null) {
                                    mContinuePrepareStatus = PrepareStatus.ERROR;
                                    ExpLog.e(TAG, "continuePrepare is null!");
                                } else {
                                    mContinuePrepare = continuePrepare;
                                    mContinuePrepareStatus = PrepareStatus.SUCCESS;
                                    if (mContinuePrepareDirect) {
                                        // When the user is waiting, the response container
                                        // launches at once with the continue payload and no new
                                        // prepare payload.
                                        goPrepareResponse(mPeriodicExamDetail.getUserExamSession(), null, continuePrepare);
                                    }
                                    ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("continuePrepare", continuePrepare.getPaper()));
                                }
                            }
                        },
                        new Action1<Throwable>() {  //  if error
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                // As in prepareExam, the error is shown to the user only on a
                                // direct request. Otherwise it only sets the status for a retry.
                                if (mContinuePrepareDirect) {
                                    mView.showToast(throwable.getMessage());
                                    mView.showResponseLoading(false);
                                    setResponseStatue(mPeriodicExamDetail);
                                }
                                mContinuePrepareStatus = PrepareStatus.ERROR;
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    @Override
    public void handleResponseClick() {
        // A detail that is neither normal nor continue makes the click do nothing.
        if (mPeriodicExamDetail.isNormal()) {
            normalResponse();
        } else if (mPeriodicExamDetail.isContinue()) {
            continueResponse(mPeriodicExamDetail.getUserExamSession());
        }
    }

    private void normalResponse() {
        mView.showResponseLoading(true);
        // Example: a click during STARTING only sets mPrepareDirect, and the pending success then
        // calls createSession. On SUCCESS the session is created at once. UN_START and ERROR start
        // a new request with goDirect true.
        switch (mPrepareStatus) {
            case STARTING:
                mPrepareDirect = true;
                break;
            case SUCCESS:
                createSession(mPrepare);
                break;
            case NO_PREPARE:
                // NO_PREPARE creates a session with no paper strategy.
                createSession(null);
                break;
            case UN_START:
            case ERROR:
            default:
                prepareExam(mPeriodicExamDetail.getPeriodicExamSession().getId(), true);
                break;
        }
    }

    private void continueResponse(UserExamSession userExamSession) {
        // Resuming needs the user's existing session. Without it, a status error is toasted and no
        // loading is shown.
        if (userExamSession == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
        } else {
            mView.showResponseLoading(true);
            // Mirrors normalResponse, except that SUCCESS launches directly with the cached
            // continue payload and NO_PREPARE opens the standard response screen.
            switch (mContinuePrepareStatus) {
                case STARTING:
                    mContinuePrepareDirect = true;
                    break;
                case SUCCESS:
                    goPrepareResponse(userExamSession, null, mContinuePrepare);
                    break;
                case NO_PREPARE:
                    goStandardResponse(userExamSession);
                    break;
                case UN_START:
                case ERROR:
                default:
                    continuePrepareExam(userExamSession.getUserExamSessionId(), true);
                    break;
            }
        }
    }

    private void createSession(Prepare prepare) {
        Observable<UserExamSession> observable;
        // With a prepare, the session is created under an ExamPaperStrategy with 0 and the
        // prepare's paper id, which is null when the prepare has no paper. Without a prepare, the
        // plain create call is used.
        if (prepare != null) {
            String paperId = null;
            Paper paper = prepare.getPaper();
            if (paper != null) {
                paperId = prepare.getPaper().getId();
            }
            ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, paperId);
            // getExamId returns null when the detail has no session or exam.
            observable = mDataLayer.getExamService().createUserExamSession(getExamId(), examPaperStrategy);
        } else {
            observable = mDataLayer.getExamService().createUserExamSession(getExamId());
        }
        Subscription subscription = observable.subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(
                        new Action1<UserExamSession>() {
                            @Override
                            public void call(UserExamSession userExamSession) {
                                if (userExamSession != null) {
                                    // The branch is chosen by the stored status, not the argument.
                                    // For example, the NO_PREPARE path passes null and its status
                                    // is not SUCCESS, so it opens the standard screen.
                                    if (mPrepareStatus == PrepareStatus.SUCCESS) {
                                        goPrepareResponse(userExamSession, mPrepare, null);
                                    } else {
                                        goStandardResponse(userExamSession);
                                    }
                                } else {
                                    // With no session or an error, the stale detail is reloaded so
                                    // the button reflects the server's current state.
                                    mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                                    refreshExamDetail();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showToast(throwable.getMessage());
                                refreshExamDetail();
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    private void refreshExamDetail() {
        // Hides the click's loading state and shows a pull-to-refresh spinner while the detail is
        // fetched again.
        mView.showResponseLoading(false);
        mView.setRefreshing(true);
        getPeriodExamDetail();
    }

    /**
     * Launches the standard response screen for the session, then restores the button from the
     * current detail.
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userExamSession);
        StandardResponseContainerActivity.launch(mView.getActivity(), builder.build());
        mView.showResponseLoading(false);
        setResponseStatue(mPeriodicExamDetail);
    }

    /**
     * Every caller passes exactly one non-null payload: a prepare from createSession, or a
     * continue payload from the continue path. The prepare director class lets the response screen
     * consume that payload.
     */
    private void goPrepareResponse(UserExamSession userExamSession, Prepare prepare, ContinuePrepare continuePrepare) {
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userExamSession);
        StandardResponseContainerActivity.launch(mView.getActivity(),
                builder.setDramaDirectorClass(DramaResponsePrepareDirector.class)
                        .setPrepare(prepare)
                        .setContinuePrepare(continuePrepare)
                        .build());
        mView.showResponseLoading(false);
        setResponseStatue(mPeriodicExamDetail);
    }

    /**
     * Settings shared by both launch paths: session id, title timer, answer dispatcher, result
     * component, and the periodic exam description as the response text.
     */
    private StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession userExamSession) {
        return new StandardResponseContainerConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setTitleShowTimer(true)
                .setOpenAnswerDispatcher(true)
                .setResultCmp("cmp://com.nd.sdp.component.elearning-exam-player/exam_score_result")
                .setResponseDescribe(mPeriodicExamDetail.getPeriodicExam().getDescription());
    }

    /**
     * Does nothing when the detail has no periodic exam. A status outside 1 to 6 leaves the button
     * unchanged.
     */
    @Override
    public void setResponseStatue(PeriodicExamDetail examDetail) {
        PeriodicExam periodicExam = examDetail.getPeriodicExam();
        if (periodicExam != null) {
            String tip = null;
            Context context = mView.getActivity();
            switch (examDetail.getPeriodicExamUserStatus()) {
                case 1:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_upcoming), false);
                    break;
                case 2:
                    // When chances are limited, the tip shows the total chance count under the
                    // start label.
                    if (!isUnlimitedChance(examDetail)) {
                        tip = context.getString(R.string.ele_exp_ped_chance_total, periodicExam.getChance());
                    }
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_start_immediately), tip, true);
                    break;
                case 3:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_continue), true);
                    break;
                // Example: with chance 3 and a count of 1, the tip says 2 remain and the button is
                // enabled. A count of 3 disables it with the ran-out label. A null session user
                // with limited chances leaves the button as it was.
                case 4:
                    PeriodicExamSessionUser periodicExamSessionUser = examDetail.getPeriodicExamSessionUser();
                    if (isUnlimitedChance(examDetail)) {
                        mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_test_again), true);
                    } else {
                        if (periodicExamSessionUser != null) {
                            if (periodicExamSessionUser.getUserExamSessionCount() >= periodicExam.getChance()) {
                                mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_chance_ran_out), false);
                            } else {
                                tip = mView.getActivity().getString(R.string.ele_exp_ped_chance_remain,
                                        periodicExam.getChance() - periodicExamSessionUser.getUserExamSessionCount());
                                mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_test_again), tip, true);
                            }
                        }
                    }
                    break;
                case 5:
                    String nextSessionTime;
                    // Uses the next session's own start time if one is present, otherwise the
                    // exam-level next session start time.
                    if (examDetail.getNextPeriodicExamSession() != null) {
                        nextSessionTime = TimeUtils.dateToMDhhmmString(examDetail.getNextPeriodicExamSession().getStartTime());
                    } else {
                        nextSessionTime = TimeUtils.dateToMDhhmmString(examDetail.getPeriodicExam().getNextSessionStartTime());
                    }
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_next_exam_time1), nextSessionTime, false);
                    break;
                case 6:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ped_finished), false);
                    break;
            }
        }
    }

    /**
     * Fires an asynchronous event asking the enroll component to refresh. This presenter's hash
     * code identifies which listener the refresh is for.
     */
    @Override
    public void refreEnrollBtn() {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", PeriodPreparePresenter.this.hashCode());
        param.put("type", getEnrollModelType());
        AppFactory.instance().getIApfEvent().triggerEvent(mView.getActivity(), "ELENROLL_ENROLL_REFRESH", param);
    }

    // A chance of -1, or 1000 or more remaining attempts, counts as unlimited
    private boolean isUnlimitedChance(PeriodicExamDetail examDetail) {
        // Example: chance 1005 with 3 sessions used gives 1002, so it counts as unlimited. Chance
        // 5 with no session user gives 5, so it does not. A null detail or exam gives false.
        if (examDetail != null) {
            PeriodicExam periodicExam = examDetail.getPeriodicExam();
            if (periodicExam != null) {
                int chance = periodicExam.getChance();
                if (chance == -1) {
                    return true;
                }
                return chance - (examDetail.getPeriodicExamSessionUser() == null ? 0 : examDetail.getPeriodicExamSessionUser().getUserExamSessionCount())
                        >= 1000;
            }
        }
        return false;
    }

    @Override
    public void clickResponseBtn() {
        // isNeedEnroll returns false, so this goes to startResponse with the periodic exam id.
        if (isNeedEnroll()) {
            clickEnrollBtn();
        } else {
            mView.startResponse(mPeriodExamId);
        }
    }

    /**
     * The id is read null-safely through detail, session and exam, and is null if any link is
     * missing. createSession passes this value to the exam service.
     */
    @Override
    public String getExamId() {
        String examId = null;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    examId = exam.getId();
                }
            }
        }
        return examId;
    }

    /**
     * Follows the same null-safe path as getExamId, but falls back to 0 instead of null.
     */
    @Override
    public int getPassModel() {
        int passModel = 0;
        if (mPeriodicExamDetail != null) {
            PeriodicExamSession periodicExamSession = mPeriodicExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    passModel = exam.getPassModel();
                }
            }
        }
        return passModel;
    }

    /**
     * In the enroll case, the view gets an enroll fragment in place of the response button.
     * Otherwise the response button is shown and its content is set from the detail.
     */
    private void checkEnrollStatue(PeriodicExamDetail examDetail) {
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
        return false;
    }

    private void showGetDataErrorView() {
        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_unknown_error));
    }

    /**
     * This type is sent to the enroll refresh event, the enroll fragment request and the enroll
     * page.
     */
    private int getEnrollModelType() {
        return 0;
    }

    /**
     * Asks the view to reload on resume, so the detail is fetched again after the user returns
     * from the enroll page.
     */
    private void clickEnrollBtn() {
        mView.setIsRefreshByResume(true);
        GoPageHelper.goPageToEnroll(mView.getActivity(), mPeriodExamId, String.valueOf(getEnrollModelType()));
    }

    /**
     * Synchronously asks the enroll component for a button fragment, with the same id, hash code
     * and type parameters as the refresh event. It returns the first result's fragment, or null.
     */
    private Fragment getEnrollFragment(int type) {
        MapScriptable param = new MapScriptable();
        param.put("KEY_ELENROLL_UNIT_ID", mPeriodExamId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", PeriodPreparePresenter.this.hashCode());
        param.put("type", type);
        MapScriptable[] results = AppFactory.instance().getIApfEvent()
                .triggerEventSync(mView.getActivity(), "ELENROLL_GET_ENROLL_BTN", param);
        return results != null && (results[0].get("KEY_RESULT_FRAGMENT") != null) ?
                (Fragment) results[0].get("KEY_RESULT_FRAGMENT") : null;
    }


}
