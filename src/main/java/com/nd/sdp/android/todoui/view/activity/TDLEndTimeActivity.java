package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.adapter.EndTimeAdapter;
import com.nd.sdp.android.todoui.view.b.ConfirmCallback;
import com.nd.sdp.android.todoui.view.b.DateTimeDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Lets the user pick a deadline: none, today, in 1/2/3 days, 1/2 weeks, 1/2 months, or (for a
 * task) a day and time of their own. The choice goes back as {@link #EXTRA_DEADLINE} (the
 * DeadlineType) and {@link #EXTRA_CUSTOM_TIME} (its base time: the moment picked for a custom
 * deadline, now for the others).
 */
public class TDLEndTimeActivity extends TDLBaseActivity {

    public static final String EXTRA_DEADLINE = "EXTRA_DEADLINE";
    public static final String EXTRA_CUSTOM_TIME = "EXTRA_CUSTOM_TIME";
    /** When true, the choice is a default for new tasks, so there is no custom time. */
    public static final String EXTRA_FOR_CONFIG = "EXTRA_FOR_CONFIG";

    private static final long YEAR_MILLIS = 366L * 24 * 60 * 60 * 1000;

    private final List<DeadlineType> types = new ArrayList<>();
    private EndTimeAdapter adapter;

    /** Picks the deadline of a task; the result comes back to requestCode. */
    public static void start(Activity activity, DeadlineType current, int requestCode) {
        start(activity, current, requestCode, false);
    }

    /** Picks the default deadline of new tasks; the result comes back to requestCode. */
    public static void startForConfig(Activity activity, DeadlineType current, int requestCode) {
        start(activity, current, requestCode, true);
    }

    private static void start(Activity activity, DeadlineType current, int requestCode, boolean forConfig) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TDLEndTimeActivity.class);
        intent.putExtra(EXTRA_DEADLINE, current);
        intent.putExtra(EXTRA_FOR_CONFIG, forConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_activity_option_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_end_time_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        boolean forConfig = getIntent().getBooleanExtra(EXTRA_FOR_CONFIG, false);
        types.addAll(Arrays.asList(DeadlineType.INFINITETIME, DeadlineType.TODAY, DeadlineType.ONEDAY,
                DeadlineType.TWODAY, DeadlineType.THREEDAY, DeadlineType.ONEWEEK, DeadlineType.TWOWEEK,
                DeadlineType.ONEMONTH, DeadlineType.TWOMONTH));
        if (!forConfig) {
            types.add(DeadlineType.CUSTOMTIME);
        }
        adapter = new EndTimeAdapter(this, types);
        DeadlineType current = (DeadlineType) getIntent().getSerializableExtra(EXTRA_DEADLINE);
        int selected = current == null ? 0 : types.indexOf(current);
        adapter.setSelectedPosition(Math.max(selected, 0));
        if (current == DeadlineType.CUSTOMTIME) {
            adapter.setHint(TodoUtils.formatTaskTime(this, current.getTargetTime(), true));
        }

        ListView listView = (ListView) findViewById(R.id.lv_options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeadlineType type = types.get(position);
                adapter.setSelectedPosition(position);
                if (type == DeadlineType.CUSTOMTIME) {
                    pickCustomTime();
                } else {
                    finishWith(type, System.currentTimeMillis());
                }
            }
        });
    }

    private void pickCustomTime() {
        long now = System.currentTimeMillis();
        DateTimeDialog dialog = new DateTimeDialog(this, new Date(now), new Date(now + YEAR_MILLIS));
        dialog.setConfirmListener(new ConfirmCallback<Date>() {
            @Override
            public void onResult(Dialog dialog, Date result) {
                dialog.dismiss();
                if (result != null) {
                    finishWith(DeadlineType.CUSTOMTIME, result.getTime());
                }
            }
        });
        dialog.show();
    }

    private void finishWith(DeadlineType type, long customTime) {
        type.setCustomTime(customTime);
        Intent data = new Intent();
        data.putExtra(EXTRA_DEADLINE, type);
        data.putExtra(EXTRA_CUSTOM_TIME, customTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
