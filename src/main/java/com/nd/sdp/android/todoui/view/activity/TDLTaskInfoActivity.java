package com.nd.sdp.android.todoui.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.util.DialogHelper;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.contract.TaskModifyContract;
import com.nd.sdp.android.todoui.presenter.TaskActionPresenter;
import com.nd.sdp.android.todoui.view.b.ConfirmCallback;
import com.nd.sdp.android.todoui.view.b.ProgressSettingDialog;
import com.nd.sdp.android.todoui.view.widget.TDLTaskInfoLayout;
import com.nd.sdp.android.todoui.view.widget.TDLTaskInfoStatueAndOpLayout;

import java.util.ArrayList;
import java.util.List;

public class TDLTaskInfoActivity extends TDLBaseActivity implements View.OnClickListener, TaskModifyContract.View2 {

    private TaskModifyContract presenter;

    private TDLTaskInfoLayout taskInfoLayout;
    private TDLTaskInfoStatueAndOpLayout  statusAndOpLayout;

    private MaterialDialog dialog;
    private TDLTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.tdl_activity_task_info);
        presenter = new TaskActionPresenter(this);
        loadTask();
        initViews();
        bindListeners();
        presenter.cancel();
        updateCreatorActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioRecordPlayer.INSTANCE.stop();
    }

    private void updateCreatorActions() {
        if (TDLManager.getInstance().getCurrentClient().getUid() == task.getSenderUID()
                || task instanceof TDLMyCreateTask) {
            presenter.completeMyTask(this, (TDLMyCreateTask) task);
        }
    }

    private void loadTask() {
        task = (TDLTask) getIntent().getSerializableExtra("PARAM_KEY_TASK");
        if (task == null) {
            finish();
            return;
        }
    }

    private Toolbar toolbar;

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.tdl_task_info);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        taskInfoLayout = (TDLTaskInfoLayout) findViewById(R.id.task_info_layout);
        if (taskInfoLayout == null) {
            finish();
            return;
        }
        taskInfoLayout.setData(task);
        statusAndOpLayout = (TDLTaskInfoStatueAndOpLayout) findViewById(R.id.task_statue_op_layout);
        if(statusAndOpLayout == null){
            finish();
            return;
        }
        statusAndOpLayout.setData(task);
    }

    private void bindListeners() {
        taskInfoLayout.setButtonClickListener(this);
        statusAndOpLayout.setButtonClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tdl_taskinfo_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.tdl_action_moresetting);
        menuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_more));
        menuItem.setVisible(isTaskSender());
        return true;
    }

    private boolean isTaskSender() {
        return task.getSenderUID() == TDLManager.getInstance().getCurrentClient().getUid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (android.R.id.home == itemId) {
            onBackPressed();
        } else if (R.id.tdl_action_edit == itemId) {
            editTask();
        } else if(R.id.tdl_action_delete == itemId){
            showDeleteConfirm();
        }
        return true;
    }

    private void showDeleteConfirm() {
        DialogHelper.showConfirm(this, getString(R.string.tdl_task_info_delete_task), getString(R.string.tdl_task_info_sure_delete),
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (task instanceof TDLMyCreateTask) {
                            presenter.modifyMyTask(TDLTaskInfoActivity.this, (TDLMyCreateTask) task);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void editTask() {
        TDLEditTaskActivity.start(this, task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAll();;
    }

    private void showAcceptConfirm() {
        DialogHelper.showConfirm(this, getString(R.string.tdl_task_info_accept_task), getString(R.string.tdl_task_info_sure_accept),
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.modifyTask(TDLTaskInfoActivity.this, task);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showRefuseConfirm() {
        DialogHelper.showConfirm(this, getString(R.string.tdl_task_info_refuse_task), getString(R.string.tdl_task_info_sure_refuse),
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteTask(TDLTaskInfoActivity.this, task);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void showFinishConfirm(){
        DialogHelper.showConfirm(this, getString(R.string.tdl_task_info_finish), getString(R.string.tdl_task_info_sure_finish),
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (task instanceof TDLMyCreateTask) {
                            presenter.deleteMyTask(TDLTaskInfoActivity.this, (TDLMyCreateTask) task);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void showRemindTimePicker() {
        List<RemindItem> list = new ArrayList<>();
        if (task.getReminds() != null) {
            for (int i = 0; i < task.getReminds().size(); i++) {
                list.add(RemindItem.fromValue(task.getReminds().get(i)));
            }
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this);
        TDLRemindTimeActivity.start(activity, list, 4100);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_accept) {
            showAcceptConfirm();
        } else if (view.getId() == R.id.btn_refuse) {
            showRefuseConfirm();
        } else if (view.getId() == R.id.btn_finish) {
            showFinishConfirm();
        } else if(view.getId() == R.id.tv_remind_time || view.getId() == R.id.rl_remind_time){
            showRemindTimePicker();
        } else if(view.getId() == R.id.btn_post_progress || view.getId() == R.id.btn_complete){
            final int progress = (int) (task.getMyProgress() * 100.0);
            ProgressSettingDialog dialog = new ProgressSettingDialog(this, progress);
            dialog.show();
            dialog.setConfirmListener(new ConfirmCallback<Integer>() {
                @Override
                public void onResult(Dialog dialog, Integer newProgress) {
                    dialog.dismiss();
                    if(newProgress != progress){
                        presenter.modifyTaskWithType(TDLTaskInfoActivity.this, task, newProgress);
                    }
                }
            });
        }
    }

    void setRemindTimes(List<RemindItem> list) {
        presenter.modifyTaskWithFiles(this, task, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 4100:
                    List<RemindItem> list = (List<RemindItem>) data.getSerializableExtra("ENUMREMINDTIME_LIST");
                    setRemindTimes(list);
                    break;
            }
        }
    }

    public static void start(Context context, TDLTask task) {
        Intent intent = new Intent(context, TDLTaskInfoActivity.class);
        intent.putExtra("PARAM_KEY_TASK", task);
        context.startActivity(intent);
    }

    @Override
    public void showProgress(int msgId) {
        String msg = getString(msgId);
        dialog = DialogHelper.createProgressDialog(this, null, msg);
        dialog.show();
    }

    @Override
    public void showLoading() {
        if (dialog != null) {
            dialog.dismiss();;
        }
    }

    private void setTask(TDLTask task) {
        this.task = task;
        taskInfoLayout.bindTask(task);
        statusAndOpLayout.setData(task);
    }


    @Override
    public void onTaskSaved(TDLTask task) {
        setTask(task);
    }

    @Override
    public void onError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_accept_faild);
    }

    @Override
    public void onTaskDeleted(TDLTask task) {
        setTask(task);
    }

    @Override
    public void onDeleteError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_refuse_faild);
    }

    @Override
    public void onTaskSavedWithType(TDLTask task, int percent) {
        setTask(task);
    }

    @Override
    public void onCompleteError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_post_faild);
    }

    @Override
    public void onTaskCompleted(TDLTask task) {finish();}

    @Override
    public void onRemoveError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_delete_faild);
    }

    @Override
    public void onTaskRemoved(TDLTask task) {
        setTask(task);
    }

    @Override
    public void onStatusError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_finish_faild);
    }

    @Override
    public void onTaskChanged(TDLTaskChanged newTask) {
        if (newTask.task.getSeqID().equals(task.getSeqID())) {
            switch (newTask.action) {
                case Deleted:
                    finish();
                    break;
                default:
                    task = newTask.task;
                    statusAndOpLayout.setData(task);
                    taskInfoLayout.setData(task);
                    break;
            }
        }
    }

    @Override
    public void onTaskSavedWithFiles(TDLTask task, List<RemindItem> attachFiles) {
        setTask(task);
    }

    @Override
    public void onAttachError(Throwable e) {
        ErrorMessages.showErrorToast(this, e, R.string.tdl_task_info_set_remind_faild);
    }
}
