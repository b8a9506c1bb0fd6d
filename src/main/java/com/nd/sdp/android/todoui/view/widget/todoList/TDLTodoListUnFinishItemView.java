/*
 * Row for a task not yet done: refreshView clears finished styling, decides whether the finish
 * area responds, and colors the deadline text when the task is overdue.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.sdp.android.todoui.option.DeadlineType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Unfinished item view
 */
public class TDLTodoListUnFinishItemView extends TDLTodoListBaseItemView{

    public TDLTodoListUnFinishItemView(Context context) {
        super(context);
        // hotfix class reference, never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void refreshView() {
        // Clearing all paint flags removes strike-through left from finished styling, and
        // anti-aliasing is then turned back on.
        titleView.getPaint().setFlags(0);
        titleView.getPaint().setAntiAlias(true);

        // A received task still awaiting confirmation shows its status label and cannot be
        // finished from the list; every other row gets a visible check icon and the shared click
        // handler.
        if (classificationType == TDLClassificationType.Received &&
                task.getMyStatus() == TDLMyTaskStatus.TobeConfirmed.getValue()) {
            statusView.setText(R.string.tdl_todolist_to_be_confirmed);
            statusView.setVisibility(VISIBLE);
            checkIcon.setVisibility(INVISIBLE);
            finishButton.setOnClickListener(null);
        } else {
            statusView.setVisibility(GONE);
            checkIcon.setVisibility(VISIBLE);
            finishButton.setOnClickListener(clickListener);
        }


        // A row counts as overdue when the list is Expired, or when the task has a finite end time
        // earlier than the local clock converted to server time. For example, endTime 1000 with an
        // adjusted now of 1500 gets the expired color, while an INFINITETIME end time never does
        // outside the Expired list.
        if (classificationType == TDLClassificationType.Expired ||
                (task.getEndTime() != DeadlineType.INFINITETIME.getValue() &&
                        TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis()) > task.getEndTime())){
            timeView.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_time_expired_txt));
        } else {
            timeView.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_time_txt));
        }
    }
}
