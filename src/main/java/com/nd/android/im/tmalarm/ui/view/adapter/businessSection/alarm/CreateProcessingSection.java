/*
 * Shows the user's own running alarms as a collapsible section that keeps the default footer
 * layout, each row drawn by CreateAlarmProcessingItemView. The base class handles header,
 * expansion and clicks; this class creates the row holder and fills it from the shared data list.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateRunningAlarm;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm.CreateAlarmProcessingItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒：我设置的-进行中提醒
 */
public class CreateProcessingSection extends AlarmBaseSection<ICreateRunningAlarm> {
    public CreateProcessingSection(Context context) {
        super(context, AlarmBusinessTag.CREATE_PROCESSING);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CreateAlarmProcessingItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners for this position are attached by the base class first, then the row content
        // is set.
        super.onBindItemViewHolder(holder, position);
        CreateAlarmProcessingItemView itemView = (CreateAlarmProcessingItemView)holder;
        // Indexes mDataList without a range check, so position must be below its size; with two
        // rows, position 1 takes the last-row divider style.
        itemView.setData(mDataList.get(position));
        //设置Divider（最底部，长分割线）
        itemView.setDividerStyle(position == mDataList.size() - 1);
    }
}
