/*
 * A title block for a task detail screen: the task name, a custom-task icon with its approval
 * icon, a shift icon and a state label. The constructor inflates the layout, and onFinishInflate
 * looks up the children. That lookup runs only when the view is inflated from XML, so bindData
 * needs that path or the fields stay null. bindData chooses which icons show from the task's
 * customized flag, approval state and shift flag, and always hides the state label.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;

public class TaskDetailTitleView extends RelativeLayout {
    private TextView mTaskNameTv;
    private TextView mStateTv;
    private ImageView mCustomTaskIv;
    private ImageView mCustomTaskStateIv;
    private ImageView mTransFormTaskIv;

    public TaskDetailTitleView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TaskDetailTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskDetailTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.transaction_view_task_detail_title, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTaskNameTv = (TextView) findViewById(R.id.tv_task_name);
        mStateTv = (TextView) findViewById(R.id.tv_custom_overdue);
        mCustomTaskIv = (ImageView) findViewById(R.id.iv_custom_task);
        mCustomTaskStateIv = (ImageView) findViewById(R.id.iv_custom_task_state);
        mTransFormTaskIv = (ImageView) findViewById(R.id.iv_transform_task);
    }

    /**
     * A null dailyTask leaves every view as it was.
     */
    public void bindData(DailyTask dailyTask) {
        if (dailyTask != null) {
            if (TextUtils.isEmpty(dailyTask.getTaskName())) {
                mTaskNameTv.setText("");
            } else {
                mTaskNameTv.setText(dailyTask.getTaskName());
            }

            // Custom tasks never show the shift icon. Their approval icon shows the pass or fail
            // drawable, and is hidden for any other approval state.
            if (dailyTask.isCustomized()) {
                mCustomTaskIv.setVisibility(View.VISIBLE);
                mTransFormTaskIv.setVisibility(GONE);
                if (dailyTask.getApproveState() == ApproveState.PASS) {
                    mCustomTaskStateIv.setImageResource(R.drawable.transaction_custom_task_workload_pass);
                    mCustomTaskStateIv.setVisibility(View.VISIBLE);
                } else if (dailyTask.getApproveState() == ApproveState.FAIL) {
                    mCustomTaskStateIv.setImageResource(R.drawable.transaction_custom_task_workload_fail);
                    mCustomTaskStateIv.setVisibility(View.VISIBLE);
                }else {
                    mCustomTaskStateIv.setVisibility(View.GONE);
                }
            }else {
                if (dailyTask.getWorkShift()) {
                    mTransFormTaskIv.setVisibility(View.VISIBLE);
                }else {
                    mTransFormTaskIv.setVisibility(GONE);
                }
                // INVISIBLE keeps the custom icon's space in the layout for non-custom tasks,
                // while the approval icon is removed with GONE.
                mCustomTaskIv.setVisibility(INVISIBLE);
                mCustomTaskStateIv.setVisibility(View.GONE);
            }

            mStateTv.setVisibility(View.GONE);

        }
    }
}
