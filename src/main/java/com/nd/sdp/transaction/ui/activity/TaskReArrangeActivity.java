/*
 * Shows an existing daily task so the user can move its start and end time and open the check
 * settings, then sends the changed task to the server. start() launches the screen with the task
 * as a parcelable extra. onCreate reads the task and fills the labels, and the presenter is asked
 * for the group's members. Date dialogs and the check-setting result all write into the one
 * working copy, mDailyTask. The submit button validates that copy, sends it through
 * TransactionHttpCom.redistribution, posts refresh events and closes the screen on success.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.impl.IReArrangeActivityPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.ReArrangeActivityPresenterImpl;
import com.nd.sdp.transaction.ui.widget.ExpandableTextView;
import com.nd.sdp.transaction.ui.widget.dialog.DeadlineDialog;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * *******************************************************************
 * <p/>
 *
 * 任务重排界面
 */

public class TaskReArrangeActivity extends BaseActivity implements View.OnClickListener,
        IReArrangeActivityPresenter.IView {

    /**
     * Request code for CheckSettingActivity; onActivityResult ignores results that arrive under
     * any other code.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * Intent key used both to receive the task here and to hand it on to CheckSettingActivity.
     */
    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    private LinearLayout mLlSetStart;
    private LinearLayout mLlSetEnd;
    private TextView mTvStartDate;
    private TextView mTvStartTime;
    private TextView mTvEndDate;
    private TextView mTvEndTime;
    private Button mBtnConfirm;
    private TextView mTvCheckSetting;
    private RelativeLayout mRlCheckSetting;
    private TextView mTvTimeOffset;
    private ExpandableTextView etvTaskDetail;

    private ReArrangeActivityPresenterImpl mPresenter;
    /**
     * Working copy of the task: the start and end dialogs and the check-setting result overwrite
     * it, and the submit button sends it unchanged.
     */
    private DailyTask mDailyTask;
    private View mLoaddingV;
    /**
     * Members handed to the check-setting screen; it stays the empty list from initData until
     * bindMemberData replaces it.
     */
    private ArrayList<User> groupMembers;

    /**
     * The caller must pass a non-null task. When the task needs no check, its checkers are emptied
     * before launch, so such a task always carries an empty checker list; onActivityResult applies
     * the same rule.
     */
    public static void start(Context context, DailyTask dailyTask) {
        if (!dailyTask.isNeedCheck()) {
            dailyTask.setCheckers(new ArrayList<User>());
        }
        Intent starter = new Intent(context, TaskReArrangeActivity.class);
        starter.putExtra(EXTRA_DAILY_TASK, dailyTask);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_task_re_arrange);
        initData();
        if (mDailyTask == null) {
            return;
        }
        initView();
    }

    /**
     * Reads the task from the intent. If it is missing, finish() is called, and onCreate then
     * skips initView(), which reads mDailyTask.
     */
    private void initData() {
        // The presenter is built before the null check, so it exists even when the activity
        // finishes straight away.
        mPresenter = new ReArrangeActivityPresenterImpl(this);
        groupMembers = new ArrayList<>();
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_DAILY_TASK)) {
                mDailyTask = getIntent().getParcelableExtra(EXTRA_DAILY_TASK);
            }
        }
        if (mDailyTask == null) {
            finish();
        }
    }

    /**
     * Needs a non-null mDailyTask. It fills every label from the task, wires the click listeners,
     * shows the duration and requests the group members.
     */
    private void initView() {
        initToolbar();

        mLoaddingV = findViewById(R.id.nv_pb);

        TextView tvTaskName = (TextView) findViewById(R.id.tv_task_name);
        if (TextUtils.isEmpty(mDailyTask.getTaskName())) {
            tvTaskName.setText("");
        } else {
            tvTaskName.setText(mDailyTask.getTaskName());
        }

        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mLlSetStart = (LinearLayout) findViewById(R.id.ll_start);
        mTvTimeOffset = (TextView) findViewById(R.id.tv_time_offset);
        mTvCheckSetting = (TextView) findViewById(R.id.tv_check_level);

        // "No check" wins over the check mode; when the mode matches neither constant, the label
        // keeps the layout's own text.
        if (!mDailyTask.isNeedCheck()) {
            mTvCheckSetting.setText(getString(R.string.transaction_not_check));
        } else if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE) {
            mTvCheckSetting.setText(getString(R.string.transaction_check_level_1));
        } else if (mDailyTask.getCheckMode() == 1) {
            mTvCheckSetting.setText(getString(R.string.transaction_check_level_n));
        }

        //设置开始时间
        mLlSetStart.setOnClickListener(this);
        mLlSetEnd = (LinearLayout) findViewById(R.id.ll_end);
        mLlSetEnd.setOnClickListener(this);

        //执行内容
        etvTaskDetail = (ExpandableTextView) findViewById(R.id.etv_task_detail);
        if (TextUtils.isEmpty(mDailyTask.getTransactionDesc())) {
            etvTaskDetail.setText("");
        } else {
            etvTaskDetail.setText(mDailyTask.getTransactionDesc());
        }

        TextView tvTargetName = (TextView) findViewById(R.id.tv_execution_target);
        tvTargetName.setText(mDailyTask.getExecutorName());

        mRlCheckSetting = (RelativeLayout) findViewById(R.id.rl_check_setting);
        mRlCheckSetting.setOnClickListener(this);

        findViewById(R.id.ll_time).setOnClickListener(this);

        mBtnConfirm = (Button) findViewById(R.id.btn_submit);
        mBtnConfirm.setOnClickListener(this);


        // Each timestamp is formatted twice, once as "yyyy-MM-dd" for the date label and once as
        // "HH:mm" for the time label.
        mTvStartDate.setText(TimeUtil.formatDate(mDailyTask.getStartTime(), "yyyy-MM-dd"));
        mTvEndDate.setText(TimeUtil.formatDate(mDailyTask.getEndTime(), "yyyy-MM-dd"));

        mTvStartTime.setText(TimeUtil.formatDate(mDailyTask.getStartTime(), "HH:mm"));
        mTvEndTime.setText(TimeUtil.formatDate(mDailyTask.getEndTime(), "HH:mm"));

        setOffset();
        // Until the member list arrives through bindMemberData, CheckSettingActivity receives the
        // empty list.
        mPresenter.getGroupData(mDailyTask.getGroupId());
    }

    /**
     * Duration is end minus start in milliseconds, e.g. start 09:00 and end 10:30 give 5,400,000
     * ms, which TimeUtil turns into text. When that text starts with "0", its first two characters
     * are dropped. Both time callbacks call this again so the label follows each edit; the value
     * is negative while start is after end.
     */
    private void setOffset() {
        long timeOffset = mDailyTask.getEndTime() - mDailyTask.getStartTime();
        String offsetString = TimeUtil.parseMillisecone(this, timeOffset);
        if (offsetString.substring(0, 1).equals("0")) {
            offsetString = offsetString.substring(2);
        }
        mTvTimeOffset.setText(offsetString);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The check row and the button are matched by reference, the two time rows by view id.
        if (v == mRlCheckSetting) {
            Intent intent = new Intent(this, CheckSettingActivity.class);
            intent.putExtra(EXTRA_DAILY_TASK, mDailyTask);
            intent.putParcelableArrayListExtra("EXTRA_LIST", groupMembers);
            // The edited task comes back through onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        } else if (id == R.id.ll_start) {
            //设置开始时间
            DeadlineDialog deadlineDialog = new DeadlineDialog(this, R.style.customDialog,
                    new DeadlineDialog.RemindTimeListener() {
                        // Only the millisecond callback is used; the string result is ignored.
                        @Override
                        public void confirm(String result) {
                        }

                        @Override
                        public void confirmMillis(long timeInMills) {
                            // The model is updated first, then the two labels and the duration are
                            // redrawn from the new value. The dialog opened preset to the current
                            // start time.
                            mDailyTask.setStartTime(timeInMills);
                            mTvStartDate.setText(TimeUtil.formatDate(timeInMills, "yyyy-MM-dd"));
                            mTvStartTime.setText(TimeUtil.formatDate(timeInMills, "HH:mm"));
                            setOffset();
                        }
                    }, mDailyTask.getStartTime(),
                    getString(R.string.transaction_start_time), false);
            deadlineDialog.show();

        } else if (id == R.id.ll_end) {
            DeadlineDialog deadlineDialog = new DeadlineDialog(this, R.style.customDialog,
                    new DeadlineDialog.RemindTimeListener() {
                        @Override
                        public void confirm(String result) {
                        }

                        @Override
                        public void confirmMillis(long timeInMills) {
                            // Same as the start dialog, but for the end time; the dialog opened
                            // preset to the current end time.
                            mDailyTask.setEndTime(timeInMills);
                            mTvEndDate.setText(TimeUtil.formatDate(timeInMills, "yyyy-MM-dd"));
                            mTvEndTime.setText(TimeUtil.formatDate(timeInMills, "HH:mm"));
                            setOffset();
                        }
                    }, mDailyTask.getEndTime(),
                    getString(R.string.transaction_end_time), false);
            deadlineDialog.show();
        } else if (v == mBtnConfirm) {
            // Start must be strictly before end, so equal times are rejected too. The message
            // shows the start time as "MM月dd日 HH:mm".
            if (mDailyTask.getStartTime() >= mDailyTask.getEndTime()) {
                String time = TimeUtil.formatDate(mDailyTask.getStartTime(), "MM月dd日 HH:mm");
                String errorMsg = getString(R.string.transaction_date_time_duration_error_task,
                        time);
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            // Only the end time is checked against now; a start in the past is accepted as long as
            // the end is still ahead.
            if (mDailyTask.getEndTime() < System.currentTimeMillis()) {
                Toast.makeText(this, getString(R.string.transaction_time_early),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The request is sent only after both checks pass, and it carries the whole working
            // task including the checkers.
            TransactionHttpCom.redistribution(mDailyTask)
                    .subscribe(new Subscriber<DailyTask>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A toast appears only for a ResourceException with a non-empty extra
                            // message. Other errors are silent, and the screen stays open so the
                            // user can submit again.
                            if (e instanceof ResourceException) {
                                ResourceException exception = (ResourceException) e;
                                if (exception.getExtraErrorInfo() != null
                                        && !TextUtils.isEmpty(exception.getExtraErrorInfo()
                                        .getMessage())) {
                                    Toast.makeText(TaskReArrangeActivity.this, exception
                                            .getExtraErrorInfo().getMessage(), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        }

                        @Override
                        public void onNext(DailyTask dailyTask) {
                            // Three bus events let other screens reload; then the success toast
                            // shows and the screen closes.
                            EventBus.postEvent("event_task_rearrange");
                            EventBus.postEvent("event_task_trace_to_load_data");
                            EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                            Toast.makeText(TaskReArrangeActivity.this,
                                    getResources().getString(R.string.transaction_re_arrange_success),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked: any non-null data under REQUEST_CODE replaces the whole
        // working task with the "daily_task" extra, including any times edited here before.
        if (requestCode == REQUEST_CODE && data != null) {
            mDailyTask = data.getParcelableExtra("daily_task");

            // Same rule as start(): a task without checking keeps an empty checker list.
            if (!mDailyTask.isNeedCheck()) {
                mDailyTask.setCheckers(new ArrayList<User>());
                mTvCheckSetting.setText(getString(R.string.transaction_not_check));
            } else if (mDailyTask.getCheckMode() == DailyTask.CHECK_MODE_ONE) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_1));
            } else if (mDailyTask.getCheckMode() == 1) {
                mTvCheckSetting.setText(getString(R.string.transaction_check_level_n));
            }
        }
    }

    @Override
    public void loading(boolean isLoading) {
        // Shows the spinner view while loading; GONE otherwise, so it takes no space.
        mLoaddingV.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toast(int stringId) {
        Toast.makeText(this, getString(stringId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindMemberData(List<User> members) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the screen's copy.
        groupMembers = new ArrayList<>(members);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like the back key; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
