/*
 * Shows a received alarm that is already finished, passed in the intent as a serialized extra,
 * with a delete menu action. start and startForResult write the alarm under a private key, and
 * onCreate reads it back. The views are filled and actions enabled only when the alarm is present.
 * Delete forwards the alarm to the inherited mActionPresenter.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收到的已完成的闹钟详情
 */

public class TMAlarmRecvFinishedDetailActivity extends TMAlarmBaseDetailActivity {
    /**
     * Private, so only this class's start methods can write the extra it reads.
     */
    private static final String PARAM_RECV_FINISHED_ALARM = "PARAM_RECV_FINISHED_ALARM";

    public TMAlarmRecvFinishedDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, IRecvFinishedAlarm recvFinishedAlarm) {
        Intent intent = new Intent(context, TMAlarmRecvFinishedDetailActivity.class);
        intent.putExtra(PARAM_RECV_FINISHED_ALARM, recvFinishedAlarm);

        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, IRecvFinishedAlarm recvFinishedAlarm,
                                      int requestCode) {
        Intent intent = new Intent(activity, TMAlarmRecvFinishedDetailActivity.class);
        intent.putExtra(PARAM_RECV_FINISHED_ALARM, recvFinishedAlarm);
        activity.startActivityForResult(intent, requestCode);
    }


    private IRecvFinishedAlarm mRecvFinishedAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLabelForCreator();
        // Null when the activity was started without this extra; then the screen stays unfilled
        // and delete does nothing.
        mRecvFinishedAlarm = (IRecvFinishedAlarm) getIntent().getSerializableExtra
                (PARAM_RECV_FINISHED_ALARM);
        if (mRecvFinishedAlarm != null) {
            initData(mRecvFinishedAlarm);
            initNameWithOrgCodeForCreator(mRecvFinishedAlarm);
            initListener();
        }
    }

    private void initListener() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
            // Items other than more and delete, such as home, fall through to the base class.
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    private void onMoreMenu() {

    }

    private void onDelete() {
        // Guards against the case where onCreate found no alarm in the intent.
        if (mRecvFinishedAlarm != null) {
            mActionPresenter.delete(mRecvFinishedAlarm);
        }
    }
}
