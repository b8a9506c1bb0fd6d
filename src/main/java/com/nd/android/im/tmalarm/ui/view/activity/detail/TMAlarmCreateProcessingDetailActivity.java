/*
 * Shows a running alarm that the user created and lets them recall it. The alarm arrives as a
 * serializable intent extra. After the base class renders it, initListener colors the time by
 * expiry and turns the positive button into a recall action. The recall is sent only after the
 * user confirms a dialog, and the base class turns a successful action into RESULT_OK and finishes
 * the screen.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class TMAlarmCreateProcessingDetailActivity extends TMAlarmBaseDetailActivity {
    private static final String PARAM_CREATE_RUNNING_ALARM = "PARAM_CREATE_RUNNING_ALARM";

    private ICreateRunningAlarm mCreateRunningAlarm;

    public TMAlarmCreateProcessingDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context,ICreateRunningAlarm createRunningAlarm){
        Intent intent = new Intent(context, TMAlarmCreateProcessingDetailActivity.class);
        intent.putExtra(PARAM_CREATE_RUNNING_ALARM, createRunningAlarm);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,ICreateRunningAlarm createRunningAlarm, int requestCode) {
        Intent intent = new Intent(context, TMAlarmCreateProcessingDetailActivity.class);
        intent.putExtra(PARAM_CREATE_RUNNING_ALARM, createRunningAlarm);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLabelForReminder();

        mCreateRunningAlarm = (ICreateRunningAlarm)getIntent().getSerializableExtra(PARAM_CREATE_RUNNING_ALARM);

        // initListener dereferences mCreateRunningAlarm, so it is reached only when the extra was
        // present.
        if (mCreateRunningAlarm != null) {
            initData(mCreateRunningAlarm);
            initNameWithOrgCodeForReminder(mCreateRunningAlarm);
            initListener();
        }
    }

    private void initListener() {
        // An expired alarm shows its time in the accent color; otherwise the normal colors are
        // used.
        setLayoutRed(mCreateRunningAlarm.isExpired());
        // The positive button becomes visible here, so it appears only once a running alarm has
        // been loaded.
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(R.string.alarm_recall);
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A click only opens a confirmation dialog; cancelling the dialog sends nothing.
                new MaterialDialog.Builder(TMAlarmCreateProcessingDetailActivity.this)
                        .title(R.string.alarm_tips_recall_confirm)
                        .content(R.string.alarm_tips_recall_description)
                        .positiveText(R.string.alarm_confirm)
                        .negativeText(R.string.alarm_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Checked again because this callback runs later, when the
                                // dialog's confirm button is pressed.
                                if (mCreateRunningAlarm != null) {
                                    mActionPresenter.recall(mCreateRunningAlarm);
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
