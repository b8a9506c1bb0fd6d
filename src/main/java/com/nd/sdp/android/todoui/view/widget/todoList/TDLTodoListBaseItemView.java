/*
 * Base list row for a to-do task. The constructor inflates the shared row layout and caches its
 * child views. bindTask fills the title, deadline, priority, reminder and star indicators from a
 * task, then hands off to the subclass's refreshView for state-specific styling. Tapping the row
 * body opens the task detail screen; tapping the finish area (wired by subclasses) checks
 * connectivity and submits through a lazily created TaskStatusPresenter, taking a creator or
 * receiver path. The presenter reports back through updateCallback, which shows toasts and
 * dismisses the progress dialog, and reset releases the presenter and clears the bound task.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todoui.util.DialogHelper;
import com.nd.sdp.android.todoui.util.ErrorMessages;
import com.nd.sdp.android.todoui.util.ToastUtils2;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.contract.TaskInfoContract;
import com.nd.sdp.android.todoui.presenter.TaskStatusPresenter;
import com.nd.sdp.android.todoui.view.activity.TDLTaskInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Task base item view
 */
public abstract class TDLTodoListBaseItemView extends LinearLayout {

    /**
     * These child views are shared with subclasses, and initViews fills each one once from the
     * inflated row layout.
     */
    protected View finishButton;
    protected View contentView;
    protected ImageView checkIcon;
    protected TextView titleView;
    protected TextView timeView;
    protected ImageView priorityIcon;
    protected ImageView timeIcon;
    protected ImageView starIcon;
    protected TextView statusView;
    /**
     * Task and list classification from the last successful bindTask; both stay null until then,
     * and reset sets task back to null.
     */
    protected TDLTask task;
    protected TDLClassificationType classificationType;

    private View categoryMarginView;
    private View dividerView;
    private View lastDividerView;
    /**
     * Built on the first finish tap and reused afterwards; it reads the task back through
     * updateCallback.getTask().
     */
    private TaskInfoContract taskUpdater;
    /**
     * The single dialog this row tracks; a new submit cancels an older one that is still showing
     * before replacing it.
     */
    private  MaterialDialog progressDialog;

