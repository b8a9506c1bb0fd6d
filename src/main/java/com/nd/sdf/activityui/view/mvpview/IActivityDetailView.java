package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/**
 * Detail screen callbacks: loaded detail, an error message, or the start of loading.
 */
public interface IActivityDetailView {
    void handleActivityDetail(ActivityModule activityModule);
    void handleDetailError(String msg);
    void showLoading();
}
