/*
 * Shows one task to an administrator. The static start() methods put the task, its id, its origin
 * type and flags into the intent. onCreate() reads these, finishes at once if no task id can be
 * found, and builds the header and a two-tab pager in code. It then asks the presenter for the
 * task. The presenter's callbacks refresh the header and pass the task to whichever of the two
 * fragments are attached. Workload changes trigger a new query, and onDestroy cancels the
 * presenter.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.FeedbackListModel;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.ui.fragment.TransactionAdminFeedbackFragment;
import com.nd.sdp.transaction.ui.fragment.TransactionExecutionLogFragment;
import com.nd.sdp.transaction.ui.presenter.IFeedbackDetailChangePresenter;
import com.nd.sdp.transaction.ui.presenter.impl.FeedbackDetailChangePresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.FeedbackHistoryListDialog;
import com.nd.sdp.transaction.utils.TimeUtil;

/**
 * A task's detail as an administrator (checker, tracker or spot checker) sees it: the task's name
 * and time, then two tabs: its feedback ({@link TransactionAdminFeedbackFragment}, where it can
 * be accepted) and its execution log ({@link TransactionExecutionLogFragment}). The task comes
 * with the intent ("EXTRA_DAILY_TASK") or by id (from a message or a spot check) and is fetched
 * from the server on open (GET task instance by id).
 */
public class TransactionAdminDetailActivity extends BackActivity implements IFeedbackDetailChangePresenter.IView {

    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_TASK_ID = "EXTRA_TASK_ID";
    public static final String EXTRA_ORIGIN_TYPE = "EXTRA_ORIGIN_TYPE";
    public static final String EXTRA_SELECTIVE_CHECK = "EXTRA_SELECTIVE_CHECK";
    public static final String EXTRA_IS_FOR_ADMIN = "extra_is_for_admin";
    public static final String EXTRA_HIDE_BUTTON = "hide_button";

    private DailyTask mDailyTask;
    private String mTaskId;
    private int mOriginType;
    private boolean mIsSelectiveCheck;
    private boolean mHideButton;
    private TextView mTvTaskName;
    private TextView mTvTaskTime;
    private TransactionAdminFeedbackFragment mFeedbackFragment;
    private TransactionExecutionLogFragment mLogFragment;
    private IFeedbackDetailChangePresenter mPresenter;

    private static void launch(Context context, Intent intent) {
        // Every launch marks the intent as opened for an administrator.
        intent.putExtra(EXTRA_IS_FOR_ADMIN, true);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, DailyTask dailyTask) {
        Intent intent = new Intent(context, TransactionAdminDetailActivity.class);
        intent.putExtra(EXTRA_DAILY_TASK, dailyTask);
        if (dailyTask != null) {
            // The id is also put on its own, so onCreate can query the server even for a task
            // passed in whole.
            intent.putExtra(EXTRA_TASK_ID, dailyTask.getId());
        }
        launch(context, intent);
    }

