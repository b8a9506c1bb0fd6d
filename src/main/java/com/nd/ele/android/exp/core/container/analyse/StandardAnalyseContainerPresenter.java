package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Shows the analysis page's title bar and a paper player that plays every quiz of the session with
 * its analysis; the player loads the paper itself, with the config's director.
 */
class StandardAnalyseContainerPresenter implements StandardAnalyseContainerContract.Presenter {

    private final StandardAnalyseContainerContract.View mView;
    private final StandardAnalyseContainerConfig mContainerConfig;

    StandardAnalyseContainerPresenter(StandardAnalyseContainerContract.View view, DataLayer dataLayer,
            StandardAnalyseContainerConfig config, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mContainerConfig = config;
    }

    @Override
    public void start() {
        // The cover goes up first, so the page stays covered while the fragments are added.
        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        mView.showPaperPlayerFragment(new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(ProblemContext.TYPE_ALL_ANALYSE)
                .setDramaDirectorClass(mContainerConfig.getDramaDirectorClass())
                .setLocationQuestionId(mContainerConfig.getLocationQuestionId())
                .setShowFloatingBtn(mContainerConfig.getFloatBtnConfig() != null)
                .setFloatBtnConfig(mContainerConfig.getFloatBtnConfig())
                .setExamName(mContainerConfig.getExamName())
                .build());
    }

    @Override
    public void unSubscribe() {
        // the paper player owns the requests
    }
}
