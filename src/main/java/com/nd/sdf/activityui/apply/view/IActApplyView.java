package com.nd.sdf.activityui.apply.view;

import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;

/** What ActApplyPresenter tells its view: the answer to an application, its cancelling or quitting, or the error text. */
public interface IActApplyView {
    /**
     * Called with the service's answer once an application is posted.
     */
    void handlePostApply(ActApplyModule model);

    /**
     * Each error handler gets text ready to show, not the failure itself.
     */
    void handlePostApplyError(String msg);

    void handleCancelApply(ActApplyModule model);

    void handleCancelApplyError(String msg);

    void handleQuitActivity(ActApplyModule model);

    void handleQuitActivityError(String msg);
}
