package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;

public interface ITMAlarmDetailPresenter extends IBasePresenter {
    /**
     * The answer comes as loadAlarmSuccess or loadAlarmFailed.
     */
    void getAlarm(IAlarmBusiness business, String alarmID);

    interface IView extends IBaseView {
        void loadAlarmSuccess(BaseAlarm alarm);

        void loadAlarmFailed();
    }
}
