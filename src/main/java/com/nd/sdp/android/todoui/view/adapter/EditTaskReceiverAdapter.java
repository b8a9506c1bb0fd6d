/*
 * Lists a task's receivers while editing, optionally followed by an add button, capped at 20
 * positions. setReceivers, addReceivers and the delete listener keep receiverCount equal to the
 * list size. getCount, getReceiver and getItemViewType use that count to tell receivers from the
 * add slot. The add button's listener opens a contact chooser that excludes users already listed
 * and limits the pick so the total stays at 20.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.util.TodoUtils;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLEditTaskAddReceiverItemView;
import com.nd.sdp.android.todoui.view.widget.taskReceiver.TDLEditTaskReceiverItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑待办时需要使用的执行人列表，
 * 使用{@link TDLEditTaskReceiverItemView}显示接收人。
 */

public class EditTaskReceiverAdapter extends BaseItemAdapter {
    private boolean hasAddButton = false;
    private int receiverCount = 0;

    public EditTaskReceiverAdapter(Context context) {
        super(context);
    }

    @Override
    public Object getItem(int i) {
        return getReceiver(i);
    }

    public void setReceivers(List<TDLReceiverInfo> takeMsgList, boolean hasAddButton) {
        // The list contents are replaced in place, so the base list object is kept.
        this.hasAddButton = hasAddButton;
        if (items == null) {
            items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (!TodoUtils.isListEmpty(takeMsgList)) {
            items.addAll(takeMsgList);
        }
        // receiverCount must follow every change to items, because counts and view types read it,
        // not the list.
        receiverCount = items.size();
        notifyDataSetChanged();
    }

    public void addReceivers(List<TDLReceiverInfo> takeMsgList) {
        if (!TodoUtils.isListEmpty(takeMsgList)) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(takeMsgList);
            receiverCount = items.size();
            notifyDataSetChanged();
        }
    }

    private TDLReceiverInfo createPlaceholder() {
        // 添加按钮
        TDLReceiverInfo receiverInfo = new TDLReceiverInfo();
        // A uid of -1 marks the add slot; the chooser below skips it because it only collects
        // positive uids.
        receiverInfo.setUid(-1L);
        return receiverInfo;
    }


    @Override
    public int getCount() {
        // Example: 5 receivers with the button give 6 positions. 20 receivers give 20 positions
        // and the button is cut off.
        return hasAddButton ? Math.min(receiverCount + 1, 20) : Math.min(receiverCount, 20);
    }

    public TDLReceiverInfo getReceiver(int idx) {
        if (idx < 0) {
            return null;
        }
        if (idx < receiverCount) {
            return (TDLReceiverInfo)items.get(idx);
        } else if (hasAddButton) {
            return createPlaceholder();
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add button at position receiverCount, and type 1 is every receiver row,
        // matching the count of 2 below.
        return position == receiverCount ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = view;
        if (itemView == null) {
            itemView = createItemView(i);
        }

        bindView(itemView, i);
        return itemView;
    }

    private View createItemView(int i) {
        int viewType = getItemViewType(i);
        return viewType == 0 ? new TDLEditTaskAddReceiverItemView(context) : new TDLEditTaskReceiverItemView(context);
    }

    private void bindView(View view, int idx) {
        if (view instanceof TDLEditTaskAddReceiverItemView) {
            TDLEditTaskAddReceiverItemView addReceiverItemView = (TDLEditTaskAddReceiverItemView) view;
            // The add row only needs the click listener. Receiver rows get their data, whether the
            // button is present, and the delete listener.
            addReceiverItemView.setAddReceiverClickListener(addReceiverListener);
        } else if (view instanceof TDLEditTaskReceiverItemView) {
            TDLEditTaskReceiverItemView receiverItemView = (TDLEditTaskReceiverItemView) view;
            receiverItemView.setData(hasAddButton, getReceiver(idx), removeReceiverListener);
        }
    }

    private TDLEditTaskAddReceiverItemView.AddReceiverClickListener addReceiverListener = new TDLEditTaskAddReceiverItemView.AddReceiverClickListener(){
        @Override
        public void onAddReceiver() {
            List<String> exceptIds = new ArrayList<>();
            int maxCount = 20;
            // Walks every visible position, including the add slot, whose placeholder uid -1 is
            // not collected.
            if (getCount() > 0) {
                int size = getCount();
                for (int i = 0; i < size; i++) {
                    TDLReceiverInfo info = getReceiver(i);
                    if (info.getUid() > 0) {
                        exceptIds.add(String.valueOf(info.getUid()));
                    }
                }

                // 提示最多添加20人，所以这里需要限制成 20 - exceptIds.size()
                maxCount = 20 - exceptIds.size();
            }

            // context must be an Activity here, or the cast throws.
            TodoUtils.openMultiContactChooser((Activity) context,
                    4098, exceptIds, maxCount);
        }
    };

    private TDLEditTaskReceiverItemView.OnDeleteListener removeReceiverListener = new TDLEditTaskReceiverItemView.OnDeleteListener() {
        @Override
        public void onDelete(long uid) {
            if (getCount() > 0) {
                // Removing through the iterator avoids a ConcurrentModificationException, and
                // every entry with that uid is dropped, duplicates included.
                Iterator<TDLReceiverInfo> it = items.iterator();
                while (it.hasNext()) {
                    TDLReceiverInfo info = it.next();
                    if (info.getUid() == uid) {
                        it.remove();
                    }
                }
                // Recomputing the count keeps the add slot right after the last remaining
                // receiver.
                receiverCount = items.size();
                notifyDataSetChanged();
            }
        }
    };
}
