/*
 * Shows deadline options as a single-choice list. Each row gets its option, whether its position
 * equals the selected one, and a hint text shared by all rows. Changing the selection or the hint
 * refreshes all rows.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.android.todoui.view.widget.TDLEndTimeItemView;

import java.util.List;

/**
 * 结束时间设置列表的Adapter
 */

public class EndTimeAdapter extends BaseItemAdapter<DeadlineType> {

    /**
     * Defaults to 0, so the first option shows as selected until a selection is set.
     */
    private int selectedPosition;
    private String hint = "";


    public EndTimeAdapter(Context context, List<DeadlineType> list) {
        super(context,list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setHint(String hint) {
        this.hint = hint;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TDLEndTimeItemView endTimeItemView =  (TDLEndTimeItemView) view;
        if (endTimeItemView == null) {
            endTimeItemView = new TDLEndTimeItemView(context);
        }
        // Recycled rows are not rebuilt, so everything a row shows must be set here on each bind.
        endTimeItemView.setData(items.get(position),selectedPosition == position,hint);
        return endTimeItemView;
    }

}
