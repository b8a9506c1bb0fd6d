/*
 * Shows running alarms the user received as a collapsible section that keeps the default footer
 * layout, each row drawn by RecvAlarmProcessingItemView. The base class handles header, expansion
 * and clicks; this class creates the row holder and fills it from the shared data list.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm.RecvAlarmProcessingItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒：我收到的-进行中提醒
 */
public class RecvProcessingSection extends AlarmBaseSection<IRecvRunningAlarm> {
    public RecvProcessingSection(Context context) {
        super(context, AlarmBusinessTag.RECV_PROCESSING);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecvAlarmProcessingItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners for this position are attached by the base class first, then the row content
        // is set.
        super.onBindItemViewHolder(holder, position);
        RecvAlarmProcessingItemView itemView = (RecvAlarmProcessingItemView)holder;
        // Indexes mDataList without a range check, so position must be below its size; with one
        // row, position 0 is both first and last and takes the last-row divider style.
        itemView.setData(mDataList.get(position));
        //设置Divider（最底部，长分割线）
        itemView.setDividerStyle(position == mDataList.size() - 1);
    }
}