    /**
     * Shared by the content area and, when a subclass enables it, the finish area; the view id
     * tells the two apart.
     */
    protected OnClickListener clickListener = new OnClickListener() {
        {
            // hotfix class reference, never executed
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_do_finish) {
                // Finishing needs the server, so without a network only a toast appears and
                // nothing is submitted.
                if (!TodoUtils.isNetworkAvailable(getContext())) {
                    ToastUtils2.showToastResId(getContext(), R.string.tdl_network_not_available);
                    return;
                }
                onFinishClicked();
            } else if (v.getId() == R.id.ll_item_content) {
                // Opens details for whatever task is bound at the moment of the tap.
                TDLTaskInfoActivity.start(getContext(), task);
            }
        }
    };

    public TDLTodoListBaseItemView(Context context) {
        super(context);

        // Views must be looked up first, because bindListeners attaches to contentView.
        initViews();
        bindListeners();

        // hotfix class reference, never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        // attachToRoot is true, so this LinearLayout becomes the parent of the inflated row and
        // the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_todolist_task_list_item_view, this, true);

        finishButton = findViewById(R.id.ll_do_finish);
        contentView = findViewById(R.id.ll_item_content);
        checkIcon = (ImageView) findViewById(R.id.iv_check);
        checkIcon.setBackgroundResource(R.drawable.tdl_todo_list_btn_finish);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        priorityIcon = (ImageView) findViewById(R.id.iv_icon_priority);
        timeIcon = (ImageView) findViewById(R.id.iv_icon_time);
        starIcon = (ImageView) findViewById(R.id.iv_icon_star);
        statusView = (TextView) findViewById(R.id.tv_status);
        categoryMarginView = findViewById(R.id.v_category_margin);
        dividerView = findViewById(R.id.v_item_divider);
        lastDividerView = findViewById(R.id.v_item_last_divider);
    }

    private void bindListeners() {

        // Only the content area is wired here; each subclass's refreshView gives the finish area
        // clickListener or null per task.
        contentView.setOnClickListener(clickListener);
    }

    public void bindTask(TDLClassificationType classificationType, TDLTask task) {
        // A null task or classification leaves the row showing whatever was bound before.
        if (task == null || classificationType == null) {
            return;
        }

        this.classificationType = classificationType;
        this.task = task;

        // A null title leaves the previous text in place, while an empty one clears it.
        if (this.task.getTitle() != null) {
            String title = this.task.getTitle();
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
            } else {
                // Emoticon codes in the title become images sized to the title's text size in
                // pixels, truncated to int, e.g. 42.7f becomes 42.
                int txtSize = (int) titleView.getTextSize();
                CharSequence span = EmotionManager.getInstance().decode(title, txtSize, txtSize);
                titleView.setText(span == null ? "" : span);
            }
        }

        // An end time of 0 or less means no deadline, so a fixed label replaces the formatted
        // time.
        if (this.task.getEndTime() > 0L) {
            timeView.setText(TodoUtils.formatTaskTime(getContext(), this.task.getEndTime(), true));
            timeView.setVisibility(VISIBLE);
        } else {

            timeView.setText(getResources().getString(R.string.tdl_todolist_no_deadline));
        }

        if (this.task.getPriority() > 0) {
            int resId = TodoUtils.getPriorityIcon(this.task.getPriority());
            priorityIcon.setImageDrawable(CommonSkinUtils.getDrawable(getContext(), resId));
            priorityIcon.setVisibility(VISIBLE);
        } else {
            priorityIcon.setVisibility(GONE);
        }

        // The clock icon only marks that reminders exist; it does not show them.
        if (TodoUtils.isListEmpty(this.task.getReminds())) {
            this.timeIcon.setVisibility(GONE);
        } else {
            this.timeIcon.setVisibility(VISIBLE);
        }

        // Any non-zero star value counts as starred.
        if (this.task.getIsStar() == 0) {
            starIcon.setVisibility(GONE);
        } else {
            starIcon.setVisibility(VISIBLE);
        }

        // Runs last so subclass styling can rely on task and classificationType being set.
        refreshView();
    }

    /**
     * Called at the end of each successful bindTask; subclasses style the row for its state and
     * decide whether the finish area reacts.
     */
    protected abstract void refreshView();

    public void setCategoryMarginVisible(boolean isVisible) {
        categoryMarginView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean isVisible) {
        dividerView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The regular divider is always set to the opposite, so true shows only the last-row divider
     * and false shows only the regular one.
     */
    public void setLastDividerVisible(boolean isVisible) {
        lastDividerView.setVisibility(isVisible ? VISIBLE : GONE);
        setDividerVisible(!isVisible);
    }

    /**
     * True when the signed-in client's uid appears among the task's receivers; an empty receiver
     * list gives false.
     */
    protected boolean isCurrentUserReceiver() {
        long uid = TDLManager.getInstance().getCurrentClient().getUid();

        for (TDLReceiverInfo receiverInfo : task.getReceivers()) {
            if (receiverInfo.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a finish tap. A TDLMyCreateTask takes the creator path in the Created list, and in
     * other lists only when the current user is not also a receiver; every other task takes the
     * receiver path. For example, a TDLMyCreateTask shown in the Received list whose receivers
     * include the current uid is submitted as receiver.
     */
    private void onFinishClicked() {

        // The presenter is built once per row, wired to updateCallback, and reused on later taps.
        if (taskUpdater == null) {
            taskUpdater = new TaskStatusPresenter(updateCallback);
        }


        if (task instanceof TDLMyCreateTask) {
            if (classificationType == TDLClassificationType.Created) {
                submitAsCreator();
            } else {
                if (isCurrentUserReceiver()) {
                    submitAsReceiver();
                } else {
                    submitAsCreator();
                }
            }
        } else {
            submitAsReceiver();
        }
    }

    private void submitAsCreator() {
        // The creator path ends in the presenter's refresh, while the receiver path below calls
        // loadInfo instead.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = DialogHelper.createProgressDialog(getContext(), null, getResources().getString(R.string.tdl_edit_task_submiting_please_wait));
        taskUpdater.refresh();
    }

    /**
     * Same dialog handling as submitAsCreator, then the presenter's loadInfo.
     */
    private void submitAsReceiver() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = DialogHelper.createProgressDialog(getContext(), null, getResources().getString(R.string.tdl_edit_task_submiting_please_wait));
        taskUpdater.loadInfo();
    }

    /**
     * Callbacks the presenter uses to read the bound task and report outcomes; they all work
     * through this row's context and progressDialog.
     */
    private TaskInfoContract.View2 updateCallback = new TaskInfoContract.View2() {
        {
            // hotfix class reference, never executed
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void hideLoading() {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        }

        @Override
        public void showLoading() {
            ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_modify_progress_success);
        }

        @Override
        public TDLTask getTask() {
            return task;
        }

        @Override
        public void onError(Throwable e) {
            // A null error, or one with no mapped message, falls back to the generic failure text;
            // otherwise the mapped message is shown.
            if (e == null) {
                ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_modify_progress_fail);
            } else {
                String errorMsg = ErrorMessages.getErrorMessage(getContext(), e);

                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_modify_progress_fail);
                } else {
                    ToastUtils2.showToast(getContext(), errorMsg);
                }
            }

        }

        @Override
        public void onLoadError(Throwable e) {
            // Same fallback rule as onError, but with the status-update failure text.
            if (e == null) {
                ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_update_status_fail);
            } else {
                String errorMsg = ErrorMessages.getErrorMessage(getContext(), e);

                if (TextUtils.isEmpty(errorMsg)) {
                    ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_update_status_fail);
                } else {
                    ToastUtils2.showToast(getContext(), errorMsg);
                }
            }

        }

        @Override
        public void onRefresh() {
            ToastUtils2.showToastResId(getContext(), R.string.tdl_todolist_update_status_success);
        }

        @Override
        public void onFinished() {
            // Closes the tracked dialog once the presenter reports that the request has finished.
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        }
    };

    /**
     * The presenter field is kept after release, so a later finish tap reuses that same instance.
     */
    public void reset() {
        if (taskUpdater != null) {
            taskUpdater.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        this.task = null;
    }
}
