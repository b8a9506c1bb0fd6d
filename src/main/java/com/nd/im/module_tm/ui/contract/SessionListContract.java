/*
 * Declares no presenter methods; View2 receives the loaded session list, single created, updated
 * or removed sessions, errors, and loading-indicator toggles.
 */
package com.nd.im.module_tm.ui.contract;

import com.nd.im.module_tm.sdk.task.Task;

import java.util.List;

public interface SessionListContract {


    interface View2 {

        void showSessions(List<Task> sessions);

        void onCreated(Task task);

        void onRemoved(long sessionId);

        void onUpdated(Task task);

        void showError(Throwable e);

        void showLoading();

        void hideLoading();
    }

}
