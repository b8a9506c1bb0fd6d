/*
 * Shows a received running alarm and immediately asks a presenter to finish it automatically, then
 * turns the screen into a finished-alarm view. The inherited onCreate reads the running alarm from
 * the intent into mRecvRunningAlarm. This class then passes it, with the received alarm list from
 * TMAlarmBusiness, to the presenter, which answers through onAutoFinishSuccess or
 * onAutoFinishFailed. Delete only acts once success has stored the finished alarm. On destroy the
 * presenter is released and AlarmDialogManager is asked to show.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarmList.IReceivedAlarmList;
import com.nd.android.im.remind.ui.view.dialog.AlarmDialogManager;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.android.im.tmalarm.ui.view.presenter.ITMAlarmRecvAutoFinishPresenter;
import com.nd.android.im.tmalarm.ui.view.presenter.impl.TMAlarmRecvAutoFinishPresenter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收到的闹钟自动完成Activity
 */
public class TMAlarmRecvAutoFinishActivity extends TMAlarmRecvProcessingDetailActivity implements ITMAlarmRecvAutoFinishPresenter.IView {

    public TMAlarmRecvAutoFinishActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, IRecvRunningAlarm recvRunningAlarm) {
        Intent intent = new Intent(context, TMAlarmRecvAutoFinishActivity.class);
        // Uses the parent's key so the inherited onCreate finds the alarm.
        intent.putExtra(PARAM_RECV_RUNNING_ALARM, recvRunningAlarm);

        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, IRecvRunningAlarm recvRunningAlarm, int requestCode) {
        Intent intent = new Intent(activity, TMAlarmRecvAutoFinishActivity.class);
        intent.putExtra(PARAM_RECV_RUNNING_ALARM, recvRunningAlarm);
        activity.startActivityForResult(intent, requestCode);
    }

    private IReceivedAlarmList mReceivedAlarmList;
    private ITMAlarmRecvAutoFinishPresenter mAutoFinishPresenter;
    private IRecvFinishedAlarm mRecvFinishedAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReceivedAlarmList = TMAlarmBusiness.getInstance().getReceivedAlarmList();
        mAutoFinishPresenter = new TMAlarmRecvAutoFinishPresenter(this);
        // Must follow super.onCreate, which fills mRecvRunningAlarm; if the extra was absent the
        // field is null and is passed on as null.
        mAutoFinishPresenter.autoFinish(mReceivedAlarmList, mRecvRunningAlarm);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The more item stays hidden until auto finish succeeds; this relies on alarm_delete
        // containing alarm_menu_more, or findItem returns null.
        menu.findItem(R.id.alarm_menu_more).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        if (item.getItemId() == R.id.alarm_menu_more) {
            onMoreMenu();
        } else if (item.getItemId() == R.id.alarm_menu_delete) {
            onDelete();
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    private void onMoreMenu() {

    }

    private void onDelete() {
        if (mRecvFinishedAlarm != null) {
            mActionPresenter.delete(mRecvFinishedAlarm);
        }
    }

    @Override
    public void onAutoFinishSuccess(IRecvFinishedAlarm recvFinishedAlarm) {
        // Clearing the running alarm makes the inherited complete button's null check skip
        // complete, so a finished alarm is not completed again.
        mRecvRunningAlarm = null;
        if (recvFinishedAlarm != null) {
            mRecvFinishedAlarm = recvFinishedAlarm;
            initData(mRecvFinishedAlarm);
            setLayoutRed(false);
            mBtnPositive.setVisibility(View.GONE);
            // Shows the more item that onPrepareOptionsMenu hid, now that there is a finished
            // alarm to act on.
            mToolbar.getMenu().findItem(R.id.alarm_menu_more).setVisible(true);
        }
    }

    @Override
    public void onAutoFinishFailed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAutoFinishPresenter != null) {
            mAutoFinishPresenter.destroy();
        }
        // Uses the application context because this activity is being torn down.
        AlarmDialogManager.INSTANCE.show(getApplicationContext());
    }

}
