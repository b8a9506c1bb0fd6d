package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;

/**
 * Sign-in and sign-out results, each with a success and an error callback.
 */
public interface IActivitySignslView {
    void handleSignIn(ActResultSigns model);
    void handleSignInError(String msg);
    void handleSignOut(ActResultSigns model);
    void handleSignOutError(String msg);
}
