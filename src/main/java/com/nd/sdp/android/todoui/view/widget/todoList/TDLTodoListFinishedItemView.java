/*
 * Row for a completed task. refreshView strikes through and recolors the title and swaps in the
 * disabled check image. It then runs two private helpers: one sets bold text and whether the
 * finish area is tappable, the other shows a refused status label. Both helpers are private and
 * share names with the base class's private methods, so they do not override them; they run only
 * from refreshView, after bindTask has set task and classificationType.
 */
package com.nd.sdp.android.todoui.view.widget.todoList;

import android.content.Context;
import android.graphics.Paint;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Finished item view
 */
public class TDLTodoListFinishedItemView extends TDLTodoListBaseItemView {
    public TDLTodoListFinishedItemView(Context context) {
        super(context);
        // hotfix class reference, never executed
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void refreshView() {

        titleView.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_item_title_finished_txt));
        // setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing,
        // so the next line turns it back on.
        titleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        titleView.getPaint().setAntiAlias(true);
        checkIcon.setBackgroundResource(R.drawable.general_checkbox_icon_unenable);

        initViews();
        bindListeners();

    }

    private void initViews() {
        // In the Created list, the title stays bold until the task reaches FinishedAndRead, and
        // the finish area stays tappable.
        if (classificationType == TDLClassificationType.Created) {
            if (task.getStatus() == TDLTaskStatus.FinishedAndRead.getValue()) {
                titleView.getPaint().setFakeBoldText(false);
            } else {
                titleView.getPaint().setFakeBoldText(true);
            }

            checkIcon.setVisibility(VISIBLE);
            finishButton.setOnClickListener(clickListener);
        } else {
            // In other lists a refused or still-unconfirmed task gets no finish action; INVISIBLE
            // rather than GONE keeps the check icon's space in the layout.
            if (task.getMyStatus() == TDLMyTaskStatus.Refused.getValue() ||
                    task.getMyStatus() == TDLMyTaskStatus.TobeConfirmed.getValue()) {
                finishButton.setOnClickListener(null);
                checkIcon.setVisibility(INVISIBLE);
            } else {
                checkIcon.setVisibility(VISIBLE);
                finishButton.setOnClickListener(clickListener);
            }
        }
    }

    private void bindListeners() {
        // The refused label appears only in the Finished list; every other case hides the status
        // view, clearing any label left from an earlier binding.
        if (classificationType == TDLClassificationType.Finished &&
                task.getMyStatus() == TDLMyTaskStatus.Refused.getValue()) {
            statusView.setText(R.string.tdl_todolist_refused);
            statusView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
        }
    }
}
