/*
 * Decides, from one task and the identity of the current client, which status label, progress text
 * and action buttons to show. setData stores the task and runs four independent update steps. Each
 * step sets the visibility of its own views from the task status, the user's own status and
 * whether the user is the sender or a receiver. One click listener is shared by all five buttons,
 * so it has to tell them apart by the clicked view.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

/**
 * 任务状态和操作按钮
 */
public class TDLTaskInfoStatueAndOpLayout extends RelativeLayout {

    private TextView statusView;
    private TextView lastProgressView;
    private Button acceptButton;
    private Button refuseButton;
    private Button completeButton;
    private Button postProgressButton;
    private Button finishButton;
    /**
     * Must be set through setData before any of the status checks run, because they dereference
     * it.
     */
    private TDLTask task;

    public TDLTaskInfoStatueAndOpLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskInfoStatueAndOpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TDLTaskInfoStatueAndOpLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up once after inflation. setButtonClickListener and setData rely on these fields
        // being non-null.
        acceptButton = (Button) findViewById(R.id.btn_accept);
        refuseButton = (Button) findViewById(R.id.btn_refuse);
        postProgressButton = (Button) findViewById(R.id.btn_post_progress);
        finishButton = (Button) findViewById(R.id.btn_finish);
        completeButton = (Button) findViewById(R.id.btn_complete);
        statusView = (TextView) findViewById(R.id.tv_statue);
        lastProgressView = (TextView) findViewById(R.id.tv_last_progress);

    }

    private boolean isSender() {
        // The user counts as the sender when the task's sender uid equals the current client's
        // uid.
        return task.getSenderUID() == TDLManager.getInstance().getCurrentClient().getUid();
    }

    /**
     * 是否完成
     */
    private boolean isFinished() {
        // Looks only at the task's overall status. The user's own status is not considered here.
        return TDLTaskStatus.getType(task.getStatus()) == TDLTaskStatus.Finished || TDLTaskStatus.getType(task.getStatus()) == TDLTaskStatus.FinishedAndRead;
    }

    public void setData(TDLTask task) {
        this.task = task;
        updateStatus();
        updateAcceptButtons();
        updateProgress();
        updateFinishButton();
    }


    public void setButtonClickListener(OnClickListener listener) {
        acceptButton.setOnClickListener(listener);
        refuseButton.setOnClickListener(listener);
        postProgressButton.setOnClickListener(listener);
        finishButton.setOnClickListener(listener);
        completeButton.setOnClickListener(listener);
    }

    private void updateStatus() {
        // The branches are checked in order and the first match wins. A sender viewing a finished
        // task gets the finished label. Anyone else viewing a finished task whose own status is
        // not Finished gets the second label. The refused label appears only while the task is
        // unfinished.
        if (isSender() && isFinished()) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(getContext().getString(R.string.tdl_task_info_task_finished));
        } else if ((TDLMyTaskStatus.Finished != TDLMyTaskStatus.getType(task.getMyStatus()) && isFinished())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(getContext().getString(R.string.tdl_task_info_send_finish_task));
        } else if (!isFinished() && TDLMyTaskStatus.Refused == TDLMyTaskStatus.getType(task.getMyStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(getContext().getString(R.string.tdl_task_info_refused));
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void updateAcceptButtons() {
        // Accept and refuse appear together, and only for a receiver whose own status is
        // TobeConfirmed on an unfinished task.
        if (!isFinished() && isReceiver() && TDLMyTaskStatus.TobeConfirmed == TDLMyTaskStatus.getType(task.getMyStatus())) {
            acceptButton.setVisibility(View.VISIBLE);
            refuseButton.setVisibility(View.VISIBLE);
        } else {
            acceptButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
        }
    }

    private boolean isReceiver() {
        // A null or empty receiver list means the current user is not a receiver.
        if (task.getReceivers() == null || task.getReceivers().isEmpty()) {
            return false;
        }
        Iterator<TDLReceiverInfo> iterator = task.getReceivers().iterator();
        while (iterator.hasNext()) {
            TDLReceiverInfo info = iterator.next();
            // Linear scan by uid, returning at the first match.
            if (info.getUid() == TDLManager.getInstance().getCurrentClient().getUid()) {
                return true;
            }
        }
        return false;
    }

    private void updateProgress() {
        // The user's own status is Finished, and they are not a sender looking at a fully finished
        // task. Only the complete marker shows, and the progress controls are hidden.
        if (TDLMyTaskStatus.Finished == TDLMyTaskStatus.getType(task.getMyStatus()) && (!isSender() || !isFinished())) {
            completeButton.setVisibility(View.VISIBLE);
            postProgressButton.setVisibility(View.GONE);
            lastProgressView.setVisibility(View.GONE);
        } else if (!isFinished() && TDLMyTaskStatus.Proceeding == TDLMyTaskStatus.getType(task.getMyStatus())) {
            completeButton.setVisibility(View.GONE);
            postProgressButton.setVisibility(View.VISIBLE);
            lastProgressView.setVisibility(View.VISIBLE);
            // The stored progress is a fraction, scaled to a percent and truncated. For example,
            // 0.456 becomes 45, shown as "45%".
            int progress = (int) (task.getMyProgress() * 100d);
            lastProgressView.setText(getContext().getString(R.string.tdl_task_info_last_progress, progress + "%"));
        } else {
            completeButton.setVisibility(View.GONE);
            postProgressButton.setVisibility(View.GONE);
            lastProgressView.setVisibility(View.GONE);
        }
    }

    private void updateFinishButton() {
        // Only the sender of an unfinished task can finish it.
        if (!isFinished() && isSender()) {
            finishButton.setVisibility(View.VISIBLE);
        } else {
            finishButton.setVisibility(View.GONE);
        }
    }
}
