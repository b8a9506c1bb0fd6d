/*
 * Contract for showing one task's details: the presenter loads, refreshes and releases, and it
 * asks the view for the task through View2.getTask, so the view supplies the task. View2 gets
 * loading, refresh, error and finished callbacks.
 */
package com.nd.sdp.android.todoui.contract;

import com.nd.sdp.android.todosdk.data.TDLTask;

public interface TaskInfoContract {

    /**
     * 加载任务详情
     */
    void loadInfo();

    /**
     * 刷新任务详情
     */
    void refresh();

    /**
     * 释放
     */
    void release();

    interface View2 {

        /**
         * 获取任务
         * @return 任务
         */
        TDLTask getTask();

        void onError(Throwable error);

        void showLoading();

        /**
         * 加载错误
         * @param throwable 异常
         */
        void onLoadError(Throwable throwable);

        void onRefresh();

        void hideLoading();

        /**
         * 加载完毕
         */
        void onFinished();

    }

}
