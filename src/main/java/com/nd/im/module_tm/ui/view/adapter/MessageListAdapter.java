/*
 * Adapter that renders each Task as a TmMessageListItemView. Each new row gets the conversation id
 * and the showAction flag given to the constructor. Views are collected in itemViews so release
 * can release each one before the base adapter clears the list and context.
 */
package com.nd.im.module_tm.ui.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.ui.util.TmUtils;
import com.nd.im.module_tm.ui.view.widget.TmMessageListItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 * <p>
 */
public class MessageListAdapter extends BaseItemAdapter<Task> {

    private boolean showAction = false;
    private String conversationId;
    private List<TmMessageListItemView> itemViews = new ArrayList<>();

    public MessageListAdapter(@NonNull Context context, @NonNull String conversationId, @NonNull boolean showAction) {
        super(context);
        this.conversationId = conversationId;
        this.showAction = showAction;
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TmMessageListItemView itemView = (TmMessageListItemView) convertView;
        if (itemView == null) {
            itemView = new TmMessageListItemView(context, this.conversationId, this.showAction);
        }
        // Runs on each getView call, recycled views included, so the same view can be stored more
        // than once; release walks every entry.
        itemViews.add(itemView);
        // The second argument is true only for the last row: with 3 tasks, only position 2.
        itemView.bind(items.get(position), position == getCount() - 1);
        // The row's listener is set up from the task at this position each time the view is bound.
        itemView.setListener(items.get(position));
        return itemView;
    }

    @Override
    public void release() {
        if (!TmUtils.isEmpty(this.itemViews)) {
            for (TmMessageListItemView itemView : this.itemViews) {
                if (itemView != null) {
                    itemView.release();
                }
            }
        }
        super.release();
    }
}
