/*
 * Shows one daily task as a row. Construction inflates the row layout and caches its child views,
 * along with a title width limit and two coloured spans kept in static fields shared by all rows,
 * and bindData redraws the row from a DailyTask. Binding picks at most one tag icon and a
 * background tint based on state, the overdue flag and the time window. For checker tasks it
 * replaces the state label with a title whose 【】 part is blue, or red when overdue.
 */
package com.nd.sdp.transaction.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.sdp.transaction.utils.ScreenUtil;
import com.nd.sdp.transaction.utils.TimeUtil;

/**
 * 每日任务item项
 */
public class DailyTaskItemView extends RelativeLayout {

    public static final String TAG = DailyTaskItemView.class.getName();
    private static final String TIME_DIVIDIER = " - ";
    private TextView mTitleTv;
    private TextView mStateTv;
    private TextView mTime;
    private ImageView mNewTagV;
    private ImageView mTransformIv;
    private DailyTask mTaskBean;
    private View clockV;
    /**
     * Computed once from the first row's context and then shared by every row: screen width minus
     * 178dp, e.g. 1080px at 3x density gives 1080 - 534 = 546px.
     */
    private static int sTitleMaxWidth;
    private static final String INDEX_LEFT_CHAR = "【";
    private static final String INDEX_RIGHT_CHAR = "】";
    /**
     * These span objects are created on first use and then reused across all rows and binds.
     */
    private static ForegroundColorSpan blueSpan;
    private static ForegroundColorSpan redSpan;
    private static int pading;

    public DailyTaskItemView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DailyTaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyTaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniView();
    }

    private void iniView() {
        View taskView = inflate(getContext(), R.layout.transaction_view_daily_item, this);
        mTitleTv = (TextView) taskView.findViewById(R.id.tv_task_title);
        mStateTv = (TextView) taskView.findViewById(R.id.tv_task_state);
        mTime = (TextView) taskView.findViewById(R.id.tv_time);
        clockV = taskView.findViewById(R.id.iv_clock);
        mNewTagV = (ImageView) taskView.findViewById(R.id.iv_new_tag);
        mTransformIv = (ImageView) taskView.findViewById(R.id.iv_transform_tag);
       //标题显示区域长度算法
         if (sTitleMaxWidth ==0) {
             sTitleMaxWidth = (int)(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getContext(),178));
        }
        mTitleTv.setMaxWidth(sTitleMaxWidth);

        if (blueSpan == null) {
            blueSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.transaction_color_38adff));
        }

        if (redSpan == null) {
            redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.transaction_color_f43531));

        }
        setBackgroundColor(getContext().getResources().getColor(R.color.transaction_white));
        setBackgroundResource(R.drawable.transaction_background_item_select);
    }


    public void bindData(DailyTask taskBean, String selectDateStr)
    {
        mTitleTv.setText(taskBean.getTaskName());

        mTime.setText(TimeUtil.getTime(taskBean, selectDateStr));


        // Read once so that the reminder check and the background check below judge against the
        // same instant; the task's start and end times are compared with it directly.
        long nowCurMill = System.currentTimeMillis();
        //提醒时间是否显示
        clockV.setVisibility(taskBean.getTaskRemind() != null && TimeUtil.getRemindTime(taskBean) > nowCurMill ? View.VISIBLE : View.GONE);
        //新任务标签
        if(taskBean.isUnRead())
        {
            // Tags are chosen in priority order unread, customised, shift transfer, then none, and
            // every branch sets both icon views so a reused row never keeps a stale tag.
            mNewTagV.setVisibility(View.VISIBLE);
            mTransformIv.setVisibility(GONE);
            mNewTagV.setImageResource(R.drawable.transaction_new_task_tag);
        }
        //自定义标签
        else if(taskBean.isCustomized())
        {
            mNewTagV.setVisibility(View.VISIBLE);
            mNewTagV.setImageResource(R.drawable.transaction_custom_task);
            mTransformIv.setVisibility(GONE);
        }
        //转班标签
        else if(taskBean.getWorkShift())
        {
            mNewTagV.setVisibility(GONE);
            mTransformIv.setVisibility(View.VISIBLE);
            mTransformIv.setImageResource(R.drawable.transaction_transfer_task);
        }
        else
        {
            mNewTagV.setVisibility(GONE);
            mTransformIv.setVisibility(GONE);
        }

        //整条任务栏是否要显示橙色
        //显示条件：状态为0、过期标记为0、当前时间在开始与截止时间之间
        if(taskBean.getState() == DailyTask.STATE_WAIT_DO &&
                taskBean.getIsOverdue() == DailyTask.IS_OVERDUE_NORMAL
                && nowCurMill > taskBean.getStartTime()
                && nowCurMill < taskBean.getEndTime())
        {

            // Applies when the task is pending, not overdue, and now lies strictly between its
            // start and end time; a top-pinned task only gets its own tint when this case does not
            // apply.
            setBackgroundResource(R.drawable.transaction_color_ffedea);
        }
        else if(taskBean.getIsTop() == 1)
        {
            setBackgroundResource(R.color.transaction_color_d3effd);
        }
        else
        {
            // Resource 0 removes the background entirely, including the selector drawable set at
            // construction.
            setBackgroundResource(0);
        }

        //审核任务：隐藏状态栏，标题中【】部分高亮显示
        if(taskBean.isForChecker())
        {
            // Checker rows hide the state label and replace the plain task name set above with a
            // formatted title.
            mStateTv.setVisibility(GONE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String titleStr;
            if(taskBean.getIsOverdue() != DailyTask.IS_OVERDUE_NORMAL)
            {
                titleStr = String.format(getContext().getString(R.string.transaction_check_deal_with_over), taskBean.getTaskName());
                builder.append(titleStr);
                // The span runs from 【 through 】 inclusive, with the +1 covering the closing
                // bracket, so both format strings must contain the pair; e.g. 【x】 at indices 0 to
                // 2 gives a span of 0 to 3.
                builder.setSpan(redSpan, titleStr.indexOf(INDEX_LEFT_CHAR), titleStr.indexOf(INDEX_RIGHT_CHAR)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else
            {
                titleStr = String.format(getContext().getString(R.string.transaction_check_title), taskBean.getTaskName());
                builder.append(titleStr);
                builder.setSpan(blueSpan, titleStr.indexOf(INDEX_LEFT_CHAR), titleStr.indexOf(INDEX_RIGHT_CHAR)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTitleTv.setText(builder);
        }
        else
        {
            // Non-checker rows keep the plain task name and let CommonUtil fill the state label.
            CommonUtil.setStateTv(mStateTv, taskBean);
        }
    }


}
