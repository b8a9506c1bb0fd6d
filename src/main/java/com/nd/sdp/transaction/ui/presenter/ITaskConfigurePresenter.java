/*
 * Declares a contract that loads a DailyTask by id against a TaskTemplateV1 and submits it back
 * with that template and an is_new flag. The view gets an int loading status rather than a
 * boolean, plus the loaded task, the submitted task and a call to hide its dialog.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskTemplateV1;

public interface ITaskConfigurePresenter extends BasePresenter{
    interface IView{
        void loading(int newStatus);
        void toast(String msg);
        void getTransactionSuccess(DailyTask dailyTask);
        void submitSuccess(DailyTask dailyTask);
        void hideLoadingDialog();
    }
    void getTransaction(String id, TaskTemplateV1 dailyTaskTemplate);
    void submit(DailyTask dailyTask, TaskTemplateV1 dailyTaskTemplate, boolean is_new);
}
