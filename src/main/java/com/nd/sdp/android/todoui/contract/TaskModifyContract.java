/*
 * Declares the task-editing operations a presenter offers, such as modifying, deleting, completing
 * and cancelling, along with the View2 callbacks it reports back through. Most actions have a
 * matching success callback and a separate error callback, such as onTaskDeleted and
 * onDeleteError.
 */
package com.nd.sdp.android.todoui.contract;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todoui.option.RemindItem;

import java.util.List;

public interface TaskModifyContract {

    void modifyMyTask(Context context, TDLMyCreateTask task);

    void modifyTask(Context context, TDLTask task);

    void modifyTaskWithFiles(Context context, TDLTask task, List<RemindItem> remindItems);

    void modifyTaskWithType(Context context, TDLTask task, int type);

    void cancelAll();

    void cancel();

    void deleteMyTask(Context context, TDLMyCreateTask task);

    void deleteTask(Context context, TDLTask task);

    void completeMyTask(Context context, TDLMyCreateTask task);

    /**
     * Failures are split by operation so the view can tell which action failed. Delete, complete,
     * remove, status and attach failures each have their own method alongside the general onError.
     */
    interface View2 {

        void showLoading();

        void onTaskSaved(TDLTask task);

        void onTaskSavedWithFiles(TDLTask task, List<RemindItem> remindItems);

        void onTaskSavedWithType(TDLTask task, int type);

        void onTaskChanged(TDLTaskChanged changed);

        void onError(Throwable error);

        void showProgress(int step);

        void onTaskDeleted(TDLTask task);

        void onDeleteError(Throwable error);

        void onTaskCompleted(TDLTask task);

        void onCompleteError(Throwable error);

        void onTaskRemoved(TDLTask task);

        void onRemoveError(Throwable error);

        void onStatusError(Throwable error);

        void onAttachError(Throwable error);
    }
}
