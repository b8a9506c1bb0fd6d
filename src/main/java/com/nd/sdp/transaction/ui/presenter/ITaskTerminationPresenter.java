/*
 * Declares a contract that submits a DailyTask with a reason and a description, can cancel, and
 * reports one success flag to the view.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;

public interface ITaskTerminationPresenter extends BasePresenter{
    interface IView {
        void toast(String content);
        void toast(int resId);
        void loading(boolean start);
        void result(boolean isSuccess);
    }

    void submit(DailyTask task, String reason, String desc);

    void cancel();
}
