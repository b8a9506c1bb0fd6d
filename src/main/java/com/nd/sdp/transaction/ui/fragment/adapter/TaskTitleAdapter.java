/*
 * Presents a single TaskTitle as a one-row list, drawn by a DailyTakTitleView that also receives
 * the presenter. The setters change the held bean in place or change the reported view type. None
 * of them calls notifyDataSetChanged, so callers must trigger the redraw themselves.
 */
package com.nd.sdp.transaction.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.transaction.sdk.bean.TaskTitle;
import com.nd.sdp.transaction.ui.presenter.impl.MainFragmentPresenterImpl;
import com.nd.sdp.transaction.ui.widget.DailyTakTitleView;

public class TaskTitleAdapter extends BaseAdapter {
    private TaskTitle mTaskTitleBean;
    private int mViewType;

    /**
     * Stays null when the two-argument constructor is used; getView passes it to the view either
     * way.
     */
    MainFragmentPresenterImpl mPresenter;

    public TaskTitleAdapter(TaskTitle taskTitleBean, int viewType) {
        this.mTaskTitleBean = taskTitleBean;
        mViewType = viewType;
    }
    public TaskTitleAdapter(TaskTitle taskTitleBean, int viewType, MainFragmentPresenterImpl p) {
        this.mTaskTitleBean = taskTitleBean;
        mViewType = viewType;
        mPresenter = p;
    }

    /**
     * Does nothing when no bean was given; otherwise the next getView shows the new count.
     */
    public void setCount(int count){
        if (mTaskTitleBean != null){
            mTaskTitleBean.setCount(count);
        }
    }

    public void setWorkload(float workload){
        if (mTaskTitleBean != null) {
            mTaskTitleBean.setWorkload(workload);
        }
    }

    public void setViewType(int viewType){
        mViewType = viewType;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public TaskTitle getItem(int position) {
        return mTaskTitleBean;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyTakTitleView taskTitleView;
        if (convertView!=null && convertView instanceof  DailyTakTitleView){
            taskTitleView = (DailyTakTitleView)convertView;
        } else {
            taskTitleView = new DailyTakTitleView(parent.getContext());
        }
        taskTitleView.setPresenter(mPresenter);
        taskTitleView.bindData(mTaskTitleBean);
        return taskTitleView;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
