/*
 * Contract for withdrawing a task by id: removeTask starts it, and View2 shows loading, then the
 * removed task or an error. Each callback that shows UI gets a Context.
 */
package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLTask;

public interface TaskRemoveContract {

    /**
     * 移除任务(撤销任务)
     * @param context context
     * @param taskId 任务id
     */
    void removeTask(Context context, long taskId);

    interface View2 {

        void showLoading(Context context);

        void onRemoved(Context context, TDLTask task);

        void showError(Context context, Throwable throwable);

        void hideLoading();
    }

}
