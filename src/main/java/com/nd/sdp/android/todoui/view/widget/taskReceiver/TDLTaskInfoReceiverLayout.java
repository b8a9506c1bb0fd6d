/*
 * Hosts the read-only receiver grid on the task detail screen. The adapter is created once in the
 * constructor. setData puts the signed-in client's entry at the front of the list, then hands that
 * same list to the adapter.
 */
package com.nd.sdp.android.todoui.view.widget.taskReceiver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.data.TDLReceiverInfo;
import com.nd.sdp.android.todoui.view.adapter.ReceiverListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 任务详情界面接收者列表
 */
public class TDLTaskInfoReceiverLayout extends LinearLayout {
    private CommonSdpNoScrollGridView receiverGrid;
    private ReceiverListAdapter adapter;

    public TDLTaskInfoReceiverLayout(Context context) {
        // Constructors chain to the three-argument form, which inflates the layout before creating
        // the adapter that needs the grid.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskInfoReceiverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TDLTaskInfoReceiverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setupAdapter();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_info_receiver_layout, this, true);
        receiverGrid = (CommonSdpNoScrollGridView) findViewById(R.id.gv_receiver);
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ReceiverListAdapter(StyleUtils.contextThemeWrapperToActivity(getContext()));
            receiverGrid.setAdapter(adapter);
        }
    }

    /**
     * 设置接收者列表数据
     */
    public void setData(List<TDLReceiverInfo> receiverInfoList) {
        // The reordering happens in place, so the caller's list is changed too.
        moveCurrentUserFirst(receiverInfoList);
        adapter.setItems(receiverInfoList);
    }

    /**
     * 将自己放到第一个位置上
     */
    private void moveCurrentUserFirst(List<TDLReceiverInfo> receiverInfoList) {
        long client = TDLManager.getInstance().getCurrentClient().getUid();
        TDLReceiverInfo meInfo = null;

        // 遍历列表，找到"自己"项
        for (TDLReceiverInfo receiverInfo : receiverInfoList) {
            if (receiverInfo.getUid() == client) {
                meInfo = receiverInfo;
                break;
            }
        }

        // 放到列表第一个位置
        if (meInfo != null) {
            // remove(Object) takes out the first equal entry, which is then reinserted at index 0,
            // so [A, me, B] becomes [me, A, B].
            receiverInfoList.remove(meInfo);
            receiverInfoList.add(0, meInfo);
        }
    }
}
