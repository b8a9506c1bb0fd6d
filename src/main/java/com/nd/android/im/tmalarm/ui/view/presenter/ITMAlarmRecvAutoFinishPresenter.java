package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;

public interface ITMAlarmRecvAutoFinishPresenter extends IBasePresenter {
    void autoFinish(IReceivedAlarmList receivedAlarmList, IRecvRunningAlarm recvRunningAlarm);

    interface IView extends IBaseView {
        /**
         * Gets the finished form of the alarm that was auto-finished.
         */
        void onAutoFinishSuccess(IRecvFinishedAlarm recvFinishedAlarm);

        void onAutoFinishFailed();
    }
}
