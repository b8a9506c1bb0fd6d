package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The analysis page: its title bar, its paper player and their loading and error states.
 */
interface StandardAnalyseContainerContract {

    interface View extends BaseView<Presenter> {

        /**
         * The presenter calls setLoadingIndicator(true), then this, then showPaperPlayerFragment,
         * in that order.
         */
        void showTitleBarFragment();

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);
    }

    interface Presenter extends BasePresenter {
    }
}
