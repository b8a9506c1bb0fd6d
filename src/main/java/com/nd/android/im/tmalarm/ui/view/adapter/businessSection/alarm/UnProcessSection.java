/*
 * Shows pending remind requests as a collapsible section with the default footer, each row drawn
 * by AlarmUnProcessItemView. The generic bound requires IRemindRequest to be an IBaseAlarmInfo;
 * the base class handles header, expansion and clicks.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.remindRequest.IRemindRequest;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm.AlarmUnProcessItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒：需我处理-提醒邀请
 */
public class UnProcessSection extends AlarmBaseSection<IRemindRequest> {
    public UnProcessSection(Context context) {
        super(context, AlarmBusinessTag.UNPROCESS);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new AlarmUnProcessItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners for this position are attached by the base class first, then the row content
        // is set.
        super.onBindItemViewHolder(holder, position);
        AlarmUnProcessItemView itemView = (AlarmUnProcessItemView)holder;
        // Indexes mDataList without a range check, so position must be below its size; with three
        // rows, position 2 takes the last-row divider style.
        itemView.setData(mDataList.get(position));
        //设置Divider（最底部，长分割线）
        itemView.setDividerStyle(position == mDataList.size() - 1);
    }
}
