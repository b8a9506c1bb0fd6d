package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import java.util.List;

/**
 * Main list callbacks: first page, next page, their errors and the delete result; isNoNetWork
 * marks an error caused by missing network.
 */
public interface IMainActivityView {
    void handleNewestData(ActivityModuleList activityModuleList);
    void handleMoreData(List<ActivityModule> list);
    void handleNewestError(String errorMsg, boolean isNoNetWork);
    void handleMoreError(String errorMsg);
    void handleDeleteActivity(String errorMsg);
}
