/*
 * Shows reminder options as a multi-choice list. A row is marked selected when its position
 * appears in selectedPositions, and replacing that list through setSelectedPositions refreshes
 * every row.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todoui.option.RemindItem;
import com.nd.sdp.android.todoui.view.widget.TDLRemindTimeItemView;

import java.util.LinkedList;
import java.util.List;

/**
 * 提示时间设置列表的Adapter
 */

public class RemindTimeAdapter extends BaseItemAdapter<RemindItem> {

    /**
     * Positions of checked rows. The list is held by reference, so the caller's later edits show
     * after the next refresh.
     */
    private LinkedList<Integer> selectedPositions = new LinkedList<>();

    public RemindTimeAdapter(Context context, List<RemindItem> list) {
        super(context,list);
    }

    public void setSelectedPositions(LinkedList<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TDLRemindTimeItemView remindTimeItemView =  (TDLRemindTimeItemView) view;
        if (remindTimeItemView == null) {
            remindTimeItemView = new TDLRemindTimeItemView(context);
        }
        // contains boxes the int position and compares by value, scanning the list once per row.
        remindTimeItemView.setData(items.get(position),selectedPositions.contains(position));
        return remindTimeItemView;
    }
}
