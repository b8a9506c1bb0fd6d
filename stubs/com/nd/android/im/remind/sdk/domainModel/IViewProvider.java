/*
 * Stand-in for the remind SDK (outside code): the views a business shows for its alarms.
 */
package com.nd.android.im.remind.sdk.domainModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;

public interface IViewProvider {
    Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running();

    Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background();

    Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked();

    AlarmBusinessItemView getAlarmBusinessItemView(@NonNull Context context);

    void showRemindRequestDetail(Context context, String remindID);

    void showAlarmDetail(Context context, IAlarm alarm);

    void showAlarmServerDetail(Context context, String alarmID);
}
