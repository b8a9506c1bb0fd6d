package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLTaskInfoReceiverItemView;

/**
 * The receivers of a task in its details: one TDLTaskInfoReceiverItemView each (name, state and
 * progress).
 */
public class ReceiverListAdapter extends BaseItemAdapter<TDLReceiverInfo> {

    public ReceiverListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a receiver item view. Any other view is replaced
        // by a new one, so setData always gets the right class.
        TDLTaskInfoReceiverItemView itemView = convertView instanceof TDLTaskInfoReceiverItemView
                ? (TDLTaskInfoReceiverItemView) convertView : new TDLTaskInfoReceiverItemView(context);
        itemView.setData(getItem(position));
        return itemView;
    }
}
