/*
 * A list row that shows a DailyTask's name and a time text. An empty or null name is shown as
 * blank. The time text finally shown comes from TimeUtil.getTime, using the task and the selected
 * date string.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.utils.TimeUtil;

public class StatisticsTaskItemView extends RelativeLayout {
    private TextView mTaskNameTv;
    private TextView mTimeTv;

    public StatisticsTaskItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StatisticsTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView();
    }

    private void iniView() {
        View view = inflate(getContext(), R.layout.transaction_view_item_statistics, this);
        mTaskNameTv = (TextView) view.findViewById(R.id.tv_task_name);
        mTimeTv = (TextView) view.findViewById(R.id.tv_task_time);
    }

    /**
     * A null dailyTask leaves both views unchanged, which matters when a recycled row keeps text
     * from a previous bind.
     */
    public void bindData(DailyTask dailyTask , String selectDateStr) {
        if (dailyTask != null) {
            if (TextUtils.isEmpty(dailyTask.getTaskName())) {
                mTaskNameTv.setText("");
            } else {
                mTaskNameTv.setText(dailyTask.getTaskName());
            }

            if (dailyTask.getStartTime()<=0 || dailyTask.getEndTime()<=0) {
                mTimeTv.setText("");
            } else {
                mTimeTv.setText(dailyTask.getStartTime()+"" + dailyTask.getEndTime());
            }

            // This call runs after the start/end check above and sets the time text last. The
            // shown value is therefore whatever TimeUtil.getTime returns for this task and
            // selectDateStr.
            mTimeTv.setText(TimeUtil.getTime(dailyTask, selectDateStr));

        }
    }

}
