/*
 * Pop-up content for picking one of three list sort orders: last update, end time or priority. On
 * creation it inflates three text options and highlights the one matching the sort type TDLManager
 * currently holds. All three options share one click listener, which maps the tapped view id to a
 * TDLSortType, re-highlights the options and then reports the choice to the SortTypeListener given
 * to the constructor. This view does not write the choice back to TDLManager.
 */
package com.nd.sdp.android.todoui.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Todo-列表排序方式的弹出view
 *      1、最近更新
 *      2、即将到期
 *      3、重要程度
 */
public class TDLTodoListSortingPopView extends LinearLayout {

    private TextView lastModifyText;
    private TextView deadlineText;
    private TextView priorityText;

    private SortTypeListener sortTypeListener;

    private View.OnClickListener sortClickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Defaults to UpdateTime, so a click from any other view id is treated as the
            // last-update option.
            TDLSortType sortType = TDLSortType.UpdateTime;

            int id = v.getId();
            if(id == R.id.tv_last_modify_time){
                sortType = TDLSortType.UpdateTime;

            }else if(id == R.id.tv_deadline){
                sortType = TDLSortType.EndTime;

            }else if(id == R.id.tv_priority){
                sortType = TDLSortType.Priority;

            }
            // The highlight changes before the listener is notified. The listener is called
            // unconditionally, so the constructor must receive a non-null one.
            updateSortState(sortType);

            //改变排序方式
            sortTypeListener.onSortTypeChanged(sortType);
        }
    };

    /**
     * Has no AttributeSet constructor, so it is built in code together with its listener rather
     * than inflated from XML.
     */
    public TDLTodoListSortingPopView(Context context, SortTypeListener listener) {
        super(context);

        this.sortTypeListener = listener;

        initViews();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_todolist_sorting_pop_view, this, true);
        lastModifyText = (TextView) findViewById(R.id.tv_last_modify_time);
        deadlineText = (TextView) findViewById(R.id.tv_deadline);
        priorityText = (TextView) findViewById(R.id.tv_priority);

        // The initial highlight comes from TDLManager; a null sort type falls back to UpdateTime
        // in updateSortState.
        TDLSortType sortType = TDLManager.getInstance().getSortType();
        updateSortState(sortType);
    }

    private void bindListeners(){
        lastModifyText.setOnClickListener(sortClickListener);
        deadlineText.setOnClickListener(sortClickListener);
        priorityText.setOnClickListener(sortClickListener);
    }

    /**
     * Gives exactly one option the checked colour and the other two the normal colour, and treats
     * null as UpdateTime. A type other than these three leaves the colours unchanged.
     */
    private void updateSortState(TDLSortType sortType){
        if(sortType == null){
            sortType = TDLSortType.UpdateTime;
        }

        if(sortType == TDLSortType.UpdateTime){
            lastModifyText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));
            deadlineText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            priorityText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));

        }else if(sortType == TDLSortType.EndTime){
            lastModifyText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            deadlineText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));
            priorityText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));

        }else if(sortType == TDLSortType.Priority){
            lastModifyText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            deadlineText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_normal));
            priorityText.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.tdl_todolist_sorting_pop_txt_checked));

        }
    }


    /**
     * Fired on every tap, even when the tapped option is already the selected one.
     */
    public static interface SortTypeListener{
        public void onSortTypeChanged(TDLSortType sortType);
    }
}
