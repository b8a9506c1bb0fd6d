/*
 * Horizontal row container that puts a time-line view next to one reminder item view. Child views
 * are appended in the order of the calls, so calling addTimeLineView before addReminderItemView
 * puts the time line on the left. The two getters return the most recently added views, or null if
 * none has been added yet.
 */
package com.nd.android.reminderui.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.reminderui.widget.common.TimeLineView;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.dynamicwidget.view.base.ReminderItemBaseView;

public class ReminderMainListItemView extends LinearLayout
{
    private Context mContext;

    private ReminderItemBaseView mBaseView;
    private TimeLineView mTimeLineView;

    public ReminderMainListItemView(Context context) {
        super(context);
        mContext = context;
        //添加大的布局
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Sets only a right margin, taken from the look-up-more dimension; the other three sides
        // are 0.
        ll.setMargins(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.reminder_main_list_view_lookup_more_margin_left), 0);
        this.setLayoutParams(ll);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 添加一个时间轴
     * @param timeLineView
     */
    public void addTimeLineView(TimeLineView timeLineView)
    {
        if (null == timeLineView) {
            return;
        }
        // Each call appends another child, but only the latest view is kept for getTimeLineView.
        mTimeLineView  = timeLineView;
        LinearLayout.LayoutParams lms = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT);
        // Wraps its own width and matches the row's height, so the time line runs through the full
        // height of the row.
        this.addView(mTimeLineView,lms);
    }

    /**
     * 获取初始化的时间轴
     * @return
     */
    public TimeLineView getTimeLineView()
    {
        return mTimeLineView;
    }


    /**
     * 在主动态列表添加一个具体动态的视图
     * @param baseView
     */
    public void addReminderItemView(ReminderItemBaseView baseView)
    {
        if (null == baseView) {
            return;
        }
        // As with the time line, each call appends a child and only the latest view is kept for
        // getBaseView.
        mBaseView = baseView;

        LinearLayout.LayoutParams headerLytParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same dimension is used for both the top and the bottom margin, so the content sits
        // with equal space above and below.
        headerLytParam.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.reminder_main_list_view_head_content_marginTop),
                0,
                mContext.getResources().getDimensionPixelSize(R.dimen.reminder_main_list_view_head_content_marginTop)
                );
        this.addView(baseView,headerLytParam);

    }


    /**
     * 获取初始化的header与content的视图
     * @return
     */
    public ReminderItemBaseView  getBaseView()
    {
        return mBaseView;
    }
}
