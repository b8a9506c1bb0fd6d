package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The breakpoint exercise page: its paper player and their loading and error states.
 */
interface BreakPointExerciseContainerContract {

    interface View extends BaseView<Presenter> {

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        /**
         * true covers the page while the paper loads; false takes the cover away.
         */
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);
    }

    interface Presenter extends BasePresenter {
    }
}