    /** Opens the task with this id; isSelectiveCheck when it is opened from a spot check. */
    public static void start(Context context, String taskId, boolean isSelectiveCheck) {
        Intent intent = new Intent(context, TransactionAdminDetailActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        intent.putExtra(EXTRA_SELECTIVE_CHECK, isSelectiveCheck);
        launch(context, intent);
    }

    /** Opens the task a message is about. */
    public static void start(Context context, MessageModel messageModel) {
        start(context, messageModel, 0);
    }

    /** Opens the task a message is about; hideButton 1 hides the feedback's action buttons. */
    public static void start(Context context, MessageModel messageModel, int hideButton) {
        Intent intent = new Intent(context, TransactionAdminDetailActivity.class);
        intent.putExtra(EXTRA_TASK_ID, messageModel.getTaskInstanceId());
        intent.putExtra(EXTRA_ORIGIN_TYPE, messageModel.getType());
        // Only the value 1 hides the buttons; any other value leaves them shown.
        intent.putExtra(EXTRA_HIDE_BUTTON, hideButton == 1);
        launch(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerContent(R.string.transaction_task_detail);
        Intent intent = getIntent();
        mDailyTask = intent.getParcelableExtra(EXTRA_DAILY_TASK);
        mTaskId = intent.getStringExtra(EXTRA_TASK_ID);
        // Origin type defaults to 8 when the caller gave none, as start(Context, DailyTask) and
        // the spot-check start do.
        mOriginType = intent.getIntExtra(EXTRA_ORIGIN_TYPE, 8);
        mIsSelectiveCheck = intent.getBooleanExtra(EXTRA_SELECTIVE_CHECK, false);
        mHideButton = intent.getBooleanExtra(EXTRA_HIDE_BUTTON, false);
        // A task passed without a separate id still supplies its own id.
        if (TextUtils.isEmpty(mTaskId) && mDailyTask != null) {
            mTaskId = mDailyTask.getId();
        }
        if (TextUtils.isEmpty(mTaskId)) {
            // With no id there is nothing to query, so the activity closes before building any
            // views.
            finish();
            return;
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mTvTaskName = ContainerViews.line(this, "");
        mTvTaskName.setId(R.id.tv_task_name);
        content.addView(mTvTaskName);
        mTvTaskTime = ContainerViews.section(this, "");
        mTvTaskTime.setId(R.id.tv_task_time);
        content.addView(mTvTaskTime);
        TabLayout tabs = new TabLayout(this);
        content.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager pager = new ViewPager(this);
        // The pager needs this id before the lookups below, since FragmentPagerAdapter tags its
        // fragments "android:switcher:<pager id>:<position>".
        pager.setId(R.id.container);
        Fragment restoredFeedback = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        Fragment restoredLog = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":1");
        // After recreation the fragment manager already holds the pager's fragments, and getItem
        // is not called for them. Reusing the restored instances keeps these fields pointing at
        // the fragments actually on screen; fresh instances would never be attached and would miss
        // every update.
        mFeedbackFragment = restoredFeedback instanceof TransactionAdminFeedbackFragment
                ? (TransactionAdminFeedbackFragment) restoredFeedback : TransactionAdminFeedbackFragment.getInstance();
        mLogFragment = restoredLog instanceof TransactionExecutionLogFragment
                ? (TransactionExecutionLogFragment) restoredLog : TransactionExecutionLogFragment.getInstance();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? mFeedbackFragment : mLogFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.transaction_tab_feedback : R.string.transaction_tab_log);
            }
        });
        // Zero height with weight 1 lets the pager take the height left below the header and tabs.
        content.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabs.setupWithViewPager(pager);
        ((FrameLayout) findViewById(R.id.fl_container)).addView(content);

        // Shows the task from the intent, if any, right away; the query below replaces it with the
        // fetched one.
        bindHeader();
        mPresenter = new FeedbackDetailChangePresenterImpl(this);
        mPresenter.query(mTaskId, mOriginType);
    }

    private void bindHeader() {
        if (mDailyTask != null) {
            mTvTaskName.setText(mDailyTask.getTaskName());
            mTvTaskTime.setText(TimeUtil.getFormatTime(mDailyTask.getStartTime(), mDailyTask.getEndTime()));
        }
    }

    public DailyTask getDailyTask() {
        return mDailyTask;
    }

    public void showFeedbackHistoryListDialog(FeedbackListModel model) {
        FeedbackHistoryListDialog dialog = new FeedbackHistoryListDialog.Builder(this, this, model, mDailyTask).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFeedbackFragment != null && mFeedbackFragment.isAdded()) {
            // Forwarded by hand, and only to an attached feedback fragment.
            mFeedbackFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loading(boolean show) {
    }

    @Override
    public void pressSuccess() {
        toast(R.string.transaction_hasten_task_success);
    }

    @Override
    public void workloadApplySuccess() {
        // A workload change alters the task, so it is fetched again to refresh the header and both
        // tabs.
        mPresenter.query(mTaskId, mOriginType);
    }

    @Override
    public void workloadCancelSuccess() {
        mPresenter.query(mTaskId, mOriginType);
    }

    @Override
    public void deleteCustomTask() {
        finish();
    }

    @Override
    public void onQuerySuccess(DailyTask task, int originType) {
        // The fetched task replaces the intent's one, so getDailyTask() and later dialogs use the
        // latest data.
        mDailyTask = task;
        bindHeader();
        // A fragment not yet attached when the result arrives skips this update.
        if (mFeedbackFragment != null && mFeedbackFragment.isAdded()) {
            if (mHideButton) {
                // The hide variant comes from a message opened with hideButton 1, so the feedback
                // is shown without its action buttons.
                mFeedbackFragment.updateDailyTaskHide(task, originType, mIsSelectiveCheck);
            } else {
                mFeedbackFragment.updateDailyTask(task, originType, mIsSelectiveCheck);
            }
        }
        if (mLogFragment != null && mLogFragment.isAdded()) {
            mLogFragment.updateTaskLog(task, task.getTaskLog(), task.getExecutorName());
        }
    }

    @Override
    public void onQueryLocalSuccess(DailyTask task, int originType) {
        // A locally cached task is displayed exactly like one from the server.
        onQuerySuccess(task, originType);
    }

    @Override
    public void onQueryFail() {
        // The activity closes only when there is no task to show; if the intent supplied one, it
        // stays on screen after a failed fetch.
        if (mDailyTask == null) {
            finish();
        }
    }

    @Override
    public void onQueryLocalFail() {
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Pending requests are cancelled before the presenter is released, so no callback
            // reaches the destroyed activity.
            mPresenter.cancel();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
