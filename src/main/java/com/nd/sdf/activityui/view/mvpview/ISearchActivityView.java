package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import java.util.List;

public interface ISearchActivityView {
    void handleNewestData(List<ActivityModule> data);
    void handleMoreData(List<ActivityModule> data);
    void handleNewestError(String msg, boolean isNetWorkError);
    void handleMoreError(String msg);
}
