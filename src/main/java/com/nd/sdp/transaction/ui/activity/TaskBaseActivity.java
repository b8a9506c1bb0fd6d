package com.nd.sdp.transaction.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.utils.TimeUtil;

/**
 * Base of the screens that act on one task (acceptance, audit, termination). It shows the
 * subclass's layout ({@link #layout()}), takes the task from the intent extra "EXTRA_DAILY_TASK",
 * shows the task's name and time in the header (tv_task_name / tv_task_time when the layout has
 * them), routes clicks to {@link #onViewClick} and offers a loading dialog.
 */
public abstract class TaskBaseActivity extends BackActivity implements View.OnClickListener {

    public static final String EXTRA_TASK = "EXTRA_DAILY_TASK";

    protected DailyTask mDailyTask;
    private ProgressDialog mLoadingDialog;

    protected abstract int layout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        if (getIntent() != null && getIntent().hasExtra(EXTRA_TASK)) {
            mDailyTask = getIntent().getParcelableExtra(EXTRA_TASK);
        }
        updateTaskInfoView();
    }

    /** Shows the current task's name and time in the header. */
    protected void updateTaskInfoView() {
        if (mDailyTask == null) {
            return;
        }
        View name = findViewById(R.id.tv_task_name);
        if (name instanceof TextView) {
            ((TextView) name).setText(TextUtils.isEmpty(mDailyTask.getTaskName()) ? "" : mDailyTask.getTaskName());
        }
        View time = findViewById(R.id.tv_task_time);
        if (time instanceof TextView) {
            ((TextView) time).setText(TimeUtil.getFormatTime(mDailyTask.getStartTime(), mDailyTask.getEndTime()));
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v.getId(), v);
    }

    /** Click on one of this screen's views. */
    protected void onViewClick(int id, View v) {
    }

    protected void showLoading() {
        showLoading(getString(R.string.transaction_loading), null);
    }

    protected void showLoading(String message) {
        showLoading(message, null);
    }

    protected void showLoading(DialogInterface.OnCancelListener cancelListener) {
        showLoading(getString(R.string.transaction_loading), cancelListener);
    }

    private void showLoading(String message, DialogInterface.OnCancelListener cancelListener) {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.setCancelable(cancelListener != null);
        mLoadingDialog.setOnCancelListener(cancelListener);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
