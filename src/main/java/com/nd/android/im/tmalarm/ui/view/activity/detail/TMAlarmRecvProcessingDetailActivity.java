/*
 * Shows a received alarm that is still running and offers a complete button. The alarm comes from
 * the intent under PARAM_RECV_RUNNING_ALARM into a protected field that subclasses share. The
 * views and button are set up only when that alarm is present. A click forwards the alarm to the
 * inherited mActionPresenter.complete.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收到的未完成的闹钟详情
 */

public class TMAlarmRecvProcessingDetailActivity extends TMAlarmBaseDetailActivity {
    /**
     * Protected so subclasses can launch themselves with the same key and still be read by this
     * onCreate.
     */
    protected static final String PARAM_RECV_RUNNING_ALARM = "PARAM_RECV_RUNNING_ALARM";

    public TMAlarmRecvProcessingDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, IRecvRunningAlarm recvRunningAlarm) {
        Intent intent = new Intent(context, TMAlarmRecvProcessingDetailActivity.class);
        intent.putExtra(PARAM_RECV_RUNNING_ALARM, recvRunningAlarm);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, IRecvRunningAlarm recvRunningAlarm,
                                      int requestCode) {
        Intent intent = new Intent(activity, TMAlarmRecvProcessingDetailActivity.class);
        intent.putExtra(PARAM_RECV_RUNNING_ALARM, recvRunningAlarm);
        activity.startActivityForResult(intent, requestCode);
    }



    /**
     * Shared with subclasses, which may set it to null after finishing the alarm to disable the
     * complete button.
     */
    protected IRecvRunningAlarm mRecvRunningAlarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLabelForCreator();
        mRecvRunningAlarm = (IRecvRunningAlarm) getIntent().getSerializableExtra
                (PARAM_RECV_RUNNING_ALARM);
        if (mRecvRunningAlarm != null) {
            initData(mRecvRunningAlarm);
            initNameWithOrgCodeForCreator(mRecvRunningAlarm);
            initListener();
        }
    }

    private void initListener() {
        // Safe to dereference because initListener runs only when the alarm was found; expired
        // alarms get the red layout.
        setLayoutRed(mRecvRunningAlarm.isExpired());
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(R.string.alarm_complete);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Rechecked on each click because a subclass can clear the field after the
                // listener was set.
                if (mRecvRunningAlarm != null) {
                    mActionPresenter.complete(mRecvRunningAlarm);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
