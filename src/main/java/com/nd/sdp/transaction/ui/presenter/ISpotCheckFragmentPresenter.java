/*
 * Declares a paged spot-check contract in which getSpotCheckTask takes a skip offset, a limit and
 * a begin time, and a separate call loads the reason rules. The view side has two list callbacks,
 * one that binds a whole list and one that appends to it, plus separate finish signals for refresh
 * and for load-more and a total count.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.SpotCheckInfo;
import com.nd.sdp.transaction.sdk.bean.SpotRule;

import java.util.List;

public interface ISpotCheckFragmentPresenter extends BasePresenter {

    interface IView {
        void totalSize(int totalNum);

        void toast(String content);

        void loading(boolean isRefresh);

        void bindListData(List<SpotCheckInfo> spotCheckInfos);

        void appendListData(List<SpotCheckInfo> spotCheckInfos);

        void setRefreshingFinish();

        void setLoadFinish();

        void getReason(List<SpotRule> spotRules);
    }

    void getSpotCheckTask(boolean isRefresh, int skip, int limit, long beginTime);

    void getSpotCheckReason(boolean isRefresh);
}
