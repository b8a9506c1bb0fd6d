package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * Shows the answer page's title bar and a paper player that answers the session's paper; the
 * player loads the paper itself, with the config's director and prepare data.
 */
class StandardResponseContainerPresenter implements StandardResponseContainerContract.Presenter {

    /** The problem type of answering an exam's paper. */
    private static final int PROBLEM_TYPE_EXAM = 1;

    private final StandardResponseContainerContract.View mView;
    private final StandardResponseContainerConfig mContainerConfig;

    StandardResponseContainerPresenter(StandardResponseContainerContract.View view, StandardResponseContainerConfig config) {
        mView = view;
        mContainerConfig = config;
    }

    @Override
    public void start() {
        // The indicator goes on before the fragments are added. This class never sets it back to
        // false.
        mView.setLoadingIndicator(true);
        mView.showTitleBarFragment();
        // The player always answers as an exam (type 1) with the floating button shown. The result
        // cmp and the title timer flag are not passed to it.
        mView.showPaperPlayerFragment(new ExpCoreConfig.Builder()
                .setSessionId(mContainerConfig.getSessionId())
                .setProblemType(PROBLEM_TYPE_EXAM)
                .setDramaDirectorClass(mContainerConfig.getDramaDirectorClass())
                .setPrepare(mContainerConfig.getPrepare())
                .setContinuePrepare(mContainerConfig.getContinuePrepare())
                .setOpenAnswerDispatcher(mContainerConfig.isOpenAnswerDispatcher())
                .setShowFloatingBtn(true)
                .setFloatBtnConfig(mContainerConfig.getFloatBtnConfig())
                .setExamName(mContainerConfig.getExamName())
                .setResponseDescribe(mContainerConfig.getResponseDescribe())
                .build());
    }

    @Override
    public void unSubscribe() {
        // the paper player owns the requests
    }
}
