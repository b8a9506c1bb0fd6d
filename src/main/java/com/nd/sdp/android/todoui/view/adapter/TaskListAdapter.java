package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListBaseItemView;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListFinishedItemView;
import com.nd.sdp.android.todoui.view.widget.todoList.TDLTodoListUnFinishItemView;

/**
 * The tasks of one tab of the to-do list. Finished tasks (every task of the Finished tab, created
 * tasks marked finished, received tasks the user finished or refused) show struck through; the
 * others show open.
 */
public class TaskListAdapter extends BaseItemAdapter<TDLTask> {

    /**
     * View type ids given to the ListView must lie in 0 to getViewTypeCount() - 1, which is 0 and
     * 1 here.
     */
    private static final int TYPE_UNFINISHED = 0;
    private static final int TYPE_FINISHED = 1;

    private final TDLClassificationType classificationType;

    public TaskListAdapter(TDLClassificationType classificationType, Context context) {
        super(context);
        this.classificationType = classificationType == null ? TDLClassificationType.All : classificationType;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the ListView only recycles a finished row into a finished position and an
        // open row into an open one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFinished(getItem(position)) ? TYPE_FINISHED : TYPE_UNFINISHED;
    }

    /**
     * A null task counts as unfinished. On the Finished tab every task is finished whatever its
     * status. Created tasks go by the task status; received ones go by the user's own status,
     * where Refused also counts.
     */
    private boolean isFinished(TDLTask task) {
        if (task == null) {
            return false;
        }
        if (classificationType == TDLClassificationType.Finished) {
            return true;
        }
        if (task instanceof TDLMyCreateTask) {
            return task.getStatus() == TDLTaskStatus.Finished.getValue()
                    || task.getStatus() == TDLTaskStatus.FinishedAndRead.getValue();
        }
        return task.getMyStatus() == TDLMyTaskStatus.Finished.getValue()
                || task.getMyStatus() == TDLMyTaskStatus.Refused.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TDLTask task = getItem(position);
        TDLTodoListBaseItemView itemView;
        if (getItemViewType(position) == TYPE_FINISHED) {
            itemView = convertView instanceof TDLTodoListFinishedItemView
                    ? (TDLTodoListFinishedItemView) convertView : new TDLTodoListFinishedItemView(context);
        } else {
            itemView = convertView instanceof TDLTodoListUnFinishItemView
                    ? (TDLTodoListUnFinishItemView) convertView : new TDLTodoListUnFinishItemView(context);
        }
        // Clears what a recycled row showed before the new task is bound.
        itemView.reset();
        itemView.bindTask(classificationType, task);
        // The first row gets the top margin and the last row the closing divider. Both are set on
        // every bind because rows are reused.
        itemView.setCategoryMarginVisible(position == 0);
        itemView.setLastDividerVisible(position == getCount() - 1);
        return itemView;
    }
}
