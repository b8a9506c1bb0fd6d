package com.nd.sdf.activityui.view.mvpview;

import java.util.ArrayList;
import java.util.List;

/**
 * Org node ids and org names each arrive with their own error callback.
 */
public interface IUserOrgView {
    void handleOrgData(List<Long> orgNodes);
    void handleOrgDataError(String msg);
    void handleOrgName(ArrayList<String> orgNameList);
    void handleOrgNameError(String msg);
}
