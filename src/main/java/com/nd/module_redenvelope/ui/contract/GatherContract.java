/*
 * Pairs the red envelope opening screen with its presenter: GatherPresenter only inherits start
 * and stop, while GatherView takes the remains, owner, opened amount, progress and error calls
 * that RedEnvelopeOpenPresenter makes after each background request.
 */
package com.nd.module_redenvelope.ui.contract;

import com.nd.module_redenvelope.sdk.model.ResultGetGatherRemains;
import com.nd.module_redenvelope.ui.BaseView2;
import com.nd.module_redenvelope.ui.ContextView;
import com.nd.smartcan.accountclient.core.User;

/**
 * @see RedEnvelopeContract
 */
public interface GatherContract {

    /**
     * A presenter that opens a red envelope.
     */
    public interface GatherPresenter extends BaseView2 {
    }

    public interface GatherView extends ContextView {

        void showRemainingAmount(long amount);

        void showRemains(ResultGetGatherRemains remains);

        void showOwner(User user);

        void showError(String errorMessage);

        void showOpeningProgress();

        void showOpenError(String errorMessage);

        void hideOpeningProgress();

        void showRemainsError();
    }
}
