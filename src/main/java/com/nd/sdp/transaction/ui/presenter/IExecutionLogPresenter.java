/*
 * Presenter contract for a task's feedback history. getFeedbackHistory takes a task id, extra
 * TaskLog entries and an orderBy value, and a cancel method is included. Its view receives a
 * FeedbackListModel or a Throwable.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.TaskLog;

import java.util.List;

public interface IExecutionLogPresenter extends  BasePresenter {

    void getFeedbackHistory(String taskId, List<TaskLog> extraExecutionLogs, String orderBy);

    void cancel();


    interface IView {

        void toast(String message);

        void toast(int resId);

        void setFeedbackHistorySuccess(FeedbackListModel data);

        void setFeedbackHistoryFail(Throwable throwable);

        void loading(boolean show);
    }
}
