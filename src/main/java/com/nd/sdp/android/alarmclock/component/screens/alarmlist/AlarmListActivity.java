package com.nd.sdp.android.alarmclock.component.screens.alarmlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.component.base.BaseActivity;
import com.nd.sdp.android.alarmclock.component.di.AlarmClockCmp;
import com.nd.sdp.android.alarmclock.component.screens.alarm.AlarmActivity;
import com.nd.sdp.android.alarmclock.sdk.model.Alarm;
import com.nd.sdp.android.alarmclock.sdk.model.Repeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The alarms of one component (page cmp://com.nd.biz.alarm-app/alarm-list?component-id=..&page=..):
 * each row shows the time, the repeat days and an on/off switch; a row opens the alarm's set page;
 * "Add alarm" opens the set page for a new alarm that fires the given page.
 */
public class AlarmListActivity extends BaseActivity implements AlarmListPresenter.View {
    /**
     * These keys match the query names in the page address, component-id and page.
     */
    public static final String EXTRA_COMPONENT_ID = "component-id";
    public static final String EXTRA_PAGE = "page";

    @Inject
    AlarmListPresenter mPresenter;

    private String mComponentId;
    private String mPage;
    private final List<Alarm> mAlarms = new ArrayList<>();
    private AlarmAdapter mAdapter;
    private TextView mEmptyView;

    public static void start(Context context, String componentId, String page) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        intent.putExtra(EXTRA_COMPONENT_ID, componentId);
        intent.putExtra(EXTRA_PAGE, page);
        startIntent(context, intent);
    }

    @Override
    protected void setupComponent(AlarmClockCmp pAlarmClockCmp) {
        pAlarmClockCmp.inject(this);
    }

    @Override
    protected int initToolbarTitle() {
        return R.string.ndacc_alarm_list_title;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndacc_activity_alarm_list);
        mComponentId = getIntent().getStringExtra(EXTRA_COMPONENT_ID);
        // The page may be missing; it is only passed on to createAlarm.
        mPage = getIntent().getStringExtra(EXTRA_PAGE);
        // Without a component id there is nothing to list, so the activity finishes before any
        // view is found or the presenter attached.
        if (TextUtils.isEmpty(mComponentId)) {
            Toast.makeText(this, R.string.ndacc_illegal_argument, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mEmptyView = (TextView) findViewById(R.id.ndacc_empty);
        ListView listView = (ListView) findViewById(R.id.ndacc_alarm_list);
        mAdapter = new AlarmAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so position indexes mAlarms directly.
                AlarmActivity.start(AlarmListActivity.this, mAlarms.get(position).getId());
            }
        });
        findViewById(R.id.ndacc_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new alarm is not stored here; it goes unsaved to the set page. A null means
                // none could be made, and nothing opens.
                Alarm alarm = mPresenter.createAlarm(mComponentId, mPage);
                if (alarm != null) {
                    AlarmActivity.start(AlarmListActivity.this, alarm);
                }
            }
        });
        // The presenter is attached only after the views and listeners exist, so results arriving
        // later find a complete screen.
        mPresenter.onViewAttach(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the set page.
        if (mPresenter != null && !TextUtils.isEmpty(mComponentId)) {
            mPresenter.loadAlarms(mComponentId);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if it was never injected.
        if (mPresenter != null) {
            mPresenter.onViewDetach();
        }
        super.onDestroy();
    }

    @Override
    public void showAlarms(List<Alarm> alarms) {
        // The adapter reads mAlarms, so it is refilled in place rather than replaced. A null list
        // shows as empty.
        mAlarms.clear();
        if (alarms != null) {
            mAlarms.addAll(alarms);
        }
        mEmptyView.setVisibility(mAlarms.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAlarmChanged(Alarm alarm) {
        // Rows are matched by id and every match is replaced. An id not in the list changes
        // nothing, but the rows are still redrawn.
        for (int i = 0; i < mAlarms.size(); i++) {
            if (mAlarms.get(i).getId() == alarm.getId()) {
                mAlarms.set(i, alarm);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * This gives zero-padded 24-hour text, e.g. 7:05 gives "07:05". Locale.US keeps ASCII digits
     * whatever the device locale. An alarm without a time gives "".
     */
    static String timeText(Alarm alarm) {
        if (alarm.getLocalTime() == null) {
            return "";
        }
        return String.format(Locale.US, "%02d:%02d", alarm.getLocalTime().getHourOfDay(),
                alarm.getLocalTime().getMinuteOfHour());
    }

    private final class AlarmAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAlarms.size();
        }

        @Override
        public Alarm getItem(int position) {
            return mAlarms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mAlarms.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ndacc_item_alarm, parent, false);
            final Alarm alarm = getItem(position);
            ((TextView) view.findViewById(R.id.ndacc_item_time)).setText(timeText(alarm));
            // A one-off alarm, or a repeat whose week text is empty, shows the "once" string.
            String repeat = alarm.getRepeat().isRepeatable() ? Repeat.getRepeatWeekString(alarm.getRepeat()) : null;
            ((TextView) view.findViewById(R.id.ndacc_item_repeat)).setText(
                    TextUtils.isEmpty(repeat) ? getString(R.string.ndacc_once) : repeat);
            SwitchCompat enable = (SwitchCompat) view.findViewById(R.id.ndacc_item_enable);
            // A recycled row still holds the previous alarm's listener. Calling setChecked with it
            // attached would switch that other alarm.
            enable.setOnCheckedChangeListener(null);
            enable.setChecked(alarm.isEnable());
            enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The row is not changed here; it is redrawn from onAlarmChanged once the
                    // operator has answered.
                    mPresenter.setAlarmEnable(alarm.getId(), isChecked);
                }
            });
            return view;
        }
    }
}
