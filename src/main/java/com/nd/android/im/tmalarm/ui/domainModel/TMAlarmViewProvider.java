/*
 * Supplies the screens for the IM_TASK business. It maps the running, background and screen-locked
 * states to the center, top and bottom pager item views, builds TMAlarmBusinessItemView rows, and
 * starts the unprocessed request, received-alarm and server-alarm detail activities.
 */
package com.nd.android.im.tmalarm.ui.domainModel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.remind.sdk.domainModel.IViewProvider;
import com.nd.android.im.remind.sdk.domainModel.alarm.IAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.ui.view.AlarmBusinessItemView;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmDetailActivity;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmRecvAutoFinishActivity;
import com.nd.android.im.tmalarm.ui.view.activity.detail.TMAlarmUnProcessDetailActivity;
import com.nd.android.im.tmalarm.ui.view.item.TMAlarmBusinessItemView;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal.AlarmPagerItemView_Bottom;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal.AlarmPagerItemView_Center;
import com.nd.android.im.tmalarm.ui.view.widget.alarmDialog.normal.AlarmPagerItemView_Top;
import com.nd.smartcan.appfactory.AppFactory;

class TMAlarmViewProvider implements IViewProvider {
    /**
     * Application context taken from AppFactory when the provider is constructed.
     */
    private Context mContext = null;

    TMAlarmViewProvider() {
        mContext = AppFactory.instance().getApplicationContext();
    }

    /**
     * The running state uses the center-style pager item, background uses the top item, and screen
     * locked uses the bottom item.
     */
    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Running() {
        return AlarmPagerItemView_Center.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_Background() {
        return AlarmPagerItemView_Top.class;
    }

    @Override
    public Class<? extends AlarmPagerItemView_Base> getPagerItemView_ScreenLocked() {
        return AlarmPagerItemView_Bottom.class;
    }

    @Override
    public AlarmBusinessItemView getAlarmBusinessItemView(@NonNull Context context) {
        return new TMAlarmBusinessItemView(context);
    }

    /**
     * Reached from the "detail" component page with the remind_id parameter.
     */
    @Override
    public void showRemindRequestDetail(Context pContext, String pRemindID) {
        TMAlarmUnProcessDetailActivity.start(pContext, pRemindID);
    }

    @Override
    public void showAlarmDetail(Context pContext, IAlarm pAlarm) {
        // pAlarm must be an IRecvRunningAlarm, because the cast throws ClassCastException for any
        // other IAlarm.
        TMAlarmRecvAutoFinishActivity.start(pContext, (IRecvRunningAlarm)pAlarm);
    }

    /**
     * Only the alarm ID is passed, and the activity is started with that ID alone.
     */
    @Override
    public void showAlarmServerDetail(Context pContext, String pAlarmID) {
        TMAlarmDetailActivity.start(pContext, pAlarmID);
    }
}
