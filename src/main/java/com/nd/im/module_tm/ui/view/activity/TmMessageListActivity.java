/*
 * Shows the timed-message tasks of one conversation in a pull-to-refresh list and lets the user
 * open the create screen. start() puts the uid, conversation id and two flags into an Intent.
 * onCreate then finds the views, reads those extras into fields, builds the adapter and presenter,
 * and starts the first load. The presenter answers through the SessionListContract.View2 callbacks
 * below. Those callbacks edit the adapter's list in place and then recompute the empty view.
 * onDestroy releases the presenter, the adapter and TaskManager.INSTANCE.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.TaskManager;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.util.ToastUtils2;
import com.nd.im.module_tm.ui.contract.SessionListContract;
import com.nd.im.module_tm.ui.presenter.SessionListPresenter;
import com.nd.im.module_tm.ui.view.adapter.MessageListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * @description 定时消息列表页面
 */
public class TmMessageListActivity extends TmBaseActivity implements SessionListContract.View2 {
    private SessionListPresenter presenter;
    private Toolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyView;
    private Button newButton;
    private TextView alarmNoticeView;
    /**
     * Together with the fields below, filled from the Intent extras in initData and forwarded
     * unchanged when the create screen is opened.
     */
    private String uid;
    private String convId;
    private boolean allowAlarm = false;
    private boolean allowUploadFile = false;
    private MessageListAdapter adapter;

    public TmMessageListActivity() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The extra keys written here must match the ones read in initData; a missing boolean extra is
     * read back as false.
     */
    public static void start(@NonNull Context context
            , @NonNull String uid, @NonNull String convId, @NonNull boolean isAllowAlarm, boolean isAllowUploadFile) {
        Intent intent = new Intent(context, TmMessageListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("convid", convId);
        intent.putExtra("allow_alarm", isAllowAlarm);
        intent.putExtra("allow_upload_file", isAllowUploadFile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_message_list_activity);

        // Order matters: initData uses listView and alarmNoticeView, so initViews must run first.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.tm_timingmsg);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        // Scales the spinner offset from 0 down to the tm_swipe_refresh_progress_offset dimension,
        // so the spinner sits clear of the top edge.
        refreshLayout.setProgressViewOffset(true, 0,
                getResources().getDimensionPixelSize(R.dimen.tm_swipe_refresh_progress_offset));
        refreshLayout.setColorSchemeResources(R.color.tm_swipe_refresh_scheme_color);
        listView = (ListView) findViewById(R.id.list_message);
        emptyView = findViewById(R.id.ll_nodata);
        newButton = (Button) findViewById(R.id.btn_new);
        alarmNoticeView = (TextView) findViewById(R.id.tv_alarm_notice);
    }

    private void initData() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        convId = intent.getStringExtra("convid");
        allowAlarm = intent.getBooleanExtra("allow_alarm", false);
        allowUploadFile = intent.getBooleanExtra("allow_upload_file", false);

        // The adapter receives uid as its conversation id argument and allowAlarm as its
        // showAction flag. The null checks keep an existing adapter and presenter if this method
        // runs again.
        if (adapter == null) {
            adapter = new MessageListAdapter(this, uid, allowAlarm);
            listView.setAdapter(adapter);
        }

        if (presenter == null) {
            presenter = new SessionListPresenter(this);
        }

        // INVISIBLE rather than GONE keeps the notice's space in the layout, so the list does not
        // shift when alarms are off.
        if (allowAlarm) {
            alarmNoticeView.setVisibility(View.VISIBLE);
        } else {
            alarmNoticeView.setVisibility(View.INVISIBLE);
        }

        // Must come after the presenter is created, because loadMessages does nothing while
        // presenter is null.
        loadMessages();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onRefresh() {
                        // With no network no load starts, so hideLoading is called here to stop
                        // the spinner that the swipe gesture turned on.
                        if (!TmUtils.isNetworkAvailable(TmMessageListActivity.this)) {
                            ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_network_not_available);
                            hideLoading();
                        } else {
                            loadMessages();
                        }
                    }
                }
        );

        newButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Unlike the menu action, this button opens the create screen without checking how
                // many tasks are listed.
                if (!TmUtils.isNetworkAvailable(TmMessageListActivity.this)) {
                    ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_network_not_available);
                } else {
                    TmCreateMessageActivity.start(TmMessageListActivity.this, uid, convId, allowAlarm, allowUploadFile);
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tm_message_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the new-message item counts as handled whichever branch runs below.
        boolean result = true;
        if (item.getItemId() == R.id.tm_action_new) {
            if (!TmUtils.isNetworkAvailable(TmMessageListActivity.this)) {
                ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_network_not_available);
            } else {
                // Caps the list at ten tasks: with 10 shown the limit toast appears, with 9 the
                // create screen opens.
                if (adapter.getCount() >= 10) {
                    ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_message_list_new_limit_toast);
                } else {
                    TmCreateMessageActivity.start(this, uid, convId, allowAlarm, allowUploadFile);
                }
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void updateEmptyView() {
        // A null adapter falls into the else branch, so the empty view is hidden rather than
        // shown.
        if (adapter != null && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void loadMessages() {
        if (presenter != null) {
            // The presenter loads sessions by convId and later reports back through the View2
            // callbacks below.
            presenter.loadSessions(convId);
        }
    }

    @Override
    public void showLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSessions(List<Task> data) {
        if (adapter != null) {
            // setList keeps this exact list object, so onCreated, onUpdated and onRemoved later
            // change the list the presenter delivered.
            adapter.setList(data);
            updateEmptyView();
        }
    }

    @Override
    public void showError(Throwable error) {
        // The list already shown is kept; only the empty view is recomputed before the failure
        // toast.
        updateEmptyView();
        ToastUtils2.showToast(TmMessageListActivity.this, R.string.tm_message_list_get_message_list_failed);
    }

    @Override
    public void onCreated(Task created) {
        if (adapter != null && created != null) {
            // Inserting at index 0 puts the new task at the top; getList creates an empty list
            // first if the adapter has none.
            adapter.getList().add(0, created);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void onUpdated(Task updated) {
        if (adapter != null && updated != null) {
            List<Task> tasks = adapter.getList();
            for (int i = 0; i < tasks.size(); i++) {
                // Only the first task with a matching id is replaced; if none matches, the list
                // stays the same but is still redrawn.
                if (tasks.get(i).getTaskId() == updated.getTaskId()) {
                    tasks.set(i, updated);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoved(long taskId) {
        if (adapter != null) {
            List<Task> tasks = adapter.getList();
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getTaskId() == taskId) {
                    // The loop breaks right after the removal, so the index shift caused by remove
                    // never affects the loop.
                    tasks.remove(i);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The adapter release that follows also releases every row view it created and clears
            // its list.
            presenter.release();
        }

        if (adapter != null) {
            adapter.release();
        }

        // Releases the TaskManager singleton as well when this screen is destroyed.
        TaskManager.INSTANCE.release();
    }

}
