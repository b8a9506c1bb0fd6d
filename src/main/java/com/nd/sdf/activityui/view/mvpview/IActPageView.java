package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

/** A screen that lists activities a page at a time. */
public interface IActPageView {
    void handleMoreData(List<ActivityModule> data);
    void handleNewestError(String msg, boolean isNetWorkError);
    /**
     * Errors for more pages have no network flag, unlike errors for the newest page.
     */
    void handleMoreError(String msg);
}
