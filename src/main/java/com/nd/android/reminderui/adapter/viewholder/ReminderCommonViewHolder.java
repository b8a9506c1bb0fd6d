/*
 * Wraps a list item view in a RecyclerView holder that keeps the same view so it can be read back
 * through getConvertView.
 */
package com.nd.android.reminderui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ReminderCommonViewHolder extends RecyclerView.ViewHolder {

    private View mConvertView;

    public ReminderCommonViewHolder(Context context ,View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    /**
     * Static factory that only calls the constructor, giving adapters one place to create this
     * holder.
     */
    public static ReminderCommonViewHolder createViewHolder(Context context ,View itemView){

        ReminderCommonViewHolder holder = new ReminderCommonViewHolder(context,itemView);
        return holder;
    }

    public View getConvertView(){
        return mConvertView;
    }
}
