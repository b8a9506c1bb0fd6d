package com.nd.android.im.tmalarm.ui.view.presenter;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;

/**
 * Each call acts on one alarm or request; the view hears actionSuccess or actionFailed.
 */
public interface ITMAlarmActionPresenter extends IBasePresenter {
    void complete(IRecvRunningAlarm alarm);

    void delete(IRecvFinishedAlarm alarm);

    void delete(ICreateFinishedAlarm alarm);

    void recall(ICreateRunningAlarm alarm);

    void accept(IRemindRequest request);

    void refuse(IRemindRequest request);

    /**
     * Both results also follow any pending indicator the presenter shows.
     */
    interface IView extends IBaseView {
        void actionSuccess();

        void actionFailed();
    }
}
