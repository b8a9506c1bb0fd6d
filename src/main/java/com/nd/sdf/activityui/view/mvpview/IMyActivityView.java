package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import java.util.List;

public interface IMyActivityView {
    void handleNewestData(ActivityModuleList data);
    void handleMoreData(List<ActivityModule> data);
    void handleNewestError(String msg, boolean isNetWorkError);
    void handleMoreError(String msg);
}
