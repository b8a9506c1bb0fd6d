/*
 * Builds the paper player setup for the breakpoint exercise and hands it to the view. The view is
 * told to show loading first, and the player fragment then takes over.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class BreakPointExerciseContainerPresenter implements BreakPointExerciseContainerContract.Presenter {

    public static final String TAG = "ResponseContainerPresenter";

    private final BreakPointExerciseContainerContract.View mView;
    private final DataLayer mDataLayer;

    /**
     * Holds subscriptions for this presenter. unSubscribe empties it but keeps it usable.
     */
    private CompositeSubscription mSubscriptions;

    private final BreakPointExerciseContainerConfig mContainerConfig;
    private final BaseSchedulerProvider mSchedulerProvider;

    BreakPointExerciseContainerPresenter(BreakPointExerciseContainerContract.View view,
                                         DataLayer dataLayer, BreakPointExerciseContainerConfig config,
                                         BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mContainerConfig = config;
        mSchedulerProvider = schedulerProvider;

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // Loading stays visible until the view hides it, either on the player load-success event
        // or when the error view replaces it.
        mView.setLoadingIndicator(true);
        showPaperPlayer();
    }

    /**
     * 显示PaperPlayer
     */
    private void showPaperPlayer() {
        // Everything except the session id is fixed here: problem type 3, no delay before the next
        // quiz, submit button mode 2, blank-right auto-advance, and a floating button with paper
        // submission dismissed. A restart changes only the session id.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(3)
                .setNextQuizDelayMs(0L)
                .setShowSubmitAnswerBtn(2)
                .setBlankRightResultAndAutoNext(true)
                .setShowFloatingBtn(true)
                .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                        .setDismissSubmitPaper(true).build())
                .build();

        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        if (null != mSubscriptions) {
            // clear unsubscribes and removes the current entries but leaves the composite open, so
            // later additions still work.
            mSubscriptions.clear();
        }
    }
}
