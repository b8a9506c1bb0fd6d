package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

import java.util.List;

public interface ITMAlarmBusinessPresenter extends IBasePresenter {
    void getRecvListData(IReceivedAlarmList receivedAlarmList);

    interface IView extends IBaseView {
        /**
         * Both lists arrive in one call, so the view never gets only one of them.
         */
        void loadRecvListDataSuccess(List<IRecvRunningAlarm> running, List<IRecvFinishedAlarm> finished);

        void loadRecvListDataFailed();
    }
}
