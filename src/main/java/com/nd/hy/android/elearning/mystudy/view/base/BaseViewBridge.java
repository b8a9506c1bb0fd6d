package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * What a my-study list shows: refreshing, loading, failure, empty or its content.
 */
public interface BaseViewBridge<T> {
    void showRefresh();

    void setRefreshEnable(boolean enable);

    /**
     * The listener is told when the user pulls the list to refresh.
     */
    void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener);

    void dismissRefresh();

    void showToast(String message);

    void showLoadFail();

    void showLoading();

    void showEmpty();

    void showContent(T data);
}
