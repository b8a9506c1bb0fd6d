package com.nd.sdf.activityui.view.mvpview;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import java.util.List;

/**
 * Search results: the first page comes as a plain list; paging and errors come from IActPageView.
 */
public interface ISearchActivityView extends IActPageView {
    void handleNewestData(List<ActivityModule> data);
}
