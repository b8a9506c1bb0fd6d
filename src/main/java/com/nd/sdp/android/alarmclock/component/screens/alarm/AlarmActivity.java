package com.nd.sdp.android.alarmclock.component.screens.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.component.appfactory.AlarmClockComponent;
import com.nd.sdp.android.alarmclock.component.base.BaseActivity;
import com.nd.sdp.android.alarmclock.component.di.AlarmClockCmp;
import com.nd.sdp.android.alarmclock.component.widget.MyCheckTextView;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.sdp.android.alarmclock.sdk.model.Repeat;

import org.joda.time.LocalTime;

import javax.inject.Inject;

/**
 * Sets one alarm (page cmp://com.nd.biz.alarm-app/alarm-set?alarm-id=N, or a new alarm from the
 * list page): a time picker, one check row per week day, Save and Delete.
 */
public class AlarmActivity extends BaseActivity implements AlarmPresenter.View {
    @Inject
    AlarmPresenter mPresenter;

    private Alarm mAlarm;
    private TimePicker mTimePicker;
    private LinearLayout mWeekContainer;
    private View mDeleteButton;
    private MyCheckTextView[] mWeekViews;

    /** Opens a saved alarm by its id. */
    public static void start(Context context, int alarmId) {
        // An id read back in onCreate; -1 there means none was given.
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra(AlarmClockComponent.KEY_ALARM_ID, alarmId);
        startIntent(context, intent);
    }

    /** Opens a new, not yet saved alarm. */
    public static void start(Context context, Alarm alarm) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra(AlarmClockComponent.KEY_ALARM, alarm);
        startIntent(context, intent);
    }

    @Override
    protected void setupComponent(AlarmClockCmp pAlarmClockCmp) {
        pAlarmClockCmp.inject(this);
    }

    @Override
    protected int initToolbarTitle() {
        return R.string.ndacc_alarm_title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndacc_activity_alarm);
        mTimePicker = (TimePicker) findViewById(R.id.ndacc_time_picker);
        mTimePicker.setIs24HourView(true);
        mWeekContainer = (LinearLayout) findViewById(R.id.ndacc_week_container);
        mDeleteButton = findViewById(R.id.ndacc_delete);
        buildWeekViews();

        findViewById(R.id.ndacc_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An alarm not yet saved has id 0 and can't be deleted; the button is hidden for
                // it.
                if (mAlarm != null && mAlarm.getId() != 0) {
                    mPresenter.deleteAlarm(mAlarm.getId());
                }
            }
        });
        // The view is attached before loadAlarm, so the loaded alarm has a view to reach.
        mPresenter.onViewAttach(this);

        // An Alarm extra takes precedence over an id extra.
        Alarm alarm = getIntent().getParcelableExtra(AlarmClockComponent.KEY_ALARM);
        if (alarm != null) {
            showAlarm(alarm);
        } else {
            int alarmId = getIntent().getIntExtra(AlarmClockComponent.KEY_ALARM_ID, -1);
            // Neither extra given: the page shows a toast and closes.
            if (alarmId == -1) {
                Toast.makeText(this, R.string.ndacc_illegal_argument, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            mPresenter.loadAlarm(alarmId);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter may be null when injection did not happen.
        if (mPresenter != null) {
            mPresenter.onViewDetach();
        }
        super.onDestroy();
    }

    private void buildWeekViews() {
        // Only the day names are needed here, so an all-unset index of 7 slots is passed. The row
        // count follows the names' length.
        String[] names = Repeat.getRepeatWeekStringArray(new int[7]);
        mWeekViews = new MyCheckTextView[names.length];
        // 12 dp in pixels; for example, density 2.0 gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            final MyCheckTextView view = new MyCheckTextView(this);
            view.setText(names[i]);
            view.setPadding(padding, padding, padding, padding);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the check state changes here; the alarm changes only on Save.
                    view.setChecked(!view.isChecked());
                }
            });
            mWeekContainer.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mWeekViews[i] = view;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showAlarm(Alarm alarm) {
        mAlarm = alarm;
        LocalTime time = alarm.getLocalTime();
        if (time != null) {
            mTimePicker.setCurrentHour(time.getHourOfDay());
            mTimePicker.setCurrentMinute(time.getMinuteOfHour());
        }
        // Row i is checked when slot i is NEED_ALARM; rows past the end of the index stay
        // unchecked.
        int[] index = alarm.getRepeat().getIndexCopy();
        for (int i = 0; i < mWeekViews.length; i++) {
            mWeekViews[i].setChecked(i < index.length && index[i] == Repeat.NEED_ALARM);
        }
        // Delete shows only for a saved alarm, i.e. one with a non-zero id.
        mDeleteButton.setVisibility(alarm.getId() != 0 ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void save() {
        // Save does nothing until an alarm has been shown, for example while it is still loading.
        if (mAlarm == null) {
            return;
        }
        mAlarm.setLocalTime(new LocalTime(mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()));
        Repeat repeat = mAlarm.getRepeat();
        // Cleared first so unchecked days are dropped. The loop stops at the shorter of the rows
        // and the index.
        repeat.clearRepeat();
        int size = repeat.getIndexCopy().length;
        for (int i = 0; i < mWeekViews.length && i < size; i++) {
            if (mWeekViews[i].isChecked()) {
                repeat.setNeedAlarmIndex(i);
            }
        }
        // The page closes only once the presenter reports the save.
        mPresenter.saveAlarm(mAlarm);
    }

    @Override
    public void onAlarmSaved(Alarm alarm) {
        finish();
    }

    @Override
    public void onAlarmDeleted(int alarmId) {
        finish();
    }
}
