/*
 * Declares a contract that looks up address details from one string argument and hands the view
 * either a TaskLocation or the Throwable.
 */
package com.nd.sdp.transaction.ui.presenter;

import com.nd.sdp.transaction.sdk.bean.TaskLocation;

public interface ITaskLocatePresenter extends BasePresenter {
    interface IView {
        void toast(String content);

        void loading(boolean isStart);

        void getAddressSuccess(TaskLocation taskLocation);
        void getAddressFail(Throwable e);
    }

    void getAddressDetail(String latitude);
}
