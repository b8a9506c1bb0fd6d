/*
 * Edits one reminder, either tied to a daily task or passed in directly as a global or standalone
 * reminder. The two start() overloads pick the mode through intent extras. initData loads the
 * reminder, from the local database when a task is given, and sets the switch, time and repeat
 * rows from it. Dialogs and the switch edit mTaskRemind in place. Saving hands it to the
 * presenter; on success the returned reminder is written to the local database through the
 * presenter, a refresh event is posted and the screen closes.
 */
package com.nd.sdp.transaction.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.db.dao.TaskRemindDao;
import com.nd.sdp.transaction.ui.presenter.ITaskRemindPresenter;
import com.nd.sdp.transaction.ui.presenter.impl.TaskRemindPresenterImpl;
import com.nd.sdp.transaction.ui.widget.dialog.RemindCycleDialog;
import com.nd.sdp.transaction.ui.widget.dialog.RemindTimeDialog;

/**
 * *******************************************************************
 *
 * 任务提醒界面
 */
public class TaskRemindActivity extends BaseActivity implements View.OnClickListener,
        ITaskRemindPresenter.IView {

    /**
     * Extra for task mode; when present, the other two extras are not read.
     */
    public static final String EXTRA_DAILY_TASK = "EXTRA_DAILY_TASK";
    public static final String EXTRA_TASK_REMIND = "extra_task_remind";
    public static final String EXTRA_GLOBAL = "extra_global";

    /**
     * Created only when initData finds a reminder to edit, so it may be null; the cancel listener
     * and onDestroy check it.
     */
    private ITaskRemindPresenter mITaskRemindPresenter;
    private RelativeLayout mRlCycle;
    private RelativeLayout mRlTime;
    private TextView mTvTime;
    private TextView mTvCycle;
    private TextView mTvCancel;
    private TextView mTvSave;
    private SwitchCompat mSwitch;
    private DailyTask mDailyTask;
    private TaskRemind mTaskRemind;
    private ProgressDialog mLoadingDialog;
    /**
     * A value of 1 means a global reminder. It is read only when no task extra is present, so task
     * mode always keeps 0.
     */
    private int mGlobal = 0;// 默认是局部的，非全局

    public static void start(Context context, DailyTask task) {
        Intent starter = new Intent(context, TaskRemindActivity.class);
        starter.putExtra(EXTRA_DAILY_TASK, task);
        context.startActivity(starter);
    }

    /**
     * Direct mode: the reminder itself is edited, with no database lookup.
     */
    public static void start(Context context, TaskRemind remind, int global) {
        Intent starter = new Intent(context, TaskRemindActivity.class);
        starter.putExtra(EXTRA_TASK_REMIND, remind);
        starter.putExtra(EXTRA_GLOBAL, global);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_task_remind);
        // initView must run first, because initData writes to the views it looks up and relies on
        // the switch listener already being attached.
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_DAILY_TASK)) {
                mDailyTask = getIntent().getParcelableExtra(EXTRA_DAILY_TASK);
            } else {
                if (getIntent().hasExtra(EXTRA_TASK_REMIND)) {
                    mTaskRemind = getIntent().getParcelableExtra(EXTRA_TASK_REMIND);
                }
                if (getIntent().hasExtra(EXTRA_GLOBAL)) {
                    mGlobal = getIntent().getIntExtra(EXTRA_GLOBAL, 0);
                }
            }
        }

        // With neither extra, the screen only finishes; the views are bound but the presenter
        // stays null.
        if (mDailyTask == null && mTaskRemind == null) {
            finish();
        } else {
            //局部提醒是通过 数据库查询出提醒 还是以全局的提醒为准
            if (mGlobal != 1 && mDailyTask != null) {
                // Looks up the stored reminder by task id and strategy id, or creates a new one. A
                // found reminder is bound to this task instance and keeps its stored strategy id
                // when the task's is empty.
                mTaskRemind = TaskRemindDao.getInstance().queryTaskRemindByTaskId(mDailyTask
                        .getId(), mDailyTask.getStrategyId());
                if (mTaskRemind == null) {
                    mTaskRemind = new TaskRemind(mDailyTask.getId(), mDailyTask.getStrategyId());
                } else {
                    mTaskRemind.setTaskInstanceId(mDailyTask.getId());
                    if (!TextUtils.isEmpty(mDailyTask.getStrategyId())) {
                        mTaskRemind.setStrategyId(mDailyTask.getStrategyId());
                    }
                }
                //如果是一次性任务  则重复就不需要显示出来
                if (mDailyTask.getCycle() == 0) {
                    mRlCycle.setVisibility(View.INVISIBLE);
                } else {
                    if (!"false".equals(mTaskRemind.getClose())) {
                        mRlCycle.setVisibility(View.INVISIBLE);
                    }
                }
                // Both timestamps are reset to 0 on the local reminder, so the submitted object
                // carries zero for them.
                mTaskRemind.setCreateTime(0L);
                mTaskRemind.setUpdateTime(0L);
            } else {
                //全局任务的"重复"就需要隐藏掉
                if (!"false".equals(mTaskRemind.getClose())) {
                    mRlCycle.setVisibility(View.INVISIBLE);
                }
            }

            //开关
            mSwitch.setChecked("false".equals(mTaskRemind.getClose()));
            //时间
            mRlTime.setVisibility("false".equals(mTaskRemind.getClose()) ? View.VISIBLE : View.GONE);
            // warnType 0 is custom: hour 1 and min 30 show as "1", the hours text, "30", the
            // minutes text. Any other warnType uses advance. Values outside 0, 10, 15, 30 and 60
            // leave the label unchanged.
            if (mTaskRemind.getWarnType() == 0) {
                //自定义提醒
                int hour = mTaskRemind.getHour();
                int min = mTaskRemind.getMin();

                mTvTime.setText(hour + getString(R.string.transaction_hours) + min +
                        getString(R.string.transaction_minutes));
            } else {
                //快速提醒
                int advance = mTaskRemind.getAdvance();
                if (advance == 0) {
                    mTvTime.setText(getString(R.string.transaction_on_time));
                } else if (advance == 10) {
                    mTvTime.setText(getString(R.string.transaction_early_10));
                } else if (advance == 15) {
                    mTvTime.setText(getString(R.string.transaction_early_15));
                } else if (advance == 30) {
                    mTvTime.setText(getString(R.string.transaction_early_30));
                }else if (advance == 60) {
                    mTvTime.setText(getString(R.string.transaction_early_60));
                }
            }
            //重复周期
            if (mTaskRemind.getCycle() == TaskRemind.CYCLE_NOT) {
                mTvCycle.setText(getString(R.string.transaction_no_repeat));
            } else {
                mTvCycle.setText(getString(R.string.transaction_follow_cycle));
            }

            // The presenter is built last, after the reminder is ready, since save passes
            // mTaskRemind to it.
            mITaskRemindPresenter = new TaskRemindPresenterImpl(this);
        }
    }

    private void initView() {
        mSwitch = (SwitchCompat) findViewById(R.id.switch_remind);
        // Turning on sets close to "false" and shows the time row. The repeat row shows always in
        // global mode, but in local mode only for a task whose cycle is 1. Turning off sets "true"
        // and hides both rows with GONE.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTaskRemind.setClose("false");
                    mRlTime.setVisibility(View.VISIBLE);
                    //局部任务特殊处理
                    if (mGlobal != 1 && mDailyTask != null) {
                        //如果是"每日"就需要展示出"重复"
                        if (mDailyTask.getCycle() == 1) {
                            mRlCycle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //全局任务的"重复"本来就显示
                        mRlCycle.setVisibility(View.VISIBLE);
                    }

                } else {
                    mTaskRemind.setClose("true");
                    mRlTime.setVisibility(View.GONE);
                    mRlCycle.setVisibility(View.GONE);
                }
            }
        });

        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mRlCycle = (RelativeLayout) findViewById(R.id.rl_remind_cycle);
        mRlTime = (RelativeLayout) findViewById(R.id.rl_remind_time);

        mTvCycle = (TextView) findViewById(R.id.tv_remind_cycle);
        mTvTime = (TextView) findViewById(R.id.tv_remind_time);

        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mRlCycle.setOnClickListener(this);
        mRlTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mTvCancel)) {
            finish();
        } else if (view.equals(mTvSave)) {
            // 保存时 提交服务器并更新数据库
            mITaskRemindPresenter.submit(mTaskRemind, true);

        } else if (view.equals(mRlTime)) {
            // The dialog is prefilled with the stored hour, minute and advance, and opens in
            // custom mode when warnType is 0.
            RemindTimeDialog dialog = new RemindTimeDialog(this, R.style.customDialog,
                    new RemindTimeDialog.RemindTimeListener() {
                        @Override
                        public void confirmCustom(String result, int hour, int min) {
                            mTvTime.setText(result);
                            mTaskRemind.setHour(hour);
                            mTaskRemind.setMin(min);
                            // warnType records which fields apply: 0 reads hour and min, 1 reads
                            // advance, matching the mapping in initData.
                            mTaskRemind.setWarnType(0);
                        }

                        @Override
                        public void confirmQuick(String result, int position) {
                            mTvTime.setText(result);
                            // The dialog's position is stored as the advance value.
                            mTaskRemind.setAdvance(position);
                            mTaskRemind.setWarnType(1);
                        }
                    }, mTaskRemind.getHour(), mTaskRemind.getMin(), mTaskRemind.getAdvance(),
                    mTaskRemind.getWarnType() == 0);
            dialog.show();
        } else if (view.equals(mRlCycle)) {
            // Only local mode passes the task's cycle description as the dialog's default;
            // otherwise it gets an empty string.
            String defaultValue = "";
            if (mGlobal != 1 && mDailyTask != null) {
                defaultValue = mDailyTask.getCycleDesc();
            }
            RemindCycleDialog dialog = new RemindCycleDialog(this, R.style.customDialog,
                    new RemindCycleDialog.RemindCycleListener() {
                        @Override
                        public void confirm(String result, int cycle) {
                            mTvCycle.setText(result);
                            mTaskRemind.setCycle(cycle);
                        }
                    }, mTaskRemind.getCycle(), defaultValue);
            dialog.show();
        }
    }

    @Override
    public void loading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showLoading() {
        // Built lazily. Outside touches cannot dismiss it, and cancelling with back asks the
        // presenter to cancel.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (mITaskRemindPresenter != null) {
                        mITaskRemindPresenter.cancel();
                    }
                }
            });
            mLoadingDialog.setMessage(getResources().getString(R.string.transaction_saving));
        }
        mLoadingDialog.show();
    }

    private void hideLoading() {
        // Set to null so the next showLoading builds a fresh dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toast(int stringId) {
        ToastUtils.display(this, stringId);
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void submitSuccess(boolean isComplete,TaskRemind taskRemind) {
        // The server's reminder replaces the edited one before it is written to the local
        // database.
        mTaskRemind = taskRemind;
        mITaskRemindPresenter.updateLocalSqlDate(mTaskRemind,isComplete);
    }

    @Override
    public void submitFailed(boolean isComplete) {
        //do nothing
    }

    @Override
    public void updateLocalSuccess(boolean isComplete) {
        // Lists listening for "event_refresh_list" reload; then the screen closes.
        EventBus.postEvent("event_refresh_list");
        finish();
    }

    @Override
    public void updateLocalFailed() {
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the window goes away. The presenter cleanup runs
        // only if initData created one.
        hideLoading();
        if (mITaskRemindPresenter != null) {
            mITaskRemindPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
