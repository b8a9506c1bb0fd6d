/*
 * Declares a reminder settings contract with two save paths, a local database update and a remote
 * submit. Each path takes a TaskRemind and a start_when_done flag, and every view callback except
 * updateLocalFailed hands that flag back.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TaskRemind;

public interface ITaskRemindPresenter extends BasePresenter{

    interface IView{
        void loading(boolean show);
        void toast(int resId);
        void toast(String msg);
        void submitSuccess(boolean start_when_done, TaskRemind taskRemind);
        void submitFailed(boolean start_when_done);
        void updateLocalFailed();
        void updateLocalSuccess(boolean start_when_done);
    }
    void updateLocalSqlDate(TaskRemind taskRemind, boolean start_when_done);
    void submit(TaskRemind taskRemind, boolean start_when_done);
    void cancel();
}
