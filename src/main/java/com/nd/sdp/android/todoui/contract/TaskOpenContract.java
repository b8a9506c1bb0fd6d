package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLTask;

/**
 * Opens a task after switching client, or from the local database when offline.
 */
public interface TaskOpenContract {

    /**
     * 加载任务
     * @param context context
     * @param taskId 任务ID
     */
    void openTask(Context context, long taskId);

    /**
     * View
     */
    interface View2 {

        /**
         * 显示loading
         * @param context context
         */
        void showLoading(Context context);

        /**
         * 显示任务
         * @param context context
         * @param task 任务
         */
        void showTask(Context context, TDLTask task);

        /**
         * 显示错误
         * @param context context
         * @param error 错误信息
         */
        void showError(Context context, Throwable error);

        /**
         * 隐藏loading
         */
        void hideLoading();

    }

}
