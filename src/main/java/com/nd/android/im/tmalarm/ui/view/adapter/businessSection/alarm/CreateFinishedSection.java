/*
 * Shows the user's own finished alarms as a collapsible section with no footer, each row drawn by
 * CreateAlarmFinishedItemView. Header, expansion and click handling come from the base class; this
 * class only creates the row holder and fills it from the shared data list.
 */
package com.nd.android.im.tmalarm.ui.view.adapter.businessSection.alarm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.remind.sdk.domainModel.alarm.ICreateFinishedAlarm;
import com.nd.android.im.tmalarm.ui.view.adapter.businessSection.AlarmBusinessTag;
import com.nd.android.im.tmalarm.ui.view.item.businessSection.alarm.CreateAlarmFinishedItemView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 提醒：我设置的-已完成提醒
 */
public class CreateFinishedSection extends AlarmBaseSection<ICreateFinishedAlarm> {
    public CreateFinishedSection(Context context) {
        super(context, AlarmBusinessTag.CREATE_FINISHED);
        //去除Footer
        setHasFooter(false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new CreateAlarmFinishedItemView(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base call attaches the click and long-click listeners for this position before the
        // row content is set.
        super.onBindItemViewHolder(holder, position);
        CreateAlarmFinishedItemView itemView = (CreateAlarmFinishedItemView)holder;
        // position is used directly as an index, unlike getDataByPosition, so it must be below
        // mDataList.size(); with four rows, only position 3 gets the last-row divider style.
        itemView.setData(mDataList.get(position));
        //设置Divider（最底部，长分割线）
        itemView.setDividerStyle(position == mDataList.size() - 1);
    }
}
