/*
 * Contract for a task list paged by category and status. View2 can replace the list with
 * showTasks, add to it with appendTasks, or show a text message.
 */
package com.nd.sdp.android.todoui.contract;

import com.nd.sdp.android.todosdk.data.TDLTask;

import java.util.List;

public interface TaskListContract {

    void loadTasks();

    void loadTaskPage(long categoryId, int status, boolean loadMore);

    interface View2 {

        void showTasks(List<TDLTask> tasks);

        void showMessage(String msg);

        void appendTasks(List<TDLTask> tasks);
    }

}
