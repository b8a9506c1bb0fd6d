/*
 * Holds the header row view of the reminder list as a RecyclerView holder, built by the static
 * factory and read back through getConvertView.
 */
package com.nd.android.reminderui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通道中头部布局的view和保存内容
 */
public class ReminderHeaderViewHolder extends RecyclerView.ViewHolder {

    private View mConvertView;

    public ReminderHeaderViewHolder(Context context ,View itemView) {
        super(itemView);
        // Keeps the item view passed to the base holder so getConvertView returns that same view.
        mConvertView = itemView;
    }

    public static ReminderHeaderViewHolder createViewHolder(Context context ,View itemView){

        ReminderHeaderViewHolder holder = new ReminderHeaderViewHolder(context,itemView);
        return holder;
    }

    public View getConvertView(){
        return mConvertView;
    }

}
