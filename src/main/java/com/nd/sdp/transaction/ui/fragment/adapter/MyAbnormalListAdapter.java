/*
 * Adapts a list of ExceptionModel records to a list view. Each row is a MyAbnormalItemView bound
 * with its record and with a state value set at construction. setTaskList swaps the list and
 * appendTaskList grows it, and each is followed by a refresh.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.ExceptionModel;
import com.nd.sdp.transaction.ui.widget.MyAbnormalItemView;

import java.util.ArrayList;
import java.util.List;

/**
* 描述：列表Adapter
*/
public class MyAbnormalListAdapter extends BaseAdapter {
    private List<ExceptionModel> mTaskList;
    private int mState;

    /**
     * Leaves the list null, so getCount returns 0 until a list is set or appended.
     */
    public MyAbnormalListAdapter(int state){
        this.mState = state;
    }
    /**
     * Leaves mState at 0 for every row.
     */
    public MyAbnormalListAdapter(List<ExceptionModel> taskList) {
        mTaskList = taskList;
    }

    public void setTaskList(List<ExceptionModel> taskList) {
        // Keeps the given list by reference; null makes the count 0.
        mTaskList = taskList;

        notifyDataSetChanged();
    }

    public void appendTaskList(List<ExceptionModel> taskList) {
        // A null or empty batch changes nothing and causes no refresh.
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        if (mTaskList == null) {
            mTaskList = new ArrayList<>();
        }
        // Adds into the current list, which may be the very list passed to setTaskList, so that
        // list grows too.
        mTaskList.addAll(taskList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTaskList == null ? 0 : mTaskList.size();
    }

    @Override
    public ExceptionModel getItem(int position) {
        return mTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAbnormalItemView itemView;
        // A recycled view is reused only if it is a MyAbnormalItemView; otherwise a new row is
        // created.
        if (convertView == null || !(convertView instanceof MyAbnormalItemView)) {
            itemView = new MyAbnormalItemView(parent.getContext());
        } else {
            itemView = (MyAbnormalItemView) convertView;
        }
        // The tag carries the row position for code that reads it back from the view.
        itemView.setTag(position);
        itemView.bindData(getItem(position),mState);
        return itemView;
    }
}
