/*
 * Shows an alarm looked up by its id rather than passed in whole. onCreate reads the id and asks a
 * detail presenter to fetch the alarm through the TMAlarmBusiness singleton. The presenter reports
 * back through loadAlarmSuccess or loadAlarmFailed, and only a non-null alarm is rendered. This
 * class destroys the detail presenter, while the base class handles the action presenter and the
 * subscriptions.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseAlarm;
import com.nd.android.im.remind.sdk.enumConst.AlarmStatus;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmDetailPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmDetailPresenter;
import com.nd.sdp.imapp.fix.Hack;

public class TMAlarmDetailActivity extends TMAlarmBaseDetailActivity implements ITMAlarmDetailPresenter.IView {
    private static final String PARAM_ALARM_ID = "PARAM_ALARM_ID";

    private IAlarmBusiness mAlarmBusiness;
    private String mAlarmId;
    private ITMAlarmDetailPresenter mDetailPresenter;

    public TMAlarmDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void start(Context context,String alarmId){
        Intent intent = new Intent(context, TMAlarmDetailActivity.class);
        intent.putExtra(PARAM_ALARM_ID, alarmId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,String alarmId, int requestCode) {
        Intent intent = new Intent(context, TMAlarmDetailActivity.class);
        intent.putExtra(PARAM_ALARM_ID, alarmId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLabelForReminder();

        mAlarmBusiness = TMAlarmBusiness.getInstance();

        mAlarmId = getIntent().getStringExtra(PARAM_ALARM_ID);
        // Without an id no presenter is created, so the screen stays empty and onDestroy skips the
        // destroy call.
        if (mAlarmId != null) {
            mDetailPresenter = new TMAlarmDetailPresenter(this);
            mDetailPresenter.getAlarm(mAlarmBusiness,mAlarmId);
        }
    }

    private void init(BaseAlarm alarm) {
        initData(alarm);
        initNameWithOrgCodeForReminder(alarm);
        initListener(alarm);
    }

    
    private void initListener(BaseAlarm alarm) {
        // Expiry coloring applies only to alarms whose status equals the Created value, and other
        // statuses keep the layout's default colors. The constant is on the left, so a null status
        // simply fails the test.
        if (AlarmStatus.Created.getValue().equals(alarm.getStatus())) {
            setLayoutRed(alarm.isExpired());
        }
    }
    
    
    @Override
    public void loadAlarmSuccess(BaseAlarm alarm) {
        if (alarm != null) {
            init(alarm);
        }
    }

    @Override
    public void loadAlarmFailed() {
        
    }

    
    @Override
    protected void onDestroy() {
        // The base class has already destroyed the action presenter and cleared the subscriptions;
        // here the detail presenter is released if it was created.
        super.onDestroy();

        if (mDetailPresenter != null) {
            mDetailPresenter.destroy();
        }
    }
}
