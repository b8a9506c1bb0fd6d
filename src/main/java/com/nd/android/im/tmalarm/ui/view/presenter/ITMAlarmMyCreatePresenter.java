package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.ICreatedAlarmList;

import java.util.List;

public interface ITMAlarmMyCreatePresenter extends IBasePresenter {
    void getCreateListData(ICreatedAlarmList createdAlarmList);

    interface IView extends IBaseView {
        /**
         * Running and finished created alarms arrive in one call.
         */
        void loadCreateListDataSuccess(List<ICreateRunningAlarm> running, List<ICreateFinishedAlarm> finished);

        void loadCreateListDataFailed();
    }
}
