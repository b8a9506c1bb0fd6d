/*
 * Backs a list of DailyTask rows, each drawn by a TraceTaskItemView. Each row view is bound with
 * the adapter-wide state value and registers the adapter for onChange. The list can be replaced or
 * extended, and onChange swaps a single entry; each of these refreshes the list.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.ui.widget.TraceTaskItemView;

import java.util.ArrayList;
import java.util.List;

public class TaskTraceListAdapter extends BaseAdapter implements TraceTaskItemView.OnTaskStateChangeListener{
    private List<DailyTask> mTaskList;
    private int mState;

    /**
     * Leaves the list null, so getCount reports zero until setTaskList or appendTaskList supplies
     * data. The other constructor leaves mState at 0.
     */
    public TaskTraceListAdapter(int state){
        this.mState = state;
    }

    public TaskTraceListAdapter(List<DailyTask> taskList){
        this.mTaskList = taskList;
    }

    public void setTaskList(List<DailyTask> taskList) {
        mTaskList = taskList;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input does nothing; otherwise entries are added to the held list, which is the
     * caller's own list object when it came from setTaskList or the constructor.
     */
    public void appendTaskList(List<DailyTask> taskList){
        if (taskList != null && taskList.size() != 0) {
            if (mTaskList == null) {
                mTaskList = new ArrayList<>();
            }
            mTaskList.addAll(taskList);
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        return mTaskList==null?0:mTaskList.size();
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
        TraceTaskItemView taskTraceItem;
        if (convertView!=null&&convertView instanceof TraceTaskItemView){
            taskTraceItem = (TraceTaskItemView)convertView;
        } else {
            taskTraceItem = new TraceTaskItemView(parent.getContext()) ;
        }
        taskTraceItem.setTag(position);
        taskTraceItem.setOnTaskStateChangeListener(this);
        taskTraceItem.bindData(getItem(position), mState);
        return taskTraceItem;
    }

    @Override
    public void onChange(int pos, DailyTask dailyTask) {
        // Positions at or past the end are ignored instead of throwing, and only an in-range
        // replacement causes a refresh.
        if (mTaskList != null && mTaskList.size()>pos){
            mTaskList.set(pos, dailyTask);
            notifyDataSetChanged();
        }
    }
}
