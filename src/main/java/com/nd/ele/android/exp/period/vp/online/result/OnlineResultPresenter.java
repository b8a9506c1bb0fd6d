package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.exception.ExpOtherException;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads an online exam session's result (the session, its marks and the paper) and fills the
 * result page: the header, the whole answer card, the share button once the session is scored,
 * and, right after answering, the button back to the prepare page to answer again.
 */
public class OnlineResultPresenter implements OnlineResultContract.Presenter {

    private final DataLayer mDataLayer;
    private final OnlineResultContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final OnlineResultConfig mResultConfig;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private PeriodicResultAndQuestionMark mResult;

    OnlineResultPresenter(DataLayer dataLayer, OnlineResultContract.View view,
            BaseSchedulerProvider schedulerProvider, OnlineResultConfig resultConfig) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mResultConfig = resultConfig;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // The subscription goes into mSubscriptions so that unSubscribe can cancel a load still in
        // flight. load delivers the result on the ui thread.
        mSubscriptions.add(load(mDataLayer.getOnlineExamGatewayService().getResultAndQuestionMark(mResultConfig.getSessionId()),
                mSchedulerProvider, new Action1<PeriodicResultAndQuestionMark>() {
                    @Override
                    public void call(PeriodicResultAndQuestionMark result) {
                        showResult(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    /**
     * Loads a session's result on the scheduler's io thread and hands it over on the ui thread; an
     * empty answer goes to onError as an ExpOtherException. The periodic exam's result page loads
     * through it too.
     */
    public static Subscription load(Observable<PeriodicResultAndQuestionMark> source, BaseSchedulerProvider schedulers,
            final Action1<PeriodicResultAndQuestionMark> onResult, final Action1<Throwable> onError) {
        // Fetching runs on the io scheduler and callbacks run on the ui scheduler. Both callbacks
        // may therefore touch views.
        return source.subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new Action1<PeriodicResultAndQuestionMark>() {
                    @Override
                    public void call(PeriodicResultAndQuestionMark result) {
                        // A null emission goes to onError. onResult can therefore use the result
                        // without a null check.
                        if (result == null) {
                            onError.call(new ExpOtherException());
                            return;
                        }
                        onResult.call(result);
                    }
                }, onError);
    }

    private void showResult(PeriodicResultAndQuestionMark result) {
        // Kept for getExamName and share. It stays null until a load succeeds, so both of those
        // accept a null result.
        mResult = result;
        mView.setLoadingIndicator(false);
        mView.refreshView(result);
        if (result.getPaper() != null && result.getPaper().getParts() != null) {
            // A limit of Integer.MAX_VALUE means the card never gets a "more" cell, so every
            // question shows.
            mView.showAnswerCard(ResultAnswerCardInfo.generalAnswerCardInfos(result.getPaper().getParts(),
                    result.getUserQuestionMarks(), Integer.MAX_VALUE));
        }
        UserExamSession session = result.getUserExamSession();
        if (session != null && session.getStatus() == 2) {
            mView.showShareBtn();
        }
        if (mResultConfig.isShowRestartButton()) {
            // Opened right after answering: the prepare page shows this session's result when the
            // user goes back to it.
            EventBus.postEventSticky("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
            mView.setBottomBarVisibility(true);
            mView.setResponseBtnContent(mView.getActivity().getString(R.string.ele_exp_ped_test_again), null, true);
        } else {
            mView.setBottomBarVisibility(false);
        }
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes the held loads but leaves the composite usable. A later start can
        // still add to it, which unsubscribe() would not allow.
        mSubscriptions.clear();
    }

    /** Back to the prepare page, which reloads the exam and answers again from there. */
    @Override
    public void clickResponse() {
        // The event is posted sticky, so it stays for the prepare page to pick up once this
        // activity finishes and that page resumes.
        mView.showResponseLoading(true);
        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
        mView.finishActivity();
    }

    @Override
    public String getExamName() {
        return examName(mResultConfig, mResult);
    }

    /** The page's exam name, else the exam's of the loaded result. */
    public static String examName(OnlineResultConfig config, PeriodicResultAndQuestionMark result) {
        // An empty or null name from the config falls through to the name in the loaded result.
        if (!TextUtils.isEmpty(config.getExamName())) {
            return config.getExamName();
        }
        // This is null when neither source has a name, including before the result has loaded.
        PeriodicExamSession examSession = result == null ? null : result.getPeriodicExamSession();
        return examSession == null || examSession.getExam() == null ? null : examSession.getExam().getName();
    }

    /** The pass model of the result's exam (0 when unknown). */
    public static int passModel(PeriodicResultAndQuestionMark result) {
        PeriodicExamSession examSession = result == null ? null : result.getPeriodicExamSession();
        return examSession == null || examSession.getExam() == null ? 0 : examSession.getExam().getPassModel();
    }

    @Override
    public void clickShareBtn(Context context) {
        share(context, mResult, getExamName());
    }

    /** Shares the exam's name and the session's score, once a session is loaded. */
    public static void share(Context context, PeriodicResultAndQuestionMark result, String examName) {
        // This does nothing before the result loads or when the result has no user session.
        if (result == null || result.getUserExamSession() == null) {
            return;
        }
        // The score text depends on the pass model, which is 0 when the exam is unknown.
        GoPageHelper.share(context, context.getString(R.string.ele_exp_ped_share_result, examName,
                OnlineResultHeaderView.scoreText(context, result.getUserExamSession(), passModel(result))));
    }
}
