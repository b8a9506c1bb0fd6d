/*
 * Declares a presenter contract that fetches a TaskRemind and can cancel that work, with view
 * callbacks for loading, toasts, success and failure.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TaskRemind;

public interface IMainSettingPresenter extends BasePresenter{
    void getTaskRemind();
    void cancel();
    interface IView{
        void loading(boolean show);
        void toast(int resId);
        void toast(String msg);
        void getTaskRemindSuccess(TaskRemind taskRemind);
        void getTaskRemindFailed();
    }
}
