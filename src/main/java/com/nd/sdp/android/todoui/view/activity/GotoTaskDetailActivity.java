package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.contract.TaskOpenContract;
import com.nd.sdp.android.todoui.presenter.TaskOpenPresenter;
import com.nd.sdp.android.todoui.util.DialogHelper;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.util.ToastUtils2;

/**
 * Opens the details of the task with the seq id given (page "taskDetail"): syncs the user's
 * tasks (TaskOpenPresenter; offline it reads the local store), then shows TDLTaskInfoActivity and
 * closes; when the task cannot be found it says so and closes.
 */
public class GotoTaskDetailActivity extends TDLBaseActivity implements TaskOpenContract.View2 {

    public static final String EXTRA_SEQ_ID = "seqId";

    private MaterialDialog loading;

    public static void start(Context context, long seqId) {
        Intent intent = new Intent(context, GotoTaskDetailActivity.class);
        intent.putExtra(EXTRA_SEQ_ID, seqId);
        // Outside an Activity, startActivity requires FLAG_ACTIVITY_NEW_TASK; from an Activity,
        // the new screen joins that Activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() puts a long. A string under the same key makes getLongExtra return the default
        // 0, so the string is parsed as a fallback, for example " 123 " gives 123.
        long seqId = getIntent().getLongExtra(EXTRA_SEQ_ID, 0);
        if (seqId <= 0) {
            String text = getIntent().getStringExtra(EXTRA_SEQ_ID);
            try {
                seqId = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                seqId = 0;
            }
        }
        // Without a usable seq id, the screen closes silently.
        if (seqId <= 0) {
            finish();
            return;
        }
        new TaskOpenPresenter(this).openTask(this, seqId);
    }

    @Override
    public void showLoading(Context context) {
        // The dialog is built once and reused across repeated showLoading calls.
        if (loading == null) {
            loading = DialogHelper.createProgressDialog(this, null, getString(R.string.tdl_todolist_syncing_please_wait), true);
        }
        // Showing a dialog for an Activity that is finishing can fail on a window token that is
        // already gone.
        if (!isFinishing()) {
            loading.show();
        }
    }

    @Override
    public void showTask(Context context, TDLTask task) {
        // Finishing right after starting the details drops this screen from the back stack, so
        // Back returns to the caller.
        TDLTaskInfoActivity.start(this, task);
        finish();
    }

    @Override
    public void showError(Context context, Throwable error) {
        String message = ErrorMessages.getErrorMessage(this, error);
        // When there is no known error text, the task is reported as not existing.
        if (TextUtils.isEmpty(message)) {
            ToastUtils2.showToastResId(this, R.string.tdl_task_not_exist);
        } else {
            ToastUtils2.showToast(this, message);
        }
        finish();
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes, so the dialog is not leaked.
        hideLoading();
        super.onDestroy();
    }
}
