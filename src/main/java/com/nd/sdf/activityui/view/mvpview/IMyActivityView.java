package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

/**
 * Adds the first page as a list object; paging and errors come from IActPageView.
 */
public interface IMyActivityView extends IActPageView {
    void handleNewestData(ActivityModuleList data);
}
