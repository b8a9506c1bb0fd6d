/*
 * View provider for the daily-completion business. It picks the test pager item views for the
 * running, background and screen-locked states and reuses TMAlarmBusinessItemView for list rows.
 * Its three detail entry points have empty bodies, so asking it to open a request, an alarm or a
 * server detail does nothing.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.domainModel.ICheckShowViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.tmalarm.ui.view.item.TMAlarmBusinessItemView;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_BottomTest;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_CenterTest;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.test.AlarmPagerItemView_TopTest;

class DaySignAlarmViewProvider implements ICheckShowViewProvider {

    /**
     * The mapping is running → center view, background → top view, screen locked → bottom view,
     * all taken from the test package.
     */
    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running() {
        return AlarmPagerItemView_CenterTest.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background() {
        return AlarmPagerItemView_TopTest.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked() {
        return AlarmPagerItemView_BottomTest.class;
    }

    /**
     * This builds a fresh item view on every call and does not cache it.
     */
    @Override
    public AlarmBusinessItemView getAlarmBusinessItemView(@NonNull Context context) {
        return new TMAlarmBusinessItemView(context);
    }

    @Override
    public void showRemindRequestDetail(Context pContext, String pRemindID) {

    }

    @Override
    public void showAlarmDetail(Context pContext, IAlarm pAlarm) {

    }

    @Override
    public void showAlarmServerDetail(Context pContext, String pAlarmID) {

    }

    /**
     * Returns true for every alarm, whatever its content.
     */
    @Override
    public boolean isNeedShowSync(IAlarm pAlarm) {
        return true;
    }
}
