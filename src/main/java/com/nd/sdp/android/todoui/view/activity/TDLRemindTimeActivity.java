package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.view.adapter.RemindTimeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Lets the user tick the reminders of a task (on time, 5/15/30 minutes, 1/2 hours, 1/2 days or a
 * week before the deadline). "Done" sends the ticked ones back as {@link #EXTRA_REMIND_LIST} (an
 * ArrayList of RemindItem, shortest first).
 */
public class TDLRemindTimeActivity extends TDLBaseActivity {

    public static final String EXTRA_REMIND_LIST = "ENUMREMINDTIME_LIST";

    private static final int MENU_DONE = 1;

    private final List<RemindItem> items = new ArrayList<>();
    private final LinkedList<Integer> selected = new LinkedList<>();
    private RemindTimeAdapter adapter;

    public static void start(Activity activity, List<RemindItem> current, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TDLRemindTimeActivity.class);
        intent.putExtra(EXTRA_REMIND_LIST, current == null ? new ArrayList<RemindItem>() : new ArrayList<>(current));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tdl_activity_option_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.tdl_remind_time_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        items.addAll(Arrays.asList(RemindItem.ONCLOCK, RemindItem.FIVEMIN, RemindItem.FIFTEENMIN,
                RemindItem.THIRTYMIN, RemindItem.ONEHOUR, RemindItem.TWOHOUR, RemindItem.ONEDAY, RemindItem.TWODAY,
                RemindItem.ONEWEEK));
        List<RemindItem> current = (List<RemindItem>) getIntent().getSerializableExtra(EXTRA_REMIND_LIST);
        if (current != null) {
            for (RemindItem item : current) {
                int position = items.indexOf(item);
                if (position >= 0 && !selected.contains(position)) {
                    selected.add(position);
                }
            }
        }
        adapter = new RemindTimeAdapter(this, items);
        adapter.setSelectedPositions(selected);

        ListView listView = (ListView) findViewById(R.id.lv_options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selected.contains(position)) {
                    selected.remove(Integer.valueOf(position));
                } else {
                    selected.add(position);
                }
                adapter.setSelectedPositions(selected);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.tdl_todolist_button_confirm)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            List<Integer> positions = new ArrayList<>(selected);
            Collections.sort(positions);
            ArrayList<RemindItem> result = new ArrayList<>();
            for (Integer position : positions) {
                result.add(items.get(position));
            }
            Intent data = new Intent();
            data.putExtra(EXTRA_REMIND_LIST, result);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
