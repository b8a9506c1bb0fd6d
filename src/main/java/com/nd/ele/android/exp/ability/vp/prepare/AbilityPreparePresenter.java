/*
 * Drives the preparation screen of an ability exam: it checks access rules, loads the exam detail,
 * sets up the answer or enroll button and, on a click, creates or resumes an exam session and
 * opens the response container. start() asks for the action rules; if they allow access,
 * getExamDetail() fetches the detail, seeds server time, refreshes the view and prefetches the
 * paper in the background. The fetch is a normal prepare or a continue-prepare, chosen from the
 * detail. A click then reads the prefetch status fields. If the fetch is still running, it sets a
 * direct flag so the fetch callback goes on by itself; otherwise it launches at once or falls back
 * to the standard response. Each Rx subscription joins one CompositeSubscription that
 * unSubscribe() clears, and every result is observed on the UI scheduler. handleResponseClick,
 * getExamId and getPassModel need the exam detail, so they must not run before getExamDetail has
 * succeeded.
 */
package com.nd.ele.android.exp.ability.vp.prepare;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.ability.common.helper.GoPageHelper;
import com.nd.ele.android.exp.ability.common.type.PrepareStatus;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.director.DramaResponsePrepareDirector;
import com.nd.ele.android.exp.core.data.manager.ExpLocalLogManager;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.ability.AbilityExam;
import com.nd.ele.android.exp.data.model.ability.AbilityExamDetail;
import com.nd.ele.android.exp.data.model.ability.AbilityExamUser;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class AbilityPreparePresenter implements AbilityPrepareContract.Presenter {
    public static final String TAG = "AbilityPreparePresenter";
    private final DataLayer mDataLayer;
    private final AbilityPrepareContract.View mView;
    private final String mAbilityExamId;
    /**
     * Holds every request made here so unSubscribe() can cancel them together; clear() keeps the
     * composite usable, so later requests can still be added.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Prefetch state of the normal paper; UN_START and any other status not listed in
     * normalResponse's switch start a fresh fetch on click.
     */
    private PrepareStatus mPrepareStatus = PrepareStatus.UN_START;
    private PrepareStatus mContinuePrepareStatus = PrepareStatus.UN_START;

    private AbilityExamDetail mExamDetail;
    private Prepare mPrepare;
    private ContinuePrepare mContinuePrepare;
    /**
     * Read by the prepare callbacks when they complete, not when they start, so a click during
     * STARTING can turn a silent prefetch into a direct launch.
     */
    private boolean mPrepareDirect;
    private boolean mContinuePrepareDirect;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Set by checkEnrollStatue and read by clickResponseBtn to route a click to enrollment instead
     * of answering.
     */
    private boolean mIsShowEnrollBtn;

    AbilityPreparePresenter(DataLayer dataLayer, AbilityPrepareContract.View abilityPrepareView,
        BaseSchedulerProvider schedulerProvider, String abilityExamId) {
        mDataLayer = dataLayer;
        mView = abilityPrepareView;
        mSchedulerProvider = schedulerProvider;
        mAbilityExamId = abilityExamId;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        // The loading indicator is turned off only when a non-null exam detail arrives; error
        // paths replace it with the error indicator.
        mView.setLoadingIndicator(true);
        getActionRules();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onResume() {

    }

    private void getActionRules() {
        // Asks the gateway whether this exam may be opened; only a non-controlling answer lets the
        // detail load go ahead.
        Subscription subcription = mDataLayer.getAbilityGatewayService().actionRules(mAbilityExamId, "ability_exam_access")
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<ActionRules>() {
                @Override
                public void call(ActionRules actionRules) {
                    // A null rules object is not treated as a control, so a null response still
                    // loads the detail.
                    if (isActionControl(actionRules)) {
                        handleActionControl(actionRules);
                    } else {
                        getExamDetail();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
            });
        mSubscriptions.add(subcription);
    }

    private boolean isActionControl(ActionRules actionRules) {
        // Access is controlled when the rules object exists and its result is false.
        return actionRules != null && !actionRules.isResult();
    }

    /**
     * Handles a blocked access: "redirect" with a non-empty component link opens that page,
     * "prompt" only shows the message, and either one closes the activity; a missing action, a
     * missing link or any other code shows the generic data error.
     */
    private void handleActionControl(ActionRules actionRules) {
        ActionRules.Action action = actionRules.getAction();
        if (action == null) {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        } else if ("redirect".equals(action.getCode())) {
            ActionRules.Action.Params params = action.getParams();
            if (params != null && params.getCmpLink() != null && !params.getCmpLink().isEmpty()) {
                mView.showToast(action.getMessage());
                ExpGoPageHelper.goPage(mView.getActivity(), params.getCmpLink());
                // The activity is finished after the redirect starts, so going back skips this
                // screen.
                mView.getActivity().finish();
            } else {
                mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
            }
        } else if ("prompt".equals(action.getCode())) {
            mView.showToast(action.getMessage());
            mView.getActivity().finish();
        } else {
            mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
        }
    }

    @Override
    public void getExamDetail() {
        // The answer button stays disabled until setResponseStatue or the enroll setup decides its
        // state.
        mView.setResponseBtnEnable(false);
        Subscription subscription = mDataLayer.getAbilityGatewayService().getAbilityExamDetail(mAbilityExamId)
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<AbilityExamDetail>() {
                @Override
                public void call(AbilityExamDetail examDetail) {
                    if (examDetail == null) {
                        mView.showErrorIndicator(AppContextUtil.getString(R.string.ele_exp_data_get_data_error));
                        ExpLog.e(TAG, "examDetail is null!");
                    } else {
                        // 初始化服务器时间
                        ServerTimeUtils.init(mView.getActivity(), TimeUtils.formatLong(examDetail.getServerTime()),
                            new GetTimeable() {
                                @Override
                                public long queryTime() {
                                    return mDataLayer.getAnswerService().getServerTime();
                                }
                            });
                        mView.setLoadingIndicator(false);
                        mExamDetail = examDetail;
                        mView.refreshView(examDetail);

                        // For status 6 the finished label is shown and the method stops: no paper
                        // is prefetched and no enroll check runs.
                        if (examDetail.getAbilityExamUserStatus() == 6) {
                            mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ability_finished), false);
                        } else {
                            // 获取试卷
                            if (mExamDetail.isNormal()) {
                                prepareExam(mAbilityExamId, false);
                            } else if (mExamDetail.isContinue()) {
                                continuePrepareExam(mExamDetail.getUserExamSession()
                                    .getUserExamSessionId(), false);
                            }
                            // Runs right after the prefetch starts, without waiting for it, so the
                            // button can be set while the paper is still loading.
                            checkEnrollStatue(examDetail);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showErrorIndicator(throwable.getMessage());
                }
            });
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches the paper and records the outcome in mPrepareStatus; with goDirect, or once a click
     * flips mPrepareDirect, a successful fetch goes straight on to session creation.
     */
    private void prepareExam(final String userExamSessionId, final boolean goDirect) {
        mPrepareDirect = goDirect;
        mPrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mDataLayer.getAbilityGatewayService().getPrepare(userExamSessionId)
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<Prepare>() {
                @Override
                public void call(Prepare prepare) {
                    if (prepare == null) {
                        // A null result counts as an error but gives no feedback; a later click
                        // will then create a session without a paper strategy.
                        mPrepareStatus = PrepareStatus.ERROR;
                        ExpLog.e(TAG, "prepare is null!");
                    } else {
                        mPrepare = prepare;
                        mPrepareStatus = PrepareStatus.SUCCESS;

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
                    // A failed silent prefetch gives no feedback; only a direct fetch shows the
                    // message, stops the loading spinner and restores the button.
                    if (mPrepareDirect) {
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                        setResponseStatue(mExamDetail);
                    }
                    mPrepareStatus = PrepareStatus.ERROR;
                }
            });
        mSubscriptions.add(subscription);
    }

    /**
     * Same pattern as prepareExam, but it resumes an existing user exam session and, when direct,
     * launches the prepared response with the continue-prepare data.
     */
    private void continuePrepareExam(final String userExamSessionIdid, final boolean goDirect) {
        mContinuePrepareDirect = goDirect;
        mContinuePrepareStatus = PrepareStatus.STARTING;
        Subscription subscription = mDataLayer.getAbilityGatewayService().getContinuePrepare(userExamSessionIdid)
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
                            // Uses the session stored in mExamDetail, which continueResponse
                            // already checked for null on the click path.
                            goPrepareResponse(mExamDetail.getUserExamSession(), null, continuePrepare);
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
                        setResponseStatue(mExamDetail);
                    }
                    mContinuePrepareStatus = PrepareStatus.ERROR;
                }
            });
        mSubscriptions.add(subscription);
    }

    @Override
    public void handleResponseClick() {
        // Dispatches on the detail type; a detail that is neither normal nor continue makes the
        // click do nothing.
        if (mExamDetail.isNormal()) {
            normalResponse();
        } else if (mExamDetail.isContinue()) {
            continueResponse(mExamDetail.getUserExamSession());
        }
    }

    private void normalResponse() {
        mView.showResponseLoading(true);
        // Example: a click while the fetch is STARTING only sets mPrepareDirect, and the later
        // success callback calls createSession(mPrepare) itself, so no second request is made.
        switch (mPrepareStatus) {
            case STARTING:
                mPrepareDirect = true;
                break;
            case SUCCESS:
                createSession(mPrepare);
                break;
            case ERROR:
                // After a failed prefetch a session is still created, without a paper strategy;
                // createSession then sees the status is not SUCCESS and opens the standard
                // response.
                createSession(null);
                break;
            default:
                prepareExam(mAbilityExamId, true);
                break;
        }
    }

    private void continueResponse(UserExamSession session) {
        // A continue detail without a session cannot be resumed, so the click stops with a
        // status-error toast and no spinner.
        if (session == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ability_statue_error));
            return;
        }
        mView.showResponseLoading(true);
        switch (mContinuePrepareStatus) {
            case STARTING:
                mContinuePrepareDirect = true;
                break;
            case SUCCESS:
                goPrepareResponse(session, null, mContinuePrepare);
                break;
            case ERROR:
                // A failed continue-prepare falls back to the standard response on the existing
                // session rather than refetching.
                goStandardResponse(session);
                break;
            default:
                continuePrepareExam(session.getUserExamSessionId(), true);
                break;
        }
    }

    /**
     * Creates a user exam session for the exam package id, pinning the prefetched paper id through
     * ExamPaperStrategy when a prepare is given.
     */
    private void createSession(final Prepare prepareParam) {
        Observable<UserExamSession> observable;

        if (prepareParam != null) {
            String paperId = null;
            Paper paper = prepareParam.getPaper();
            // A prepare whose paper is missing still sends a strategy, with a null paper id.
            if (paper != null) {
                paperId = prepareParam.getPaper()
                    .getId();
            }

            ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, paperId);
            observable = mDataLayer.getExamService()
                .createUserExamSession(getExamId(), examPaperStrategy);
        } else {
            observable = mDataLayer.getExamService()
                .createUserExamSession(getExamId());
        }

        Subscription substription = observable.subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .subscribe(new Action1<UserExamSession>() {
                @Override
                public void call(UserExamSession userExamSession) {
                    // A null session or a failed request shows a toast and reloads the exam
                    // detail, which also refreshes the button state.
                    if (userExamSession == null) {
                        mView.showToast(AppContextUtil.getString(R.string.ele_exp_ability_statue_error));
                        refreshExamDetail();
                    } else if (mPrepareStatus == PrepareStatus.SUCCESS) {
                        goPrepareResponse(userExamSession, mPrepare, null);
                    } else {
                        goStandardResponse(userExamSession);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showToast(throwable.getMessage());
                    refreshExamDetail();
                }
            });
        mSubscriptions.add(substription);
    }

    // 创建考试，失败时刷新页面同时显示错误信息
    private void refreshExamDetail() {
        // Shows the pull-to-refresh indicator while the detail is fetched again through the same
        // path as the first load.
        mView.setRefreshing(true);
        getExamDetail();
    }

    private void goStandardResponse(UserExamSession userExamSession) {
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userExamSession);
        StandardResponseContainerActivity.launch(mView.getActivity(), builder.build());
        // Hides the spinner and recomputes the button label, so returning to this screen shows a
        // usable button.
        mView.showResponseLoading(false);
        setResponseStatue(mExamDetail);
    }

    private void goPrepareResponse(UserExamSession userExamSession, Prepare prepare, ContinuePrepare continuePrepare) {
        StandardResponseContainerConfig.Builder builder = getStandardResponseBuilder(userExamSession);
        // The prepare director gets either the fresh prepare or the continue-prepare; callers pass
        // null for the other.
        StandardResponseContainerActivity.launch(mView.getActivity(), builder
            .setDramaDirectorClass(DramaResponsePrepareDirector.class)
            .setPrepare(prepare)
            .setContinuePrepare(continuePrepare)
            .build());
        mView.showResponseLoading(false);
        setResponseStatue(mExamDetail);
    }

    private StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession userExamSession) {
        // Shared container settings: session id, timer in the title, answer dispatcher on, a fixed
        // result component and the exam description; needs mExamDetail and its exam to be
        // non-null.
        return new StandardResponseContainerConfig.Builder().setSessionId(userExamSession.getUserExamSessionId())
            .setTitleShowTimer(true)
            .setOpenAnswerDispatcher(true)
            .setResultCmp("cmp://com.nd.sdp.component.elearning-exam-player/ability_result")
            .setResponseDescribe(mExamDetail.getExam()
                .getDescription());
    }

    /**
     * Shows either the enroll fragment from the enroll component or the normal answer button with
     * its computed state.
     */
    private void checkEnrollStatue(AbilityExamDetail examDetail) {
        mIsShowEnrollBtn = isNeedEnroll(examDetail);
        if (mIsShowEnrollBtn) {
            int type = getEnrollModelType();
            Fragment fragment = getEnrollFragment(type);
            mView.setEnrollBtn(fragment);
        } else {
            mView.showResponseBtnFragment();
            setResponseStatue(examDetail);
        }
    }

    private int getEnrollModelType() {
        // The enroll model type is always 0 here, and that value is sent in every enroll request
        // and event.
        return 0;
    }

    private boolean isNeedEnroll(AbilityExamDetail examDetail) {
        // 是否需要报名
        return examDetail != null ? examDetail.isNeedEnroll() : false;
    }

    /**
     * 显示答题的 btn，btn上显示的文字，是否允许点击
     */
    @Override
    public void setResponseStatue(AbilityExamDetail examDetail) {
        AbilityExam.Exam internalExam = examDetail.getExam();
        if (internalExam != null) {
            Context context = mView.getActivity();
            String text = null;
            // Maps the user's exam status to a label and enabled flag; statuses outside 1, 2, 3, 4
            // and 6 leave the button unchanged.
            switch (examDetail.getAbilityExamUserStatus()) {
                case 1:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_upcoming), false);
                    break;
                case 2:
                    if (isUnlimitedChance(examDetail)) {
                        mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_start_immediately), true);
                    } else {
                        // With limited chances the start label gets a second line built from the
                        // exam's total chance count.
                        text = context.getString(R.string.ele_exp_ability_chance_total, internalExam.getChance());
                        mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_start_immediately), text, true);
                    }
                    break;
                case 3:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_continue), true);
                    break;
                case 4:
                    AbilityExamUser abilityExamUser = examDetail.getAbilityExamUser();
                    if (isUnlimitedChance(examDetail)) {
                        mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_test_again), true);
                    } else {
                        // With a null user record and limited chances, no label is set for status
                        // 4.
                        if (abilityExamUser != null) {
                            // Example: with 3 chances and 1 session used, the remaining text gets
                            // 3 - 1 = 2; with 3 sessions used the ran-out label is shown and
                            // disabled.
                            if (abilityExamUser.getSessionCount() >= internalExam.getChance()) {
                                mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_chance_ran_out), false);
                            } else {
                                text = mView.getActivity()
                                    .getString(R.string.ele_exp_ability_chance_remain, internalExam.getChance() - abilityExamUser.getSessionCount());
                                mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_test_again), text, true);
                            }
                        }
                    }
                    break;
                case 6:
                    mView.setResponseBtnContent(context.getString(R.string.ele_exp_ability_finished), false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 刷新报名的 btn
     */
    @Override
    public void refreEnrollBtn() {
        // Fires an asynchronous refresh event for the enroll component, using the same keys as
        // getEnrollFragment so the same button is targeted.
        MapScriptable args = new MapScriptable<>();
        args.put("KEY_ELENROLL_UNIT_ID", mAbilityExamId);
        // The presenter's hash code ties the event to the button this instance asked for.
        args.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        int type = getEnrollModelType();
        args.put("type", type);
        AppFactory.instance()
            .getIApfEvent()
            .triggerEvent(mView.getActivity(), "ELENROLL_ENROLL_REFRESH", args);
    }

    /**
     * Chances count as unlimited when the limit is -1 or when 1000 or more remain; a missing exam
     * counts as limited.
     */
    private boolean isUnlimitedChance(AbilityExamDetail examDetail) {
        boolean isUnlimitedChance = true;
        AbilityExam.Exam examInfo = examDetail.getExam();
        if (examInfo == null) {
            isUnlimitedChance = false;
        } else {
            int availableChance = examInfo.getChance();
            if (-1 != availableChance) {
                AbilityExamUser abilityExamUser = examDetail.getAbilityExamUser();
                int currentSession = 0;
                if (null != abilityExamUser) {
                    currentSession = abilityExamUser.getSessionCount();
                }
                // Example: chance 5 with 2 sessions gives 3, which is under 1000, so it is
                // limited; chance 1500 with no user record gives 1500, so it is unlimited.
                if (availableChance - currentSession < 1000) {
                    isUnlimitedChance = false;
                }
            }
        }
        return isUnlimitedChance;
    }

    @Override
    public void clickResponseBtn() {
        if (mIsShowEnrollBtn) {
            // Marks that the screen should reload on resume, since enrollment happens on another
            // page and may change the detail.
            mView.setIsRefreshByResume(true);
            mView.setResponseBtnEnable(false);
            GoPageHelper.goPageToEnroll(mView.getActivity(), mAbilityExamId, String.valueOf(getEnrollModelType()));
        } else {
            mView.startResponse(mAbilityExamId);
        }
    }

    @Override
    public String getExamId() {
        // 考试包id
        AbilityExam.Exam internalExam = mExamDetail.getExam();
        // Returns null when the detail has no exam object; mExamDetail itself must already be
        // loaded.
        return internalExam == null ? null : internalExam.getId();
    }

    @Override
    public int getPassModel() {
        AbilityExam.Exam internalExam = mExamDetail.getExam();
        // Falls back to 0 when the detail has no exam object.
        return internalExam == null ? 0 : internalExam.getPassModel();
    }

    private Fragment getEnrollFragment(int type) {
        MapScriptable args = new MapScriptable<>();
        args.put("KEY_ELENROLL_UNIT_ID", mAbilityExamId);
        args.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        args.put("type", type);

        // Asks the enroll component synchronously for a button fragment; only the first returned
        // map is read.
        MapScriptable[] ret = AppFactory.instance()
            .getIApfEvent()
            .triggerEventSync(mView.getActivity(), "ELENROLL_GET_ENROLL_BTN", args);
        // Returns null when no result array or no fragment comes back, and setEnrollBtn then
        // receives null.
        return ret != null && ret[0].get("KEY_RESULT_FRAGMENT") != null ?
            (Fragment)ret[0].get("KEY_RESULT_FRAGMENT") : null;
    }
}
