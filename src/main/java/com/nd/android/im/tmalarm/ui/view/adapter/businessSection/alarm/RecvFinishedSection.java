/*
 * Shows finished alarms the user received as a collapsible section with no footer, each row drawn
 * by RecvAlarmFinishedItemView. The base class supplies header, expansion and click handling; this
 * class only creates the row holder and fills it from the shared data list.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvFinishedAlarm;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm.RecvAlarmFinishedItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒：我收到的-已完成提醒
 */
public class RecvFinishedSection extends AlarmBaseSection<IRecvFinishedAlarm> {
    public RecvFinishedSection(Context context) {
        super(context, AlarmBusinessTag.RECV_FINISHED);
        //去除Footer
        setHasFooter(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecvAlarmFinishedItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base call attaches the click and long-click listeners for this position before the
        // row content is set.
        super.onBindItemViewHolder(holder, position);
        RecvAlarmFinishedItemView itemView = (RecvAlarmFinishedItemView)holder;
        // position is used directly as an index, so it must be below mDataList.size(); with five
        // rows, only position 4 gets the last-row divider style.
        itemView.setData(mDataList.get(position));
        //设置Divider（最底部，长分割线）
        itemView.setDividerStyle(position == mDataList.size() - 1);
    }
}
