package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequestList;

public interface ITMAlarmUnProcessDetailPresenter extends IBasePresenter {
    /**
     * Looks up one request of requestList by requestId.
     */
    void getUnProcess(IRemindRequestList requestList, String requestId);

    interface IView extends IBaseView {
        void loadUnProcessSuccess(IRemindRequest remindRequest);

        void loadUnProcessFailed();
    }
}
