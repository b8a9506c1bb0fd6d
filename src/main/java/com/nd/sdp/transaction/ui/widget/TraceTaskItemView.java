/*
 * A task-tracking list row whose behaviour depends on a mode number from 1 to 5. bindData stores
 * the task and mode, then sets the title, the time and the optional state label, and decides the
 * operate button's text, colour, visibility and whether it is clickable. onClick switches on the
 * same stored mode: mode 1 sends a reminder over HTTP and passes the returned task to the
 * listener, modes 2 and 3 open the rearrange screen, and modes 4 and 5 open the acceptance screen.
 * The reminder request is kept in subscription, which is cancelled before a new request is sent
 * and when the view is detached.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.transaction.constant.Permission;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.activity.TaskAcceptanceActivity;
import com.nd.sdp.transaction.ui.activity.TaskReArrangeActivity;
import com.nd.sdp.transaction.ui.widget.cloudAtlas.EventAspect;
import com.nd.sdp.transaction.utils.ScreenUtil;
import com.nd.sdp.transaction.utils.TimeUtil;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;
import rx.Subscription;

public class TraceTaskItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * One hour in milliseconds (60 * 60 * 1000 = 3,600,000). Another reminder is offered only
     * after more than this has passed since the task's last reminder.
     */
    private static final long HASTEN_TASK_TIME = 60 * 60 * 1000;
    private static int pading;
    private TextView mTitleTv;
    private TextView mStateTv;
    private TextView mTime;
    private TextView mOperateBtn;

    /**
     * This is static, so every instance shares it. It is computed once as screen width minus
     * 120dp; for example, a 1080px screen at density 3 gives 1080 - 360 = 720px.
     */
    private static int sTitleMaxWidth;
    private DailyTask mTaskBean;

    /**
     * The mode given to bindData. onClick reads it, so a click always acts on the mode this row
     * was last bound with.
     */
    private int mState;
    private OnTaskStateChangeListener mListener;

    /**
     * The in-flight reminder request, or null if none has been sent yet.
     */
    private Subscription subscription;

    public void setOnTaskStateChangeListener(OnTaskStateChangeListener listener) {
        mListener = listener;
    }

    public TraceTaskItemView(Context context) {
        this(context, null);
    }

    public TraceTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TraceTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView();
    }

    private void iniView(){
        View view=inflate(getContext(), R.layout.transaction_view_trace_task_item,this);
        mTitleTv=(TextView) view. findViewById(R.id.tv_task_title);
        mStateTv=(TextView) view.findViewById(R.id.tv_task_state);
        mTime=(TextView) view.findViewById(R.id.tv_time);
        mOperateBtn=(TextView) findViewById(R.id.btn_operate);
        mOperateBtn.setBackgroundResource(R.drawable.transaction_group_border_normal);
        // Zero means the width has not been computed yet. The first instance fills it in and later
        // instances reuse it.
        if(sTitleMaxWidth == 0) {
            sTitleMaxWidth = (int)(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(), 120));
        }
        mTitleTv.setMaxWidth(sTitleMaxWidth);

        setBackgroundColor(getContext().getResources().getColor(R.color.transaction_white));
    }

    /**
     * Must run before any click, because onClick reads mTaskBean and mState. It resets visibility,
     * the click listener and the colour on every call, so a reused row does not keep what the
     * previous task set.
     */
    public void bindData(DailyTask taskBean, int state) {

        mTaskBean = taskBean;
        mState = state;

        mTitleTv.setText(taskBean.getTaskName());

        // The time text comes from the task together with today's date formatted as yyyyMMdd.
        mTime.setText(TimeUtil.getTime(taskBean, TimeUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd")));

        mStateTv.setVisibility(GONE);
        mOperateBtn.setVisibility(VISIBLE);
        mOperateBtn.setOnClickListener(this);
        mOperateBtn.setTextColor(getContext().getResources().getColor(R.color.transaction_color_38adff));


        switch (mState) {
            case 1://催办
                // Example: a last reminder 30 minutes ago gives 1,800,000, which is not above
                // 3,600,000, so the greyed "already hastened" state is shown. A last reminder time
                // of 0 always passes, which enables the button.
                if(System.currentTimeMillis() - mTaskBean.getLastReminderTime() > HASTEN_TASK_TIME) {
                    mOperateBtn.setText(getContext().getString(R.string.transaction_task_log_10));
                    mOperateBtn.setTextColor(getContext().getResources().getColor(R.color.transaction_color_38adff));
                }
                else {
                    mOperateBtn.setText(getContext().getString(R.string.transaction_have_hasten));
                    mOperateBtn.setTextColor(getContext().getResources().getColor(R.color.transaction_color_999));
                    // Clearing the listener makes the greyed button inert, so onClick cannot send
                    // a second reminder within the hour.
                    mOperateBtn.setOnClickListener(null);
                }

                break;
            case 2://重发
            case 3:
                // For modes 2 and 3 the button is always hidden. Only an audit state of 2 adds the
                // approved label.
                if(taskBean.getAuditState() == 2) {
                    mStateTv.setVisibility(VISIBLE);
                    mStateTv.setText(R.string.transaction_workload_state_approved);//已审批
                }
                else {
                    mStateTv.setVisibility(GONE);
                }
                mOperateBtn.setVisibility(GONE);
                break;
            case 4: //验收
                // The button shows only while the task awaits acceptance (task state 1).
                if(mTaskBean.getState() == DailyTask.STATE_FINISH) {
                    mOperateBtn.setVisibility(VISIBLE);
                    mOperateBtn.setText(getContext().getString(R.string.transaction_task_acceptance));
                    mOperateBtn.setTextColor(getContext().getResources().getColor(R.color.transaction_color_38adff));
                } else
                {
                    mOperateBtn.setVisibility(GONE);
                }
                break;
            case 5://已终止
                // Other task states leave the button visible, with whatever text it already had.
                if(mTaskBean.getState() == DailyTask.STATE_TERMINATION) {//终止
                    mOperateBtn.setVisibility(GONE);
                    mStateTv.setVisibility(VISIBLE);
                    mStateTv.setText(R.string.transaction_termination);
                }
                break;
            default:
                break;
        }

        // This check runs after the switch, so without edit permission it hides the button in
        // every mode.
        if(!Permission.askPermission("task_manage:task_tracking:edit")){
            mOperateBtn.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (mState){
            case 1://催办
                // Cancels a reminder still in flight, so only one request at a time can deliver
                // callbacks to this row.
                if(subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }

                // Records an analytics event for the tracking screen before the request is made.
                EventAspect.triggerEvent("TFC_task_trace", "\u50ac\u529e");

                subscription = TransactionHttpCom.postReminder(mTaskBean)
                        .subscribe(new Subscriber<DailyTask>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only a ResourceException with a non-empty extra message shows a
                                // toast. Every other error is dropped silently.
                                if(e instanceof ResourceException) {
                                    ResourceException exception = (ResourceException)e;
                                    if(exception.getExtraErrorInfo() != null &&
                                            !TextUtils.isEmpty(exception.getExtraErrorInfo().getMessage())) {
                                        Toast.makeText(getContext(), exception.getExtraErrorInfo().getMessage(), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }

                            @Override
                            public void onNext(DailyTask dailyTask) {

                                // The row's tag must hold an Integer position: a null tag fails on
                                // unboxing, and another type fails on the cast.
                                if(mListener != null && dailyTask != null) {
                                    mListener.onChange((Integer) getTag(), dailyTask);
                                }
                                // The success toast is shown even when the returned task is null
                                // and the listener is skipped.
                                Toast.makeText(getContext(),
                                        getContext().getResources().getString(R.string.transaction_hasten_task_success),
                                        Toast.LENGTH_SHORT).show();

                            }

                        });

                break;

            case 2://重发
            case 3://已驳回

                // Mode 2 (resend) and mode 3 share this branch and open the rearrange screen for
                // the stored task.
                TaskReArrangeActivity.start(getContext(), mTaskBean);

                EventAspect.triggerEvent("TFC_task_trace", "\u91cd\u53d1");

                break;

            case 4://验收
            case 5://已终止

                // Modes 4 and 5 both open the acceptance screen with the same flags. Only the
                // analytics event above is specific to the reminder path.
                TaskAcceptanceActivity.start(getContext(), mTaskBean, true, false);

                break;

            default:

                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops reminder callbacks from touching the listener or showing toasts after the row has
        // left the window.
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Receives the tag position of the row that sent the reminder and the updated task returned by
     * the server.
     */
    public interface OnTaskStateChangeListener {
        void onChange(int position, DailyTask dailyTask);
    }
}
