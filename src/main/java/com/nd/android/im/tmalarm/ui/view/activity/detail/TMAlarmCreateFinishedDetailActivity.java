/*
 * Shows a finished alarm that the user created and lets them delete it. The alarm arrives as a
 * serializable intent extra and the base class renders it with the reminder label and the
 * receiver's name. The options menu sends deletion through the shared action presenter. start and
 * startForResult build the same intent, but only the result variant lets the caller learn of a
 * successful delete, which the base class reports as RESULT_OK before finishing.
 */
package com.nd.android.im.tmalarm.ui.view.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class TMAlarmCreateFinishedDetailActivity extends TMAlarmBaseDetailActivity {
    private static final String PARAM_CREATE_FINISHED_ALARM = "PARAM_CREATE_FINISHED_ALARM";
    
    private ICreateFinishedAlarm mCreateFinishedAlarm;

    public TMAlarmCreateFinishedDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void start(Context context,ICreateFinishedAlarm createFinishedAlarm){
        Intent intent = new Intent(context, TMAlarmCreateFinishedDetailActivity.class);
        intent.putExtra(PARAM_CREATE_FINISHED_ALARM, createFinishedAlarm);
        // A non-Activity context has no task to join, so Android needs FLAG_ACTIVITY_NEW_TASK to
        // launch from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,ICreateFinishedAlarm createFinishedAlarm, int requestCode) {
        Intent intent = new Intent(context, TMAlarmCreateFinishedDetailActivity.class);
        intent.putExtra(PARAM_CREATE_FINISHED_ALARM, createFinishedAlarm);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Runs after super.onCreate, because the label view exists only once the base class has
        // inflated and bound the layout.
        initLabelForReminder();
        
        mCreateFinishedAlarm = (ICreateFinishedAlarm)getIntent().getSerializableExtra(PARAM_CREATE_FINISHED_ALARM);

        // If the extra is missing, the screen keeps its layout defaults and delete does nothing.
        if (mCreateFinishedAlarm != null) {
            initData(mCreateFinishedAlarm);    
            initNameWithOrgCodeForReminder(mCreateFinishedAlarm);
            initListener();
        }
    }

    
    private void initListener() {

    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alarm_delete, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two menu entries handled here; any other item goes to the
        // superclass.
        boolean ret = true;
        if (item.getItemId() == R.id.alarm_menu_more) {
            onMoreMenu();
        } else if (item.getItemId() == R.id.alarm_menu_delete) {
            onDelete();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        
        return ret;
    }

    private void onMoreMenu() {
    }
    
    private void onDelete() {
        if (mCreateFinishedAlarm != null) {
            mActionPresenter.delete(mCreateFinishedAlarm);
        }
    }

}
