/*
 * Lists DailyTask entries as DailyTaskItemView rows, each bound with its task and the selected
 * date string. viewType is stored and returned by getItemViewType for all rows. The data are
 * replaced through init, which does not trigger a refresh.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.ui.widget.DailyTaskItemView;

import java.util.List;

/**
 * Description : 首页/我的任务列表的Adapter
 */
public class TaskListAdapter extends BaseAdapter {
    private List<DailyTask> mTaskList;
    private int viewType;
    private String selectDateStr;

    /**
     * The list is kept by reference; null gives a count of 0.
     */
    public TaskListAdapter(List<DailyTask> taskList, String selectDateStr, int viewType) {
        mTaskList = taskList;
        this.viewType = viewType;
        this.selectDateStr = selectDateStr;
    }

    /**
     * Replaces the list, date and type without notifyDataSetChanged, so the caller has to refresh
     * afterwards.
     */
    public void init(List<DailyTask> taskList, String selectDateStr, int viewType) {
        mTaskList = taskList;
        this.viewType = viewType;
        this.selectDateStr = selectDateStr;
    }

    /**
     * Changes the type reported for every row, with no refresh.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return mTaskList == null ? 0 : mTaskList.size();
    }

    @Override
    public DailyTask getItem(int position) {
        return mTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyTaskItemView itemView;
        // A recycled view is reused only if it is a DailyTaskItemView; otherwise a new row is
        // created.
        if (convertView == null || !(convertView instanceof DailyTaskItemView)) {
            itemView = new DailyTaskItemView(parent.getContext());
        } else {
            itemView = (DailyTaskItemView) convertView;
        }
        // The tag carries the row position for code that reads it back from the view.
        itemView.setTag(position);
        itemView.bindData(getItem(position),selectDateStr);
        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Keeps BaseAdapter's default of one view type.
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, the current viewType.
        return viewType;
    }

}
