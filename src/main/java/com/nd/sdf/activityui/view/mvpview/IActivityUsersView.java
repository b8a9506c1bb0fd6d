package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;

/**
 * Newest and more pages of participants, each with its own error callback.
 */
public interface IActivityUsersView {
    void handleNewestUsers(ActResultGetActivityUser list);
    void handleMoreUsers(ActResultGetActivityUser list);
    void handleNewestUsersError(String msg, boolean isNetWorkError);
    void handleMoreUsersError(String msg);
}
