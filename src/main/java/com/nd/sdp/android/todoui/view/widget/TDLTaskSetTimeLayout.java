/*
 * Shows and edits a task's deadline and its reminder times as two clickable rows. Construction
 * inflates the layout, loads the deadline from the current client's end time and binds the
 * deadline row. The reminder row is bound or unbound by updateRemindState, which runs after every
 * deadline change. Tapping a row opens TDLEndTimeActivity or TDLRemindTimeActivity from the host
 * Activity, and the caller pushes the picked values back through setDeadline and the setRemindTime
 * methods. While the deadline is INFINITETIME, the reminder list is emptied and the reminder row
 * ignores taps.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.activity.TDLEndTimeActivity;
import com.nd.sdp.android.todoui.view.activity.TDLRemindTimeActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务截止时间及提醒时间设置布局
 */
public class TDLTaskSetTimeLayout extends LinearLayout {

    private View deadlineLayout;

    private TextView deadlineText;

    private View remindLayout;

    private TextView remindTitleText;
    private TextView remindTimeText;

    /**
     * Starts at INFINITETIME until bindData overwrites it, and setDeadline maps null back to
     * INFINITETIME.
     */
    private DeadlineType deadline = DeadlineType.INFINITETIME;
    /**
     * Reminder items shown in remindTimeText; both setters clear and refill this same list
     * instance.
     */
    private List<RemindItem> remindTimes = new ArrayList<>();

    /**
     * Shared by both rows and branches on the clicked view id. The host Activity is resolved from
     * the possibly theme-wrapped context so the picker screens can be started from it.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener(){
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == R.id.rl_deadline){
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                TDLEndTimeActivity.start(activity, deadline, 4099);

            }else if(id == R.id.rl_remind){
                // Checked here as well as in updateRemindState, so the reminder picker is never
                // opened for an INFINITETIME deadline.
                if(deadline != DeadlineType.INFINITETIME){
                    //选择提醒时间
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    TDLRemindTimeActivity.start(activity, remindTimes, 4100);

                }

            }
        }
    };

    public TDLTaskSetTimeLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskSetTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: views must be inflated before bindData writes to them, and bindData ends in
     * updateRemindState, which binds the reminder row itself.
     */
    public TDLTaskSetTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        bindData();
        bindListeners();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_edit_task_time_layout, this, true);

        //任务截止时间
        deadlineLayout = findViewById(R.id.rl_deadline);
        deadlineText = (TextView) findViewById(R.id.tv_deadline_time);

        //任务提醒时间，默认无提醒
        remindLayout = findViewById(R.id.rl_remind);
        remindTitleText = (TextView) findViewById(R.id.tv_remind_title);
        remindTimeText = (TextView) findViewById(R.id.tv_remind_time);

    }

    /**
     * Reads the deadline from TDLManager's current client. remindTimes is still empty at this
     * point, so the reminder text is built from an empty list.
     */
    private void bindData() {
        //设置截止时间
        deadline = DeadlineType.fromEndTime(TDLManager.getInstance().getCurrentClient().getEndTime());
        deadlineText.setText(deadline.getDisplayText(getContext()));

        //设置提醒时间
        remindTimeText.setText(TodoUtils.joinItemNames(getContext(), remindTimes));

        //设置提醒可用状态
        updateRemindState();
    }

    /**
     * Binds only the deadline row; the reminder row's listener depends on the deadline and is set
     * in updateRemindState.
     */
    private void bindListeners() {
        deadlineLayout.setOnClickListener(itemClickListener);

    }

    /**
     * For INFINITETIME it drops the row's listener, clears all reminders and uses the disabled
     * title colour. For any other deadline it binds the shared listener and uses the enabled
     * colour.
     */
    private void updateRemindState(){
        //如果是无限期，则不可设置提醒时间
        if(deadline == DeadlineType.INFINITETIME){

            remindLayout.setOnClickListener(null);

            setRemindTimeIntegerList(null);

            remindTitleText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_edit_task_remind_unenable));

        }else{

            remindLayout.setOnClickListener(itemClickListener);

            remindTitleText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_edit_task_remind_enable));

        }

    }

    /**
     * 是否可设置截止时间
     * @param enabled 是否可设置
     */
    public void setDeadlineEnabled(boolean enabled){
        // Passing false only removes the click listener; the row stays visible and keeps its text.
        deadlineLayout.setOnClickListener(enabled?itemClickListener:null);
    }

    /**
     * 设置提醒时间
     * @param remindEnums 提醒时间列表
     */
    public void setRemindTimeEnumList(List<RemindItem> remindEnums){
        if(remindTimes == null){
            remindTimes = new ArrayList<>();
        }

        remindTimes.clear();
        // A null or empty argument leaves the list cleared, so the text is rebuilt from no items.
        if(!TodoUtils.isListEmpty(remindEnums)){
            remindTimes.addAll(remindEnums);
        }
        remindTimeText.setText(TodoUtils.joinItemNames(getContext(), remindTimes));
    }

    /**
     * Converts each raw value with RemindItem.fromValue and keeps the input order, then rebuilds
     * the text. A null or empty list clears all reminders.
     */
    public void setRemindTimeIntegerList(List<Integer> ints){
        if(remindTimes == null){
            remindTimes = new ArrayList<>();
        }

        remindTimes.clear();
        if(!TodoUtils.isListEmpty(ints)){
            for(int t : ints){
                remindTimes.add(RemindItem.fromValue(t));
            }
        }
        remindTimeText.setText(TodoUtils.joinItemNames(getContext(), remindTimes));
    }

    /**
     * Returns null, not an empty list, when there are no reminders; otherwise returns a new list
     * of each item's getValue in display order.
     */
    public List<Integer> getRemindTimeList(){
        if(TodoUtils.isListEmpty(remindTimes)){
            return null;
        }

        List<Integer> ints = new ArrayList<>();

        for(RemindItem item : remindTimes){
            ints.add(item.getValue());
        }
        return ints;
    }

    /**
     * 设置截止时间
     * @param deadlineType 截止时间类型
     */
    public void setDeadline(DeadlineType deadlineType){
        // The value is stored first and then defaulted, so deadline is never null.
        // updateRemindState then refreshes the reminder row and clears the reminders if the result
        // is INFINITETIME.
        this.deadline = deadlineType;
        if(this.deadline == null){
            this.deadline = DeadlineType.INFINITETIME;
        }

        deadlineText.setText(this.deadline.getDisplayText(getContext()));

        updateRemindState();
    }

    public DeadlineType getDeadline(){
        return deadline;
    }

}
